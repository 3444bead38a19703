package dorlalio.licker.dog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.PromoServer;

/** What Android does for the app here: starts the manifest's components and runs the main looper. */
final class Host {

    static final String PACKAGE = "dorlalio.licker.dog";

    private static HttpServer promoServer;

    /** Starts the promo stand-in and makes it the JVM's HTTP proxy, through which the app fetches its promos. */
    static void servePromos() throws IOException {
        if (promoServer == null) {
            promoServer = PromoServer.start(Paths.get("stubs/promo").toAbsolutePath());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(promoServer.getAddress().getPort()));
        }
    }

    /** Starts the activity that the manifest names for the launcher. */
    static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        return start(info.activityInfo.name, launcher);
    }

    /** Starts the component that an intent, started by the app, names. */
    static Activity start(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app and follows the splash to the screen that it starts. */
    static Activity launchToMain() throws ClassNotFoundException {
        Activity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        return start(next.getComponent().getClassName(), next);
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
