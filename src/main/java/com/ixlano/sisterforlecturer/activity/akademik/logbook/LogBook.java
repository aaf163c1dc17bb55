/*
 * Lists the user's logbooks and lets them write a new one in a rich-text editor. LogBookHandler
 * reloads the list on every onResume, so coming back from another screen refreshes it. Tapping the
 * floating button hides it and the action bar and shows the editor panel. Saving sends the
 * editor's HTML and the session location to CreateLogbookHandler, while closing relaunches the
 * activity. The info menu item shows a dialog with the rules for filling in the logbook, and the
 * most recently created instance is kept in a static field.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.irshulx.Editor;
import com.github.irshulx.models.EditorTextStyle;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class LogBook extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created instance; the save action uses it as the
     * context for SessionManager.
     */
    public static LogBook logBook;
    private CoordinatorLayout linearLayout;
    private FloatingActionButton floatingAdd;
    private MaterialAlertDialogBuilder builder;
    private Editor editor;
    /**
     * Created once per instance; each save overwrites its fields before createLogbook runs.
     */
    private CreateLogbookHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_book);
        getSupportActionBar().setElevation(0);
        logBook = this;
        handler = new CreateLogbookHandler(this);

        linearLayout = findViewById(R.id.linearLayout);
        floatingAdd = findViewById(R.id.floatingAdd);
        editor = findViewById(R.id.editor);

        floatingAdd.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new handler is created on each resume, so the list is fetched again whenever the
        // screen returns to the foreground.
        new LogBookHandler(this).getLogbook();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logbook, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_info) {
            builder = AlertDialogManager.showAlertDialog(this, "Syarat Pengisian Logbook :\n" +
                    "\n" +
                    "1. Buat Log book dan mengisi rencana kerja dimulai pada pukul 07.00 - 08.00 WIB\n" +
                    "Mengisi Rencana Kerja Pada Pukul 08.01 - 10.00 WIB dihitung terlambat.\n" +
                    "Pengisian Rencana Kerja Ditutup Pukul 10.00 WIB\n" +
                    "\n" +
                    "2. Apabila Terdapat Tugas Tambahan Di luar Rencana Kerja Dapat Diisi pada isian Tugas Tambahan dimulai pukul 10.01 - 16.30 WIB\n" +
                    "3. Pengisian Hasil Kerja Pada Pukul 16.30 - 17.30 WIB\n" +
                    "Mengisi Hasil Kerja Pada Pukul 17.31-19.30 WIB dihitung terlambat\n" +
                    "Pengisian Hasil Kerja Ditutup Pada Pukul 19.30\n" +
                    "\n" +
                    "4. Upload Bukti Hasil Kerja pada pukul 16.30 - 23.59 WIB\n" +
                    "Log Book Ditutup pada pukul 00.00\n" +
                    "\n" +
                    "5. Apabila terdapat kendala atau permasalahan dalam uploading bukti pada hari yang bersangkutan, Saudara dapat menghubungi atasan langsung agar tanda bukti bisa diuploadkan melalui akun atasan langsung").setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            builder.show();

        }
        // The super result is returned for every item, including nav_info after its dialog is
        // shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        linearLayout.setVisibility(View.VISIBLE);
        floatingAdd.setVisibility(View.GONE);
        setUpEditor();
    }

    /**
     * Runs on each floating-button tap, so every toolbar listener is assigned again and render is
     * called again each time the editor opens.
     */
    private void setUpEditor() {
        getSupportActionBar().hide();
        findViewById(R.id.action_h2).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.H2));
        findViewById(R.id.action_h3).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.H3));
        findViewById(R.id.action_bold).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.BOLD));
        findViewById(R.id.action_Italic).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.ITALIC));
        findViewById(R.id.action_indent).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.INDENT));
        findViewById(R.id.action_outdent).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.OUTDENT));
        findViewById(R.id.action_bulleted).setOnClickListener(v -> editor.insertList(false));
        // The color, horizontal rule, image and link actions are hidden, which leaves only text
        // styling and lists.
        findViewById(R.id.action_color).setVisibility(View.GONE);
        findViewById(R.id.action_unordered_numbered).setOnClickListener(v -> editor.insertList(true));
        findViewById(R.id.action_hr).setVisibility(View.GONE);
        findViewById(R.id.action_insert_image).setVisibility(View.GONE);
        findViewById(R.id.action_insert_link).setVisibility(View.GONE);
        findViewById(R.id.action_erase).setOnClickListener(v -> editor.clearAllContents());
        findViewById(R.id.action_blockquote).setOnClickListener(v -> editor.updateTextStyle(EditorTextStyle.BLOCKQUOTE));
        // Closing finishes this instance and starts a fresh LogBook with no transition animation,
        // which discards the editor's content. The visibility changes that follow act on the
        // finishing instance.
        findViewById(R.id.image_close).setOnClickListener(v -> {
            finish();
            Intent intent = new Intent(this, LogBook.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            getSupportActionBar().show();
            linearLayout.setVisibility(View.GONE);
            floatingAdd.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.button_simpan).setOnClickListener(v -> {
            String html = editor.getContentAsHTML();
            html=editor.getContentAsHTML();
            // Location is longitude then latitude joined by a comma, so longitude 106.8 and
            // latitude -6.2 give 106.8,-6.2.
            String lokasi=new SessionManager(logBook).getLokasi_long()+","+new SessionManager(logBook).getLokasi_lat();
            // Only rencana is taken from the editor; tanggal and tambahan are sent empty.
            handler.tanggal="";
            handler.rencana=editor.getContentAsHTML();
            handler.tambahan="";
            handler.lokasi=lokasi;
            // The panel is hidden and the floating button and action bar are restored as soon as
            // createLogbook returns.
            handler.createLogbook(getSupportActionBar());
            linearLayout.setVisibility(View.GONE);
            floatingAdd.setVisibility(View.VISIBLE);
            getSupportActionBar().show();

        });
        editor.render();


        // Heading and content fonts are given as asset paths keyed by Typeface style constants,
        // and they are applied after render.
        Map<Integer, String> typefaceMap = getHeadingTypeface();
        Map<Integer, String> contentFaceMap = getContentface();
        editor.setHeadingTypeface(typefaceMap);
        editor.setContentTypeface(contentFaceMap);
    }

    /**
     * Bold and italic headings both use the Heavy weight, while normal and bold-italic headings
     * use Bold.
     */
    public Map<Integer, String> getHeadingTypeface() {
        Map<Integer, String> typefaceMap = new HashMap<>();
        typefaceMap.put(Typeface.NORMAL, "fonts/GreycliffCF-Bold.ttf");
        typefaceMap.put(Typeface.BOLD, "fonts/GreycliffCF-Heavy.ttf");
        typefaceMap.put(Typeface.ITALIC, "fonts/GreycliffCF-Heavy.ttf");
        typefaceMap.put(Typeface.BOLD_ITALIC, "fonts/GreycliffCF-Bold.ttf");
        return typefaceMap;
    }

    //To use Custom font
    public Map<Integer, String> getContentface() {

        // Maps each of the four Typeface style constants to a Lato asset of the same weight and
        // slant.
        Map<Integer, String> typefaceMap = new HashMap<>();
        typefaceMap.put(Typeface.NORMAL, "fonts/Lato-Medium.ttf");
        typefaceMap.put(Typeface.BOLD, "fonts/Lato-Bold.ttf");
        typefaceMap.put(Typeface.ITALIC, "fonts/Lato-MediumItalic.ttf");
        typefaceMap.put(Typeface.BOLD_ITALIC, "fonts/Lato-BoldItalic.ttf");
        return typefaceMap;
    }

    private static final String TAG = "LogBook";
}
