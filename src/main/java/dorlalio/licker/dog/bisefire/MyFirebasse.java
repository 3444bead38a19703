/*
 * Firebase messaging service that turns each incoming notification payload into a system
 * notification that opens ActivitySplash. onMessageReceived passes the payload's title and body to
 * sendNotification. That method builds the notification on the channel named by the channel_id
 * string, creating the channel on Android 8.0 and later before posting. Every notification is
 * posted with id 0, so a new one replaces any earlier one still showing.
 */
package dorlalio.licker.dog.bisefire;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dorlalio.licker.dog.ActivitySplash;
import dorlalio.licker.dog.R;

@SuppressWarnings("unused")
public class MyFirebasse extends FirebaseMessagingService{
	
	private static final String  TAGG="MessageFirebasse";


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		
		// Only a notification payload is shown; a data-only message, whose getNotification() is
		// null, posts nothing.
		if (remoteMessage.getNotification() == null)
			return;
		String  messageBody =  remoteMessage.getNotification().getBody();
		sendNotification(remoteMessage.getNotification().getTitle(), messageBody);

 
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

	private void sendNotification(String title,String messageBody) {
		Intent intent = new Intent(this, ActivitySplash.class);
		// If ActivitySplash is already in the task, the activities above it are cleared and it is
		// brought to the front instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets this pending intent fire only once.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(this, 0 , intent, PendingIntent.FLAG_ONE_SHOT);

		String channelId = getString(R.string.channel_id);
		// On Android 8.0 and later, the channel's settings decide the sound, so setSound only
		// takes effect on older versions.
		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(R.drawable.og_iconfdg4352526)
						.setColor(ResourcesCompat.getColor(getResources(), R.color.black435, null))
						.setAutoCancel(true)
						.setContentTitle(title)
						.setSound(defaultSoundUri)
						.setContentText(messageBody)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Calling this again for an existing channel id does not reset the importance or sound
			// the user has chosen, so repeating it on every message is fine.
			NotificationChannel channel = new NotificationChannel(channelId,
					"Human chanel",
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		notificationManager.notify(0 , notificationBuilder.build());
	}

}
