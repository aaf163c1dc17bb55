// Stand-in for android-pdf-viewer in this project (no registry serves it), written from the app's calls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

/**
 * The handle beside a document for scrolling through it; this stand-in only holds its place.
 */
public class DefaultScrollHandle extends View {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
