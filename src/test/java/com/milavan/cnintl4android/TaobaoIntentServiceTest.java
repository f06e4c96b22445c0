package com.milavan.cnintl4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.agoo.impl.NotificationClickTransitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A push message that reaches the app's push service becomes a notification whose tap opens the link. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoIntentServiceTest {

    private static NotificationManager notifications() {
        return (NotificationManager) MilavanApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs the service's handleIntent on the test thread, so any notification exists by the time
     * push returns. Every message carries the same id, "msg-1".
     */
    private static void push(String body) {
        Intent message = new Intent(MilavanApplication.getInstance(), TaobaoIntentService.class)
                .putExtra("body", body).putExtra("id", "msg-1");
        Robolectric.buildIntentService(TaobaoIntentService.class, message).create().handleIntent();
    }

    @Test
    public void pushBecomesANotificationThatOpensItsLink() {
        push("{\"title\":\"Parcel\",\"description\":\"Your parcel has arrived\",\"link_url\":\"guoguo://go/all_package?from=push\"}");

        assertEquals(1, Shadows.shadowOf(notifications()).size());
        Notification shown = Shadows.shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Parcel", shown.extras.getString(Notification.EXTRA_TITLE));
        PendingIntent tap = shown.contentIntent;
        Intent trampoline = Shadows.shadowOf(tap).getSavedIntent();
        assertEquals(NotificationClickTransitActivity.class.getName(), trampoline.getComponent().getClassName());
        // A tap first opens NotificationClickTransitActivity. The link's own intent rides inside
        // it under "target_intent_params" and keeps the message id as "AliAgooMsgID".
        Intent target = trampoline.getParcelableExtra("target_intent_params");
        assertEquals("guoguo://go/all_package?from=push", target.getDataString());
        assertEquals("msg-1", target.getStringExtra("AliAgooMsgID"));
    }

    @Test
    public void messageWithoutTextOrLinkIsDropped() {
        // This message has a title and a link but no description. The next has an empty body.
        // Neither may leave a notification.
        push("{\"title\":\"Parcel\",\"link_url\":\"guoguo://go/all_package\"}");
        push("");
        assertTrue(Shadows.shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
