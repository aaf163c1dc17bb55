/*
 * Returns the device's Wi-Fi IPv4 address as dotted text, read from WifiManager's connection info.
 * Along the way it sorts the link into an SSID string kept in a private field. On API 23 and above
 * it also builds a colon-separated hex MAC string from the wlan0 interface into a local. Only
 * ipakses is returned.
 */
package com.ixlano.sisterforlecturer.config.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class CheckIpWifi {

    private Activity activity;
    private String ipakses;
    private String ssid;

    public CheckIpWifi(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("HardwareIds")
    public String getIpAkses() {
        ConnectivityManager connectionManager = (ConnectivityManager)
                activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(activity.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // formatIpAddress reads the int as an IPv4 address, so an address of 0 formats as 0.0.0.0.
        ipakses = Formatter.formatIpAddress(connectionInfo.getIpAddress());

        //---------------cek ssid wifi------------------------------------
        if (wifiInfo.isConnected()) {
            ssid = connectionInfo.getSSID();
        } else if (connectionManager.getActiveNetworkInfo() != null &&
                connectionManager.getActiveNetworkInfo().isAvailable() &&
                connectionManager.getActiveNetworkInfo().isConnected()) {
            ssid = "Belum Terhubung ke Wifi";
        } else {
            ssid = "Tidak ada koneksi";
        }
        //-----------------------------------------------------------------------
        //----------------cek mac address-----------------------------------------
        String mac = "";
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface ni : interfaces) {
                    // Only the interface named wlan0, compared case-insensitively, is read.
                    if (!ni.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }
                    final byte[] macBytes = ni.getHardwareAddress();

                    StringBuilder res = new StringBuilder();
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0x1B give "0A:1B:"; the trailing colon is removed below.
                    for (byte b : macBytes) {
                        res.append(String.format("%02X:", b));
                    }

                    // The trim runs only when at least one byte was appended, so an empty address
                    // leaves mac unchanged.
                    if (res.length() > 0) {
                        res.deleteCharAt(res.length() - 1);
                        mac = res.toString();
                    }
                }
            } catch (Exception ex) {

            }
        }

        return ipakses;
    }


}
