/*
 * Screen for the Telegram account form. It sets its layout and zeroes the action bar's elevation,
 * then builds a TelegramView on itself and calls init().
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Telegram extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram);
        getSupportActionBar().setElevation(0);

        //panggil method view
        TelegramView telegramView = new TelegramView(this);
        telegramView.init();


    }
}
