/*
 * Launches the app from its launcher entry and checks the splash screen. The splash must run under
 * the app's application class in a fullscreen window, show its icon once Glide has loaded it, and
 * ignore the back key. It may start the main screen only after the main looper has advanced 1.5 s.
 */
package dorlalio.licker.dog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import dorlalio.licker.dog.applicationdog.Cojollerrr;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsIconAndHandsOverToMainOnceTheAdCloses() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof ActivitySplash);
        assertTrue(splash.getApplication() instanceof Cojollerrr);
        assertNotEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView icon = splash.findViewById(R.id.screen_icon);
        // Glide loads the icon off the main thread, so the looper is pumped until a drawable
        // arrives.
        Host.idleUntil(() -> icon.getDrawable() != null);
        assertTrue(icon.getDrawable() instanceof GlideDrawable);

        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Nothing may be started before the looper's clock moves, so the handover waits on posted
        // work.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ImageView.INVISIBLE, icon.getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(ActivyMain.class.getName(), next.getComponent().getClassName());
        // Starting main here stands in for Android. By the next line the splash must have finished
        // itself.
        Host.start(next.getComponent().getClassName(), next);
        assertTrue(splash.isFinishing());
    }
}
