/*
 * Checks the messaging service's two callbacks against the test server and the notification
 * manager. A token given before login is sent once the home screen opens, with the build number
 * stored next to it, and a later renewal replaces it in the devices record. awaitDeviceToken polls
 * that record until it holds the expected token. A data message with a title and body is then
 * shown as a notification.
 */
package com.ixlano.sisterforlecturer.config.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends BackendTest {

    private void awaitDeviceToken(String token) {
        await(() -> {
            JsonObject device = server.store.first("devices", "username", DOSEN);
            // The record may not exist yet right after login, hence the null check.
            return device != null && device.get("idfcm").getAsString().equals(token);
        });
    }

    @Test
    public void tokenIsSentByHomeAndOnRenewalAndAMessageIsNotified() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("fcm-token-1");
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        awaitDeviceToken("fcm-token-1");
        assertEquals("97", server.store.first("devices", "username", DOSEN).get("buildversi").getAsString());
        service.onNewToken("fcm-token-2");
        awaitDeviceToken("fcm-token-2");

        Bundle data = new Bundle();
        data.putString("title", "Jadwal Pengganti");
        data.putString("body", "Jadwal pengganti Anda disetujui.");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one raised by the message above.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Jadwal Pengganti", shadowOf(notification).getContentTitle().toString());
        assertEquals("Jadwal pengganti Anda disetujui.", shadowOf(notification).getContentText().toString());
    }
}
