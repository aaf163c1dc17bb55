// Stand-in for android-pdf-viewer in this project (no registry serves it), written from the app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    /** Called when one page cannot be shown. */
    void onPageError(int page, Throwable t);
}
