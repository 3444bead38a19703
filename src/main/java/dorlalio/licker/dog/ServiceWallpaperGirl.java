/*
 * Live wallpaper that loops an animated GIF from the app's assets across the whole screen.
 * onCreateEngine decodes the asset into a Movie and hands it to an engine that redraws through its
 * own Handler every 20 ms while the wallpaper is visible. Visibility changes start and stop the
 * loop, and onDestroy removes any pending frame. Each frame is chosen from wall-clock time modulo
 * the movie's duration, so the playback position does not depend on how many frames were drawn.
 */
package dorlalio.licker.dog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class ServiceWallpaperGirl extends WallpaperService{

    /**
     * Request code that ActivyMain uses when launching the picker and checks in onActivityResult.
     */
    static final int PICK_WALLPAPER = 1;
    public ActivyMain act;

    @Override
    public Engine onCreateEngine() {
        // Reads ActivyMain's static instance, which is null if that screen has not been created in
        // this process; the engine receives it as activ.
        act = ActivyMain.insta;
        Movie movie;
        try {
            InputStream inputStream = getResources().getAssets().open("tttt.gif");
            movie = Movie.decodeStream(inputStream);
            inputStream.close();
            return new GIFWallpaperEngine(movie, this, act);
        } catch (IOException e) {
            Log.d("GIF", "Not load asset");
            // If the asset cannot be opened, the failure is logged and null is returned in place
            // of an engine.
            return null;
        }
    }


    private class GIFWallpaperEngine extends Engine {

        private Movie mov;
        private SurfaceHolder hold;
        private boolean vis;
        /**
         * A delay of 20 ms between redraws caps the loop at about 50 frames per second.
         */
        private final int frameDuration = 20;
        private Activity activ;
        private Context conte;
        private Handler handl;

        public GIFWallpaperEngine(Movie mov, Context conte, Activity activ){
            this.mov = mov;
            this.activ = activ;
            this.conte = conte;
            handl = new Handler();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.hold = surfaceHolder;
        }

        private Runnable drawGIF = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };

        private void draw() {
            // While the wallpaper is hidden nothing is drawn or re-posted, which ends the loop
            // until onVisibilityChanged(true) starts it again.
            if (vis) {
                Canvas canvas = hold.lockCanvas();
                canvas.save();

                float width = Resources.getSystem().getDisplayMetrics().widthPixels;
                float height = Resources.getSystem().getDisplayMetrics().heightPixels;

                // Stretch the GIF (338x540) to the full screen
                float scaleX = width / 338;
                float scaleY = height / 540;

                canvas.scale(scaleX, scaleY);
                mov.draw(canvas, 0, 0);
                canvas.restore();
                hold.unlockCanvasAndPost(canvas);
                // Sets the frame for the next draw: with a 1000 ms GIF and a clock of 12345678 ms,
                // setTime(678) is used.
                mov.setTime((int) (System.currentTimeMillis() % mov.duration()));

                // Removing any queued draw before posting keeps at most one pending, even if
                // onVisibilityChanged also posted one.
                handl.removeCallbacks(drawGIF);
                handl.postDelayed(drawGIF, frameDuration);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handl.removeCallbacks(drawGIF);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.vis = visible;
            if (visible) {
                // Posting rather than calling draw() directly starts the loop on the Handler, and
                // each draw then re-posts itself.
                handl.post(drawGIF);
            } else {
                handl.removeCallbacks(drawGIF);
            }
        }
    }
}
