/*
 * Collects static factories for the app's alert dialogs, mostly Material builders, several with
 * the launcher icon and app name as title. Most return an unshown builder so the caller can add
 * buttons and call show. retroOnFailure, Dialog_WithoutTitle_Fail, failPresensiDialog and
 * showAlertDialogCustom call show themselves and return the builder afterwards, so calling show on
 * it again opens a second dialog. Nearly all turn cancelling off, so a dialog without a button
 * cannot be closed by the user.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;

public class AlertDialogManager {

    /**
     * Returns an unshown builder with no buttons; because cancelling is off, the caller must add
     * at least one button before showing it.
     */
    public static MaterialAlertDialogBuilder showAlertDialog(Context context, String message){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message).setCancelable(false);
        return builder;
    }

    /**
     * Same as showAlertDialog without the icon and title.
     */
    public static MaterialAlertDialogBuilder Dialog_without_title(Context context, String message){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(message).setCancelable(false);
        return builder;
    }

    /**
     * Shows a fixed system or connection error at once. Its button prints the stack trace of t and
     * dismisses; any retry is left to the caller.
     */
    public static MaterialAlertDialogBuilder retroOnFailure(Context context,Throwable t){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Terjadi Kesalahan Sistem \natau perikasa sambungan internet.").setCancelable(false);
        // Lowercasing turns the label into "coba lagi".
        builder.setNegativeButton("Coba Lagi".toLowerCase(), (dialog, which) -> {
            t.printStackTrace();
            dialog.dismiss();
        });
        builder.show();
        return builder;
    }

    /**
     * Shown immediately. The empty listener still closes the dialog, because AlertDialog buttons
     * dismiss after calling their listener.
     */
    public static MaterialAlertDialogBuilder Dialog_WithoutTitle_Fail(Context context,String message){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(message).setCancelable(false);
        builder.setNegativeButton("Coba Lagi".toLowerCase(), (dialog, which) -> {});
        builder.show();
        return builder;
    }



    /**
     * Shows a fixed attendance failure message at once, with a button that only closes it.
     */
    public static MaterialAlertDialogBuilder failPresensiDialog(Context context){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Terjadi kesalahan! \nPastikan anda telah terhubung dengan wifi ruang dan login Gateway kampus https://gw.kampus.example ").setCancelable(false);
        builder.setNegativeButton("Coba Lagi".toLowerCase(), (dialog, which) -> {

        });
        builder.show();
        return builder;
    }

    /**
     * Title-only builder that stays cancelable, for callers to add their own choices.
     */
    public static MaterialAlertDialogBuilder radioDialog(Context context, String title) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(title);
        return builder;
    }

    /**
     * The icon parameter is used as the title text, while the icon is always the launcher icon.
     * The dialog is shown at once.
     */
    public static MaterialAlertDialogBuilder showAlertDialogCustom(Context context, String icon, String message){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(icon);
        builder.setMessage(message).setCancelable(false);
        builder.show();
        return builder;
    }

    /**
     * Uses the framework AlertDialog builder instead of Material and returns it unshown, with a
     * close button already set.
     */
    public static AlertDialog.Builder betaDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("SFS ");
        builder.setMessage("Aplikasi ini versi BETA yang kemungkinan kurang stabil, mohon untuk keluar dari pengujian SFS BETA jika telah selesai mengikuti pengujian Beta. Terima Kasih").setCancelable(false);
        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }

    public static AlertDialog.Builder debugDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("SFS ");
        builder.setMessage("Aplikasi ini versi Develop yang kemungkinan tidak stabil. Terima Kasih").setCancelable(false);
        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder;
    }

    public static AlertDialog.Builder showAlertDialogBook(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message).setCancelable(false);
        return builder;
    }

    public static AlertDialog.Builder showAlertDialogWithoutTitle(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false);
        return builder;
    }

    /**
     * Picks the icon by code: 0 gives biometric, 1 gives the QR code, and any other value, for
     * example 5, gives the connection-off drawable.
     */
    public static MaterialAlertDialogBuilder showAlertDialogTitle(Context context, String title, int icon, String message){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        if (icon==0){
            builder.setIcon(R.drawable.ic_biometric);
        }else if (icon==1){
            builder.setIcon(R.drawable.ic_qr_code_nav);
        }else {
            builder.setIcon(R.drawable.ic_connection_off);
        }
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false);
        return builder;
    }
}
