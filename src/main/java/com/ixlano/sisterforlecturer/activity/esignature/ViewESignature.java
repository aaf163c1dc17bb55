/*
 * Shows the verification result for a scanned document in a DialogFragment and previews the signed
 * PDF. newInstance packs the signer details into the arguments bundle and shows the fragment right
 * away. onViewCreated fills the labels, colours the status and starts DownloadFromURL. That task
 * saves the PDF from the given URL into temporary_pdf_file.pdf in the public Downloads folder on a
 * background thread. Back on the main thread, it exposes the file through a FileProvider URI and
 * loads it into the PDFView, whose callbacks switch between the progress bar and the not-found
 * text. Closing through the toolbar or the close button deletes the temporary file before
 * dismissing.
 */
package com.ixlano.sisterforlecturer.activity.esignature;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.ixlano.sisterforlecturer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ViewESignature extends DialogFragment {

    /**
     * Used both as the log tag and as the fragment tag passed to show().
     */
    private static final String TAG = ViewESignature.class.getSimpleName();
    private LinearLayout layout_data;
    private Button btn_tutup;
    private Toolbar toolbar;
    private ViewESignature viewESignature = this;
    private ImageView im_status_verifikasi;
    private TextView tv_not_file, tv_status, tv_msg, tv_nomor, tv_tanggal, tv_penandatangan, tv_unit_kerja;
    private ProgressBar progressBar;
    private PDFView pdfView;


    /**
     * All values travel in the arguments bundle, so they survive fragment recreation. The fragment
     * is shown immediately, and the return value is only a convenience for the caller.
     */
    public static ViewESignature newInstance(String url, boolean status,
                                             String message, String nomor,
                                             String tanggal, String penandatangan,
                                             String unit_kerja, FragmentManager fragmentManager) {
        ViewESignature fragment = new ViewESignature();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("status", status);

        args.putString("nomor", nomor);
        args.putString("tanggal", tanggal);
        args.putString("penandatangan", penandatangan);
        args.putString("unit_kerja", unit_kerja);

        args.putString("message", message);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app theme instead of the default dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_view_e_signature, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("E-Signature");
        // The toolbar's navigation icon behaves like the close button: it deletes the temporary
        // PDF, then dismisses.
        toolbar.setNavigationOnClickListener((View v) -> {
            deletePdfFromSdcard();
            dismiss();
        });
        tv_status = (TextView) view.findViewById(R.id.tv_status_verifikasi);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_nomor = (TextView) view.findViewById(R.id.label_nomor);
        tv_tanggal = (TextView) view.findViewById(R.id.label_tanggal);
        tv_penandatangan = (TextView) view.findViewById(R.id.label_penandatangan);
        tv_unit_kerja = (TextView) view.findViewById(R.id.label_unit_kerja);
        im_status_verifikasi = (ImageView) view.findViewById(R.id.im_status_verifikasi);
        layout_data = (LinearLayout) view.findViewById(R.id.layout_data);
        btn_tutup = (Button) view.findViewById(R.id.btn_tutup);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_load_pdf);
        tv_not_file = (TextView) view.findViewById(R.id.tv_not_file);
        // Stays hidden until the PDF viewer reports a document-level error.
        tv_not_file.setVisibility(View.GONE);
        tv_msg.setText(getArguments().getString("message"));
        tv_nomor.setText(getArguments().getString("nomor"));
        tv_tanggal.setText(getArguments().getString("tanggal"));
        tv_penandatangan.setText(getArguments().getString("penandatangan"));
        tv_unit_kerja.setText(getArguments().getString("unit_kerja"));
        // A true status shows green VERIFIED with a check icon. A false status shows red NOT
        // VERIFIED and hides the signer details, but the PDF is still downloaded and shown.
        if (getArguments().getBoolean("status")) {
            tv_status.setText("VERIFIED");
            tv_status.setTextColor(Color.parseColor("#00a28a"));
            im_status_verifikasi.setBackgroundResource(R.drawable.ic_baseline_check_circle);
        } else {
            tv_status.setText("NOT VERIFIED");
            tv_status.setTextColor(Color.parseColor("#FB253F"));
            im_status_verifikasi.setBackgroundResource(R.drawable.ic_close_search);
            layout_data.setVisibility(View.GONE);
        }
        String url = getArguments().getString("url");
        // A new download task starts each time the view is created. A null URL makes new URL throw
        // MalformedURLException, which the task only logs.
        new DownloadFromURL().execute(url);
        btn_tutup.setOnClickListener(this::onClose);
    }

    private void onClose(View view) {
        deletePdfFromSdcard();
        dismiss();
    }

    public static void deletePdfFromSdcard() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "temporary_pdf_file.pdf");
        file.delete();
    }

    /**
     * The task is both the downloader and the PDFView listener, so the load callbacks can reach
     * the fragment's progress bar and message views.
     */
    private class DownloadFromURL extends AsyncTask<String, String, String> implements OnLoadCompleteListener, OnPageErrorListener, OnErrorListener {

        /**
         * Byte count of the last read; a value of -1 ends the copy loop.
         */
        int count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            tv_not_file.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                // Only the first parameter is used.
                URL url1 = new URL(url[0]);
                URLConnection connection = url1.openConnection();
                // This first connection is used only to read the content length; the bytes are
                // read through a second stream opened from the same URL.
                connection.connect();

                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "temporary_pdf_file.pdf");
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                try (InputStream input = new BufferedInputStream(url1.openStream(), 8192);
                     // Output stream to write file
                     OutputStream output = new FileOutputStream(file)) {

                    // Copies in 1024-byte chunks from an input stream buffered at 8192 bytes.
                    byte data[] = new byte[1024];

                    long total1 = 0;

                    // Progress is total * 100 / length, for example 512 of 2048 bytes gives 25. An
                    // unknown length of -1 gives negative values. A length of 0 throws
                    // ArithmeticException, which the outer catch logs.
                    while ((count = input.read(data)) != -1) {
                        total1 += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total1 * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    // The try-with-resources block closes both streams again when it exits.
                    input.close();
                }
            } catch (Exception e) {
                // Failures are only logged, and a partly written file can remain in Downloads.
                Log.e("Error: ", e.getMessage());
            }

            // Always null; onPostExecute does not use its argument.
            return null;
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Skips loading if the fragment is no longer attached, since the URI needs an activity
            // context.
            if (getActivity() == null) {
                return;
            }

            // Must be the same path doInBackground wrote to.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "temporary_pdf_file.pdf");

            // FileProvider needs this authority and the Downloads path to be configured; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(
                    getActivity(),
                    getActivity().getApplicationContext()
                            .getPackageName() + ".fileprovider",
                    file);

            Log.e(TAG, "onPostExecute: " + uri);

            // There is no separate check that the download succeeded. A missing or broken file is
            // reported through onError instead.
            pdfView.fromUri(uri)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(getContext()))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .onError(this)
                    .load();
        }

        /**
         * Called by PDFView once the document opens; it hides the progress bar after logging the
         * title and bookmarks.
         */
        @Override
        public void loadComplete(int nbPages) {

            PdfDocument.Meta meta = pdfView.getDocumentMeta();
            Log.d(TAG, "loadComplete: " + meta.getTitle());
            printBookmarksTree(pdfView.getTableOfContents(), "-");
            progressBar.setVisibility(View.GONE);
            tv_not_file.setVisibility(View.GONE);
        }

        /**
         * Recurses into child bookmarks and adds one dash per level, so a child of a top-level
         * entry is logged with "--".
         */
        public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
            for (PdfDocument.Bookmark b : tree) {

                Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                if (b.hasChildren()) {
                    printBookmarksTree(b.getChildren(), sep + "-");
                }
            }
        }

        /**
         * A single page that fails to render is only logged; the other pages still display.
         */
        @Override
        public void onPageError(int page, Throwable t) {
            Log.e(TAG, "Tidak dapat memuat halaman " + page);
        }

        @Override
        public void onError(Throwable t) {
            Log.e(TAG, "onError: Sapi");
            progressBar.setVisibility(View.GONE);
            tv_not_file.setVisibility(View.VISIBLE);
        }
    }
}
