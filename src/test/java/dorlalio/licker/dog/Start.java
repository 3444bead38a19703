package dorlalio.licker.dog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, from its launcher entry, with the promo stand-in as the HTTP proxy, and
 * prints what the main screen shows once the splash has handed over. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.servePromos();
        Activity main = Host.launchToMain();
        GridView grid = main.findViewById(R.id.promo_list);
        View progress = main.findViewById(R.id.progress);
        Host.idleUntil(() -> progress.getVisibility() == View.GONE);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            System.out.println("Promo row " + (i + 1) + ": " + text(row, R.id.tvProgramNameMAHAds)
                    + " - " + text(row, R.id.tvProgramDescMAHAds));
        }
        for (int id : new int[] {R.id.url_app, R.id.rate_app2, R.id.start_button}) {
            View button = main.findViewById(id);
            System.out.println("Button " + main.getResources().getResourceEntryName(id)
                    + (button instanceof Button ? " \"" + ((Button) button).getText() + "\"" : "")
                    + (button.isShown() ? ": showing" : ": hidden"));
        }
        System.out.println("Progress bar: " + (progress.getVisibility() == View.VISIBLE ? "showing" : "hidden"));
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
