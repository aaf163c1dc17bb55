// Stand-in for android-pdf-viewer in this project (no registry serves it), written from the app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** Called once the document is read, with its number of pages. */
    void loadComplete(int nbPages);
}
