/*
 * Builds the home screen in one pass of onCreate: header, a three-column menu grid, the bottom
 * bar, then two network steps. An FcmHandler is filled with the push id, app version, device brand
 * and model, OS release and version code before getPostFcm, so those fields must be set first.
 * Then CekVersiHandler checks the version and, once Remote Config has fetched and activated,
 * UpdateManager runs with this activity as listener; OnUpdateCheckListener offers a dialog that
 * opens the given URL.
 */
package com.ixlano.sisterforlecturer.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixlano.sisterforlecturer.BuildConfig;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.CekVersiHandler;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.FcmHandler;
import com.ixlano.sisterforlecturer.config.firebase.MyFirebaseMessagingService;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ItemDecorationColumns;
import com.ixlano.sisterforlecturer.config.manager.UpdateManager;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;
import com.ixlano.sisterforlecturer.menu.BottomNavbar;
import com.ixlano.sisterforlecturer.menu.Menu;
import com.ixlano.sisterforlecturer.menu.MenuAdapter;

/**
 * The home screen: the header from the session, the menu grid, the bottom bar, the push id sent
 * to the server (FcmHandler), and the version checks (the server's and Remote Config's).
 */
public class MainActivity extends AppCompatActivity implements UpdateManager.OnUpdateCheckListener {
    /**
     * Shared by the grid layout manager and the item decoration so the spacing matches the column
     * count.
     */
    private static final int MENU_COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        new HeaderView(this).headerView();

        RecyclerView rc_menu = findViewById(R.id.rc_menu);
        rc_menu.setLayoutManager(new GridLayoutManager(this, MENU_COLUMNS));
        // The 8dp gap becomes pixels by screen density, truncated by the int cast: at density 2.75
        // it is 22.
        rc_menu.addItemDecoration(new ItemDecorationColumns((int) (8 * getResources().getDisplayMetrics().density), MENU_COLUMNS));
        rc_menu.setAdapter(new MenuAdapter(new Menu().getListMenu_Utama(), this));

        new BottomNavbar(this).setUp_bottomNavbarHome();

        FcmHandler fcmHandler = new FcmHandler(this);
        fcmHandler.idFcm = MyFirebaseMessagingService.getIdFcm(this);
        fcmHandler.versi = new VersionApp(this).getVersi();
        fcmHandler.perangkat = Build.BRAND + "-" + Build.MODEL;
        fcmHandler.os = Build.VERSION.RELEASE;
        fcmHandler.build_version = String.valueOf(BuildConfig.VERSION_CODE);
        fcmHandler.getPostFcm();

        new CekVersiHandler(this).cekVersi();
        // The listener is bound to this activity, so it is dropped if the activity stops first; it
        // runs the update check whether the fetch succeeded or failed.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(this, task -> UpdateManager.with(this).onUpdateCheck(this).check());
    }

    @Override
    public void OnUpdateCheckListener(String urlApp) {
        AlertDialogManager.showAlertDialog(this, "Versi baru tersedia, silakan perbarui aplikasi.")
                .setPositiveButton("Perbarui", (dialog, i) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp))))
                .setNegativeButton("Nanti", (dialog, i) -> dialog.dismiss())
                .show();
    }
}
