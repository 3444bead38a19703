/*
 * Starts an ACTION_VIEW activity for the parsed link, so Android's intent resolution picks the app
 * that opens it.
 */
package dorlalio.licker.dog.apps_moree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Uti {

	/**
	 * Opens a promoted app's store link.
	 */
	public static void marketShow(Context context, String link) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
