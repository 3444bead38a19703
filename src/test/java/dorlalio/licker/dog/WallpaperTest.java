/*
 * Binds the app's live wallpaper as the system would. It then drives one engine through visible,
 * hidden, visible again and destroyed, moving the looper's clock each time. A recording Canvas,
 * handed out by a proxy SurfaceHolder, logs each frame's corner colour and the time it was drawn.
 * The test also counts posts, so the draw rate, the frame choice and the stopping can all be
 * checked.
 */
package dorlalio.licker.dog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/** The wallpaper's System.currentTimeMillis() is made to read the looper's clock, which the test moves. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "dorlalio.licker.dog.ServiceWallpaperGirl")
public class WallpaperTest {

    /** The colours of the two 500 ms frames of the placeholder assets/tttt.gif. */
    private static final int FIRST = 0xFFFFCC00;
    private static final int SECOND = 0xFF333399;

    /**
     * Parallel lists: drawn[i] is the colour of pixel (0,0) of the i-th frame and drawnAt[i] the
     * clock reading at that draw.
     */
    private final List<Integer> drawn = new ArrayList<>();
    private final List<Long> drawnAt = new ArrayList<>();
    /**
     * Counts unlockCanvasAndPost calls, which must match the number of draws.
     */
    private int posted;

    private void idle(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    @Test
    public void drawsTheGifStretchedOnTheClockWhileVisibleAndStopsWhenHiddenOrDestroyed() throws Exception {
        // The system binds wallpapers by this action, so the manifest must declare it for the
        // service.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(Host.PACKAGE);
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo;
        // Without this permission only the system may bind the service.
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        // The meta-data must point to a resource, so its id is non-zero.
        assertNotEquals(0, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
        WallpaperService service = (WallpaperService) Robolectric
                .buildService(Class.forName(info.name).asSubclass(WallpaperService.class), bind).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();

        List<Float> scales = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void scale(float x, float y) {
                scales.add(x);
                scales.add(y);
            }

            @Override
            public void drawBitmap(Bitmap frame, float left, float top, Paint paint) {
                drawn.add(frame.getPixel(0, 0));
                drawnAt.add(ShadowSystem.currentTimeMillis());
            }
        };
        // Only lockCanvas returns something, the recording canvas. Every other SurfaceHolder
        // method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        posted++;
                    }
                    return method.getName().equals("lockCanvas") ? canvas : null;
                });
        engine.onCreate(holder);
        engine.onVisibilityChanged(true);
        idle(2000);

        // At least 100 draws in 2000 ms means one draw every 20 ms or less on average.
        assertTrue(drawn.size() >= 100);
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        // The frame is stretched to the screen. For example, a 480 px wide screen gives 480 / 338
        // ≈ 1.42 in x.
        assertEquals(screen.widthPixels / 338f, scales.get(0), 0.001f);
        assertEquals(screen.heightPixels / 540f, scales.get(1), 0.001f);
        assertEquals(drawn.size(), posted);
        assertEquals(FIRST, (int) drawn.get(0));
        for (int i = 1; i < drawn.size(); i++) {
            // The expected frame depends on the previous draw's time modulo 1000. For example,
            // 1234 ms gives 234, which is below 500, so FIRST is expected; 1734 gives 734, so
            // SECOND.
            assertEquals(drawnAt.get(i - 1) % 1000 < 500 ? FIRST : SECOND, (int) drawn.get(i));
        }
        assertTrue(drawn.contains(SECOND));

        // Once hidden, no frames may be drawn for a full second.
        engine.onVisibilityChanged(false);
        int before = drawn.size();
        idle(1000);
        assertEquals(before, drawn.size());

        // Becoming visible again must restart drawing within 100 ms.
        engine.onVisibilityChanged(true);
        idle(100);
        assertTrue(drawn.size() > before);
        engine.onDestroy();
        before = drawn.size();
        idle(1000);
        assertEquals(before, drawn.size());
    }
}
