/*
 * Drives the main screen, reached through the splash, against the local promo server that Host
 * sets up as the HTTP proxy. Each test first waits as needed for background loading to settle on
 * the main looper. It then taps a control and inspects the intents the activity started or the
 * dialog it showed. The intents come from Robolectric's queue of started activities.
 */
package dorlalio.licker.dog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The market link is tried first. The web page is what the app must fall back to when no
     * activity handles the market scheme.
     */
    private static final String STORE = "market://details?id=dorlalio.licker.dog";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=dorlalio.licker.dog";

    private Activity main;

    @Before
    public void launch() throws Exception {
        // Must run before the launch so the app's promo request goes through the proxy. Host
        // starts the server once per JVM and reuses it for later tests.
        Host.servePromos();
        main = Host.launchToMain();
    }

    private GridView loadedGrid() throws InterruptedException {
        GridView grid = main.findViewById(R.id.promo_list);
        View progress = main.findViewById(R.id.progress);
        // Two rows and a hidden progress bar mark a finished load. idleUntil gives up silently
        // after 500 rounds of 10 ms, about 5 s, so a load that never finishes shows up as a later
        // assertion failure.
        Host.idleUntil(() -> grid.getChildCount() == 2 && progress.getVisibility() == View.GONE);
        return grid;
    }

    /**
     * Robolectric removes the intent it returns, so consecutive calls yield consecutive starts.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridShowsCompletePromosInOrderAndALoadedImageHidesTheProgressBar() throws Exception {
        GridView grid = loadedGrid();
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Rows must appear in this order, the same order that child index i follows in the loop.
        String[][] rows = {{"Dog Puzzle", "Slide the tiles back into a dog"}, {"Puppy Clock", "A clock that barks the hours"}};
        for (int i = 0; i < rows.length; i++) {
            View row = grid.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tvProgramNameMAHAds)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tvProgramDescMAHAds)).getText().toString());
        }
    }

    @Test
    public void tapOnARowOpensItsPlayLink() throws Exception {
        GridView grid = loadedGrid();
        // Child 1 is the second promo, so its own link, not the first row's, must be opened.
        grid.getChildAt(1).performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.puppyclock"), opened.getData());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        View rate = main.findViewById(R.id.rate_app2);
        rate.performClick();
        assertEquals(Uri.parse(STORE), nextStarted().getData());

        // With checking on, startActivity throws for an intent that no activity resolves. The
        // market link then fails, while the browser entry registered below makes only the web page
        // resolvable.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        rate.performClick();
        assertEquals(Uri.parse(STORE_PAGE), nextStarted().getData());
    }

    @Test
    public void shareSendsAChooserWithTheStoreLink() {
        main.findViewById(R.id.url_app).performClick();
        // Share goes through a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void startShowsTheAdThenOpensTheWallpaperPickerAsDoesALaterTapWithTheAdUsed() {
        // Two taps cover both states of the stub ad: show() clears its loaded flag. A tap after
        // the ad has been used must still reach the picker.
        for (int tap = 0; tap < 2; tap++) {
            main.findViewById(R.id.start_button).performClick();
            IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            // The request code ties the picker's result to the activity's result handling, which
            // the next test exercises.
            assertEquals(ServiceWallpaperGirl.PICK_WALLPAPER, picker.requestCode);
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
            ComponentName wallpaper = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            assertEquals(ServiceWallpaperGirl.class.getName(), wallpaper.getClassName());
        }
    }

    @Test
    public void setWallpaperShowsRateUsWhoseRateOpensTheStoreWhileACancelledPickerShowsNothing() {
        main.findViewById(R.id.start_button).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The same picker intent is answered twice. A cancel must leave no dialog, so
        // getLatestDialog is still null.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());

        // RESULT_OK is what makes the rate-us dialog appear.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog can only be left through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Rate Us", title.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the looper must run
        // before the store intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(STORE), nextStarted().getData());
    }
}
