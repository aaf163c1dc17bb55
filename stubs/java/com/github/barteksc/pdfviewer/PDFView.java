// Stand-in for android-pdf-viewer in this project (no registry serves it), written from the app's calls.
// The pages are not rendered: the view reads the document and reports it to the listeners.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private static final String TAG = PDFView.class.getSimpleName();
    private PdfDocument document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The information of the loaded document, or null before a load succeeds. */
    public PdfDocument.Meta getDocumentMeta() {
        return document == null ? null : document.getMeta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return document == null ? new ArrayList<PdfDocument.Bookmark>() : document.getTableOfContents();
    }

    /**
     * Collects the options of one load; load() reads the document and calls the listeners. The
     * page, spacing, annotation and scroll options are kept for a renderer this stand-in lacks.
     */
    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private boolean enableAnnotationRendering;
        private int spacing;
        private DefaultScrollHandle scrollHandle;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Kept for pages that fail to render; this stand-in renders none. */
        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            document = null;
            try {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                document = new PdfDocument(bytes.toByteArray());
            } catch (Exception e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                } else {
                    Log.e(TAG, "load PDF error", e);
                }
                return;
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(document.getPageCount());
            }
        }
    }
}
