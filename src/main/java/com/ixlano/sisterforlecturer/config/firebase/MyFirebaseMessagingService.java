package com.ixlano.sisterforlecturer.config.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlano.sisterforlecturer.BuildConfig;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.notif.Notifikasi;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives push messages and push id changes. A message is shown as a notification that opens the
 * notification list; a new push id is kept in its own preferences file (a logout does not clear
 * it) and, with a session, sent to login/kirimfcm as FcmHandler sends it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "sfl_notifikasi";
    private static final String PREFS = "sfl_fcm";
    private static final String KEY_ID_FCM = "idfcm";

    /** The last push id this device received, or an empty string. */
    public static String getIdFcm(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID_FCM, "");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String body = notification != null ? notification.getBody() : remoteMessage.getData().get("body");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, Notifikasi.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }

    @Override
    public void onNewToken(String token) {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ID_FCM, token).apply();

        SessionManager sessionManager = new SessionManager(this);
        if (!sessionManager.isSession()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idfcm", token);
            jsonObject.put("versi", new VersionApp(this).getVersi());
            jsonObject.put("perangkat", Build.BRAND + "-" + Build.MODEL);
            jsonObject.put("os", Build.VERSION.RELEASE);
            jsonObject.put("buildversi", String.valueOf(BuildConfig.VERSION_CODE));
            jsonObject.put("sts", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Network.autentikasi().create(Authentikasi.class).getUpdateDevice(sessionManager.getToken(), streams).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
