/*
 * Opens the history screen for one zakat code. It wraps the kdzakat extra in a JSON object,
 * encrypts it and passes it to RiwayatHandler, which fills this activity's list.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;

import org.json.JSONObject;

public class RiwayatTransaksi extends AppCompatActivity {

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the handler later looks up rc_riwayat in this layout.
        setContentView(R.layout.activity_riwayat_transaksi);

        intent = getIntent();

        JSONObject jsonObject = new JSONObject();

        try {
            // If the extra is absent, the value is null and put removes the key, so an empty
            // object is sent.
            jsonObject.put("kdzakat", intent.getStringExtra("kdzakat"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String stream_upz = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        RiwayatHandler handler = new RiwayatHandler(this);
        handler.streams = stream_upz;
        handler.getRiwayat();


    }
}
