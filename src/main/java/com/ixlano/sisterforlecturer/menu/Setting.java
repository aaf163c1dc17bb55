/*
 * Shows the settings screen: the stored profile photo, a tap on it that opens the gallery, and a
 * list built from Menu.getSetting_menu. A picked image returns through onActivityResult, is
 * decoded, recompressed as JPEG at quality 80, Base64-encoded on one line and handed to
 * UploadFotoProfil. SettingAdapter draws section titles or entries by header value, and an entry's
 * click passes its position id to onMenu, which opens a link or a screen, or logs out.
 */
package com.ixlano.sisterforlecturer.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.UploadFotoProfil;
import com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword.GantiPassword;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.Logout;
import com.ixlano.sisterforlecturer.activity.autentikasi.telegram.Telegram;
import com.ixlano.sisterforlecturer.config.manager.Constant;
import com.ixlano.sisterforlecturer.config.manager.ConvertImage;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Settings: the profile photo (tap to pick a new one from the gallery and upload it) and the list
 * of Menu.getSetting_menu, each entry acting on its id.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);

        CircularImageView image_profile = findViewById(R.id.image_profile);
        String foto = new SessionManager(this).getFoto();
        // An empty stored photo means none is set and the layout's own image stays; foto must not
        // be null here, since equals is called on it.
        if (!foto.equals("")) {
            Glide.with(this).load(new ConvertImage().convertBase64toImage(foto)).into(image_profile);
        }
        // The request code Constant.GALLERY_PICTURE ties this pick to the check in
        // onActivityResult.
        image_profile.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Constant.GALLERY_PICTURE));

        RecyclerView rc_setting = findViewById(R.id.rc_setting);
        rc_setting.setLayoutManager(new LinearLayoutManager(this));
        rc_setting.setAdapter(new SettingAdapter(new Menu().getSetting_menu()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, a cancelled pick or a missing result intent, so only a
        // finished gallery pick reaches the upload.
        if (requestCode != Constant.GALLERY_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream even when decoding fails; any exception, including
        // one from a null bitmap when the image can't be decoded, is printed and the upload is
        // skipped.
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Recompresses before encoding, since Base64 then grows the bytes by a third: 300 KB
            // of JPEG becomes about 400 KB of text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);

            UploadFotoProfil uploadFotoProfil = new UploadFotoProfil(this);
            // NO_WRAP keeps the Base64 string on one line instead of breaking it every 76
            // characters.
            uploadFotoProfil.foto = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            uploadFotoProfil.uploadFoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 1 terms of service, 2 privacy policy, 3 Telegram, 4 change password, 5 log out. */
    private void onMenu(int position) {
        // Ids without a case, such as 0 or 6, do nothing.
        switch (position) {
            case 1:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ketentuan_layanan))));
                break;
            case 2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_kebijakan_privasi))));
                break;
            case 3:
                startActivity(new Intent(this, Telegram.class));
                break;
            case 4:
                startActivity(new Intent(this, GantiPassword.class));
                break;
            case 5:
                new Logout(this).logout_old();
                break;
        }
    }

    /** Section titles (header 0) and entries (header 1) of the settings list. */
    private class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SettingModel> list;

        SettingAdapter(List<SettingModel> list) {
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The row's header value is the view type, so creating and binding agree on which
            // layout a row has.
            return list.get(position).getHeader();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than 0 gets the entry layout, so header 1 and any other nonzero value
            // look alike.
            int layout = viewType == 0 ? R.layout.setting_header_menu : R.layout.item_setting;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; views
            // are looked up again on each bind rather than cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(Setting.this).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SettingModel model = list.get(position);
            // Section titles stop after their text is set and get no click listener.
            if (model.getHeader() == 0) {
                ((TextView) holder.itemView.findViewById(R.id.tv_header_setting)).setText(model.getTitle());
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.label_menu)).setText(model.getTitle());
            ((ImageView) holder.itemView.findViewById(R.id.image_menu)).setImageResource(model.getGambar());
            // Passes the model's own position id, not the adapter position, so reordering rows
            // does not change which action a row runs.
            holder.itemView.setOnClickListener(v -> onMenu(model.getPosition()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
