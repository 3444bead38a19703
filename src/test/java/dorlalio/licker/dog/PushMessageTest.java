/*
 * Delivers push messages the way the platform would. It finds the single service the manifest
 * registers for the Firebase messaging action and starts it with the message intent. The stub
 * FirebaseMessagingService turns the extras into a RemoteMessage. The tests then inspect what the
 * app posted: a notification built from the message, or nothing for a data-only message.
 */
package dorlalio.licker.dog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the service from the manifest, not by class name, so a missing or duplicated intent
     * filter fails the test.
     */
    private NotificationManager deliver(Intent message) throws Exception {
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        assertEquals(1, services.size());
        Class<? extends Service> type = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // startCommand reaches the stub's onStartCommand, which calls onMessageReceived and then
        // stops the service.
        Robolectric.buildService(type, message).create().startCommand(0, 1);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent message() {
        // Setting the package keeps resolution within the app.
        return new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Host.PACKAGE);
    }

    @Test
    public void messagePostsNotificationThatOpensTheSplash() throws Exception {
        // These two extras are what the stub RemoteMessage reads as the notification part.
        NotificationManager manager = deliver(message()
                .putExtra("gcm.notification.title", "New dog").putExtra("gcm.notification.body", "Come and see"));

        String channel = app.getString(R.string.channel_id);
        assertNotNull(manager.getNotificationChannel(channel));
        // Robolectric looks notifications up by id with no tag, so the app must post with id 0.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals(channel, posted.getChannelId());
        assertEquals("New dog", shadowOf(posted).getContentTitle());
        assertEquals("Come and see", shadowOf(posted).getContentText());
        assertEquals(R.drawable.og_iconfdg4352526, posted.getSmallIcon().getResId());
        assertEquals(app.getResources().getColor(R.color.black435), posted.color);
        // The saved intent is the one the PendingIntent wraps, which a tap would start.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ActivitySplash.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() throws Exception {
        // Without the gcm.notification keys, getNotification() returns null, and the app must post
        // nothing.
        NotificationManager manager = deliver(message().putExtra("kind", "news"));
        assertEquals(0, shadowOf(manager).size());
    }
}
