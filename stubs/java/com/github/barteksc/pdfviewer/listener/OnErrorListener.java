// Stand-in for android-pdf-viewer in this project (no registry serves it), written from the app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    /** Called when the document cannot be read or is not a PDF. */
    void onError(Throwable t);
}
