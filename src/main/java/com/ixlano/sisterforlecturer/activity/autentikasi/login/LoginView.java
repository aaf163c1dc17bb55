/*
 * Sets up the login screen and routes its three buttons. loginView looks up views in the
 * activity's current layout, so it must run after that layout is set. It also asks
 * PermissionManager for permissions, runs the session check, fills the version label and makes
 * this object the click listener. onClick picks the action by view id: a password login through
 * the LoginHandler created in the constructor, a QR scan started for a result, or the
 * reset-password bottom sheet.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.PermissionManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;
import com.ixlano.sisterforlecturer.config.qrHelper.CameraMain;

public class LoginView implements View.OnClickListener {

    private Activity activity;

    public LoginView(Activity activity) {
        this.activity = activity;
        this.loginHandler = new LoginHandler(this.activity);
    }

    private TextInputLayout et_username, et_password;
    private Button button_login, button_forgot_pwd;
    private ImageView button_scan;
    /**
     * Request code the activity receives back in its result callback when the camera screen
     * started by the scan button finishes.
     */
    private int REQUEST_CODE_QR_SCAN = 101;

    private TextView label_versi;

    private LoginHandler loginHandler;


    public void loginView() {
        PermissionManager permissionManager = new PermissionManager(activity);
        permissionManager.getPermission();

        SessionManager sessionManager = new SessionManager(activity);
        sessionManager.checkSession();

        et_username = activity.findViewById(R.id.et_username);
        et_password = activity.findViewById(R.id.et_password);
        button_login = activity.findViewById(R.id.button_login);
        button_forgot_pwd = activity.findViewById(R.id.button_forgot_pwd);
        button_scan = activity.findViewById(R.id.button_qr);

        label_versi = activity.findViewById(R.id.label_versi);
        label_versi.setText("versi " + new VersionApp(activity).getVersi());

        // These method references behave like passing this, so every button goes through the
        // single onClick switch.
        button_login.setOnClickListener(this::onClick);
        button_scan.setOnClickListener(this::onClick);
        button_forgot_pwd.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_login:
                // Field texts are read at click time and handed to LoginHandler through its public
                // fields before loginHandler() is called; empty fields are passed on as empty
                // strings.
                String username = et_username.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                loginHandler.username = username;
                loginHandler.password = password;
                loginHandler.loginHandler();
                break;
            case R.id.button_qr:
                Intent intent = new Intent(activity, CameraMain.class);
                intent.putExtra("code", "0");
                activity.startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
                break;
            case R.id.button_forgot_pwd:
                ResetPassword resetPassword = new ResetPassword();
                // The cast requires the host activity to be an AppCompatActivity; otherwise it
                // throws ClassCastException.
                resetPassword.show(((AppCompatActivity) activity).getSupportFragmentManager(), "Constraints");
                break;
        }
    }
}
