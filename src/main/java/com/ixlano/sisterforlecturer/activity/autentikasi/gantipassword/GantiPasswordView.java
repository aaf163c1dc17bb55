/*
 * Drives the change-password form. It finds the three input fields and the rule labels, reads the
 * device's Wi-Fi IP once, and submits the three passwords with that IP through a new
 * GantiPasswordHandler on each button press. A timer started by refresh calls cek once a second.
 * cek re-reads all three fields and colours each rule label green when its rule is met and red
 * when it is not. cek also sets one flag per rule, plus a Button flag that is true only when every
 * rule passes.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GantiPasswordView {
    private Activity activity;
    private TextInputLayout et_password_lama,et_password_baru, et_password_baru_konf;
    private View view_background;
    private TextView tv_Password_Lama,tv_Password_Baru,tv_spasi,tv_8_karakter,tv_konfirmasi;
    private TextView tv_huruf_kecil,tv_huruf_besar,tv_angka,tv_symbol,tv_konfirmasi_kosong;
    /**
     * Each flag holds the latest cek result for one rule; all start false and are rewritten on
     * every tick.
     */
    private Boolean passLama=false,passBaru=false,spasi=false,konfirm=false,karakter=false,hurufKecil=false,hurufBesar=false,angka=false,simbol=false,konfirmKosong=false,Button =false,sama=false;
    private Button button_ganti_password;
    private WifiManager wifiMgr;
    private WifiInfo wifiInfo;
    private String ip_adress,ipakses;
    private int ip;
    public GantiPasswordView(Activity activity) {
        this.activity = activity;
        this.wifiMgr = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void init () {
        view_background = activity.findViewById(R.id.view);
        et_password_lama = activity.findViewById(R.id.editTextPwdLama);
        et_password_baru = activity.findViewById(R.id.editTextPwdBaru);
        et_password_baru_konf = activity.findViewById(R.id.editTextPwdBaruKonf);
        tv_Password_Lama = activity.findViewById(R.id.textViewPassLama);
        tv_Password_Baru = activity.findViewById(R.id.textViewPassBaru);
        tv_spasi = activity.findViewById(R.id.textViewPassBaruSpasi);
        tv_konfirmasi = activity.findViewById(R.id.textViewPassBaruKonfirmasi);
        tv_8_karakter = activity.findViewById(R.id.textViewPassBaru8Karakter);
        tv_huruf_kecil = activity.findViewById(R.id.textViewPassBaruHurufKecil);
        tv_huruf_besar = activity.findViewById(R.id.textViewPassBaruHurufBesar);
        tv_angka = activity.findViewById(R.id.textViewPassBaruAngka);
        tv_symbol = activity.findViewById(R.id.textViewPassBaruSimbol);
        tv_konfirmasi_kosong = activity.findViewById(R.id.textViewPassBaruKonfirmasikosong);
        button_ganti_password = activity.findViewById(R.id.buttonGanti);

        view_background.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba,20));

        // Read once in init, so the IP sent stays the one seen when the screen opened even if the
        // connection changes later. formatIpAddress turns the int into dotted form; with no Wi-Fi
        // connection getIpAddress gives 0, which becomes 0.0.0.0.
        wifiInfo = wifiMgr.getConnectionInfo();
        ip = wifiInfo.getIpAddress();
        ip_adress = Formatter.formatIpAddress(ip);
        // A new handler per click gives each request its own JSON object and progress dialog.
        button_ganti_password.setOnClickListener((View) -> {
            GantiPasswordHandler gantiPasswordHandler = new GantiPasswordHandler(activity);
            gantiPasswordHandler.pswd_lama = et_password_lama.getEditText().getText().toString();
            gantiPasswordHandler.pswd_baru = et_password_baru.getEditText().getText().toString();
            gantiPasswordHandler.pswd_baru_konf = et_password_baru_konf.getEditText().getText().toString();
            gantiPasswordHandler.ipakses = ip_adress;
            gantiPasswordHandler.getGantiPassword();
        });

        // Started only after every view is bound, because the first cek runs at 0 ms and reads all
        // of them.
        refresh();

    }

    /**
     * Runs cek() immediately and then every 1000 ms. The timer thread posts to the UI thread
     * because cek() touches views; each call to refresh() starts another timer. The timer stops
     * itself once the activity is finishing or destroyed.
     */
    public void refresh() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cek();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Rechecks every rule from scratch on each tick, so the labels follow edits, and clearing a
     * field turns its labels red again within about a second.
     */
    private void cek (){
        String pass_lama = et_password_lama.getEditText().getText().toString();
        String pass_baru = et_password_baru.getEditText().getText().toString();
        String pass_konf = et_password_baru_konf.getEditText().getText().toString();
        String patternPasswordBaru = Pattern.quote(pass_konf);
        sama = pass_lama.matches(patternPasswordBaru);
        //password lama validation
        if (TextUtils.isEmpty(pass_lama)) {
            passLama = false;
            tv_Password_Lama.setTextColor(ColorManager.color_red_dodger);
        } else {
            passLama = true;
            tv_Password_Lama.setTextColor(ColorManager.color_green_rgba);
        }
        //password baru validation
        if (TextUtils.isEmpty(pass_baru)) {
            passBaru = false;
            tv_Password_Baru.setTextColor(ColorManager.color_red_dodger);
        } else {
            passBaru = true;
            tv_Password_Baru.setTextColor(ColorManager.color_green_rgba);
        }
        //Spasi validasi
        if(pass_baru.contains(" ")){
            spasi = false;
            tv_spasi.setTextColor(ColorManager.color_red_dodger);
        }else{
            spasi = true;
            tv_spasi.setTextColor(ColorManager.color_green_rgba);
        }
        // karakter validasi
        if (pass_baru.trim().length() >= 8 && pass_baru.trim().length() <= 10) {
            karakter = true;
            tv_8_karakter.setTextColor(ColorManager.color_green_rgba);
        } else{
            karakter = false;
            tv_8_karakter.setTextColor(ColorManager.color_red_dodger);
        }
        // konfirmasi validation
        if (pass_konf.equals(pass_baru)) {
            konfirm = true;
            tv_konfirmasi.setTextColor(ColorManager.color_green_rgba);
        } else {
            konfirm = false;
            tv_konfirmasi.setTextColor(ColorManager.color_red_dodger);
        }
        //konfirmasi apabila kosong
        if(TextUtils.isEmpty(pass_konf)){
            konfirmKosong = false;
            tv_konfirmasi_kosong.setTextColor(ColorManager.color_red_dodger);
        } else{
            konfirmKosong = true;
            tv_konfirmasi_kosong.setTextColor(ColorManager.color_green_rgba);
        }
        //huruf kecil validasi
        Pattern HURUF_KECIL = Pattern.compile("[a-z]");
        Matcher huruf_kecil = HURUF_KECIL.matcher(pass_baru);
        if (huruf_kecil.find()) {
            hurufKecil = true;
            tv_huruf_kecil.setTextColor(ColorManager.color_green_rgba);
        } else {
            hurufKecil = false;
            tv_huruf_kecil.setTextColor(ColorManager.color_red_dodger);
        }
        //huruf besar validasi
        Pattern HURUF_BESAR = Pattern.compile("[A-Z]");
        Matcher huruf_besar = HURUF_BESAR.matcher(pass_baru);
        if (huruf_besar.find()) {
            hurufBesar = true;
            tv_huruf_besar.setTextColor(ColorManager.color_green_rgba);
        } else {
            hurufBesar = false;
            tv_huruf_besar.setTextColor(ColorManager.color_red_dodger);
        }
        //Angka validasi
        Pattern ANGKA = Pattern.compile("[0-9]");
        Matcher Angka = ANGKA.matcher(pass_baru);
        if(Angka.find()) {
            angka = true;
            tv_angka.setTextColor(ColorManager.color_green_rgba);
        } else {
            angka = false;
            tv_angka.setTextColor(ColorManager.color_red_dodger);
        }
        //simbol validasi
        Pattern SIMBOL = Pattern.compile("[~`!@#$%^&*()_=+|{};:'/?.>,<]");
        Matcher Simbol = SIMBOL.matcher(pass_baru);
        if(Simbol.find()) {
            simbol = true;
            tv_symbol.setTextColor(ColorManager.color_green_rgba);
        } else {
            simbol = false;
            tv_symbol.setTextColor(ColorManager.color_red_dodger);
        }
        // For example, "Abcdef1!" with a non-empty old password and a matching confirmation meets
        // every rule and sets Button true, while "Abcdefghij1!" fails on length (12 characters).
        if(
            passLama &&
            passBaru &&
            spasi&&
            karakter&&
            konfirm&&
            konfirmKosong&&
            hurufKecil&&
            hurufBesar&&
            angka&&
            simbol    ){
            Button = true;
        }else{
            Button = false;
        }
    }
}
