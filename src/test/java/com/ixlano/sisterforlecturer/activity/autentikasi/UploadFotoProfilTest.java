/*
 * Picks a profile photo on the settings screen and has it uploaded. The test then checks that the
 * stored photo value matches the session, both right after the upload and after the session is
 * cleared and the user logs in again. The photo is a 16 by 16 red PNG served under a content uri,
 * and it answers the GET_CONTENT request that the image click starts.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.main.home.MainActivity;
import com.ixlano.sisterforlecturer.menu.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class UploadFotoProfilTest extends BackendTest {

    @Test
    public void pickedPhotoIsStoredAndComesBackAtTheNextLogin() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        home.findViewById(R.id.button_settings).performClick();
        Setting setting = follow(home, Setting.class);
        setting.findViewById(R.id.image_profile).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A small solid bitmap is enough, since only its PNG bytes are read from the uri.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // registerInputStream makes the content resolver return these PNG bytes when the screen
        // opens the uri.
        shadowOf(setting.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> "Foto profil berhasil diperbarui".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the click, so the dialog's handler runs before the stored
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();

        String stored = server.store.first("users", "username", DOSEN).get("foto").getAsString();
        // The session keeps the same foto string that the backend stored for the user.
        assertEquals(stored, new SessionManager(setting).getFoto());
        // Clearing the preferences wipes the session, so the next login has to bring the foto back
        // from the backend.
        setting.getSharedPreferences(SessionManager.my_shared_preferences, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(stored, new SessionManager(login(DOSEN, DOSEN_PASSWORD)).getFoto());
    }
}
