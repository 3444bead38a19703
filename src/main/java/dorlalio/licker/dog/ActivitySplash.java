/*
 * Shows a full-screen splash image while an interstitial ad loads, then moves on to ActivyMain.
 * The AsyncTask's onPreExecute initializes MobileAds before adMob() requests the ad. If the ad
 * loads, it is shown after 1.5 s with the image hidden, and ActivyMain starts when the ad closes.
 * If loading fails, ActivyMain starts 1.5 s later without an ad. The inte field is the shared
 * state: it is nulled when loading fails or the user leaves through the ad, and onRestart reloads
 * only while it is still set.
 */
package dorlalio.licker.dog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ActivitySplash extends AppCompatActivity
{
    private ProgressBar progress,barProgress;
    private ImageView image;
    private InterstitialAd inte;
    private String appId="ca-app-pub-0000000000000000~0000000000";
    private static int SPLASH_TIME;
    public static Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actity_sash);
        // AsyncTask.execute runs onPreExecute synchronously on the calling UI thread, so MobileAds
        // is initialized before adMob() builds its request on the next line.
        new LongOperation().execute();
        adMob();
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        image=findViewById(R.id.screen_icon);
        Glide.with(this).load(R.drawable.ker_icon43534).into(image);
        // Kept in a static field so ActivyMain.onCreate can finish this screen once it is up; it
        // clears the field then.
        act=this;
    }
    private class LongOperation extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }
        @Override
        protected void onPreExecute() {
           MobileAds.initialize(ActivitySplash.this, appId);
        }

        @Override
        protected void onPostExecute(Void result) {}

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private void adMob(){
        inte=new InterstitialAd(this);
        inte.setAdUnitId(getResources().getString(R.string.int1));
        inte.loadAd(new AdRequest.Builder().build());
        inte.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded(){
                // Waits 1500 ms before showing; the null check skips the show if inte was cleared
                // by another callback in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(inte!=null){
                            image.setVisibility(View.INVISIBLE);
                            inte.show();
                        }
                    }
                }, 1500L);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Clearing inte keeps onRestart from requesting another ad when the user returns.
                inte=null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no ad to close, this delayed start is the only way on to ActivyMain
                        // on the failure path.
                        Intent in=new Intent(ActivitySplash.this, ActivyMain.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(in,0);
                        overridePendingTransition(0,0);
                    }
                }, 1500L);
            }
            @Override
            public void onAdLeftApplication(){
                super.onAdLeftApplication();
                // Leaving through the ad clears inte, so onRestart will not load a new one.
                inte=null;
            }
            @Override
            public void onAdClosed() {
                // When an ad was shown, closing it is what moves the user on to ActivyMain.
                Intent in0=new Intent(ActivitySplash.this, ActivyMain.class);
                in0.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(in0,0);
                overridePendingTransition(0,0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { }
                }, 1500L);
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // A new adMob() call replaces inte with a fresh InterstitialAd and repeats the
        // load-show-close cycle; it runs only when the last load neither failed nor led out of the
        // app.
        if(inte!=null)
           adMob();

    }
    /**
     * The empty body swallows Back, so the splash cannot be dismissed before the ad or main screen
     * takes over.
     */
    @Override
    public void onBackPressed() {}

}
