/*
 * Main screen: a grid of promoted apps fetched as JSON, rate and share buttons, and a start button
 * that opens the system live-wallpaper picker preset to ServiceWallpaperGirl. On creation it
 * publishes itself in the static insta field, which the wallpaper service reads, and finishes the
 * splash activity. An interstitial is loaded in onCreate, and its onAdClosed opens the picker, so
 * a loaded ad comes before the picker. When the picker returns RESULT_OK under PICK_WALLPAPER, a
 * dialog asks the user to rate the app. Promo items arrive asynchronously through Volley into a
 * list shared with the grid's adapter.
 */
package dorlalio.licker.dog;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dorlalio.licker.dog.Listt.MyListener;
import dorlalio.licker.dog.applicationdog.Cojollerrr;
import dorlalio.licker.dog.apps_moree.AdapterPromoList;
import dorlalio.licker.dog.apps_moree.ItemPromo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivyMain extends AppCompatActivity implements MyListener
{
    private ProgressBar progress;
    private InterstitialAd inte;
    private Button start_but;
    /**
     * Static so ServiceWallpaperGirl.onCreateEngine can read the current instance; it stays null
     * until this screen has been created.
     */
    static ActivyMain insta;
    private AdapterPromoList promoListAda;
    private GridView promoGrid;
    private ImageButton share_url_a;
    private ImageButton rate_ap;
    /**
     * The adapter is given this same list, so items added by fetchIms show up once
     * notifyDataSetChanged is called.
     */
    private ArrayList moreArray;
    private String urlMore="http://more-apps.example/more_apps/licker_dog/urls";
    private static final String TAGG = ActivyMain.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter_fragment_layoutttt);
        insta=this;
        adMob();
            if(ActivitySplash.act!=null) {
               ActivitySplash.act.finish();
               ActivitySplash.act=null;
            }
        promoGrid=findViewById(R.id.promo_list);
        share_url_a=findViewById(R.id.url_app);
        rate_ap=findViewById(R.id.rate_app2);
        progress=findViewById(R.id.progress);
        start_but=findViewById(R.id.start_button);
        moreArray=new ArrayList<>();
        // The request is issued before the adapter exists. Volley delivers the response in a later
        // main-thread message, so promoListAda, assigned on the next line, is set by the time
        // onResponse uses it.
        fetchIms(urlMore);
        // Passes this activity as the MyListener, whose onImageLoaded hides the progress bar.
        promoListAda=new AdapterPromoList(this,R.layout.app_item,moreArray,this);
        promoGrid.setAdapter(promoListAda);

        rate_ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPName = getPackageName();
                // The market: scheme opens the store app directly. If no app handles it,
                // ActivityNotFoundException is thrown and the web store URL is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPName)));
                }
            }
        });

    share_url_a.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String appPackageName = getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text ends with a store link built from this app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT,"It's awesome! You have to try it! \n"+"https://play.google.com/store/apps/details?id="
                    + appPackageName);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
       });
            start_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a loaded ad exists, a click only shows the ad and the picker opens
                    // from onAdClosed; otherwise the click opens the picker itself.
                    if(inte!=null&&inte.isLoaded()){
                        inte.show();
                    }
                    else {
                        // The component extra makes the picker preview this app's wallpaper
                        // service rather than a list of all live wallpapers.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(ActivyMain.this, ServiceWallpaperGirl.class));
                        // PICK_WALLPAPER lets onActivityResult recognize the return from the picker.
                        startActivityForResult(intent, ServiceWallpaperGirl.PICK_WALLPAPER);
                    }
                }
            });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only returns from the wallpaper picker are handled; any result other than RESULT_OK,
        // such as backing out, shows nothing.
        if (requestCode == ServiceWallpaperGirl.PICK_WALLPAPER) {
                if (resultCode == Activity.RESULT_OK) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
                    // Not cancelable, so the dialog closes only through RATE or CANCEL.
                    alert.setTitle("Rate Us")
                            .setMessage("Wallpaper has been set.")
                            .setCancelable(false)
                            .setPositiveButton("RATE", (new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final String appPName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +  appPName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +  appPName)));
                                            }
                                        }
                                    })
                            )
                       .setNegativeButton("CANCEL", (new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) { }
                       }));
                    alert.create().show();
                  }
        }
    }
    private void adMob(){
        // Builds a new ad object each time; it is called only from onCreate, so one ad is loaded
        // per creation of this screen.
        inte=new InterstitialAd(this);
        inte.setAdUnitId(getResources().getString(R.string.int2));
        inte.loadAd(new AdRequest.Builder().build());
        inte.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded(){
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // A null inte makes the start button skip the ad and open the picker directly.
                inte=null;
            }
            @Override
            public void onAdLeftApplication(){
                // Cleared after the user leaves through the ad, so later start-button clicks go
                // straight to the picker.
                inte=null;
            }
            @Override
            public void onAdClosed() {
                // Opens the same picker intent as the start button's else branch, so closing the
                // ad leads on to the wallpaper choice.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(ActivyMain.this, ServiceWallpaperGirl.class));
                startActivityForResult(intent, ServiceWallpaperGirl.PICK_WALLPAPER);
            }

            @Override
            public void onAdOpened() { }
        });
    }

    /**
     * Fetches a JSON array whose elements look like {"name":…, "url":{"image":…, "description":…,
     * "play":…}} and rebuilds moreArray from it. The list is cleared first, so each response
     * replaces the old items. An element missing any key throws JSONException and is skipped while
     * the rest are kept: with 3 elements where the 2nd lacks "play", 2 items are added. An error
     * response leaves the list as it was.
     */
    private void fetchIms(String url){
        JsonArrayRequest jsonArrRequest=new JsonArrayRequest(url,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                moreArray.clear();
                for(int n=0;n<response.length();n++){
                    try {
                        JSONObject entry=response.getJSONObject(n);
                        ItemPromo itemPromo=new ItemPromo();
                        JSONObject urls=entry.getJSONObject("url");
                        itemPromo.setImage(urls.getString("image"));
                        itemPromo.setDescription(urls.getString("description"));
                        itemPromo.setPlay(urls.getString("play"));
                        itemPromo.setName(entry.getString("name"));
                        moreArray.add(itemPromo);
                    } catch (JSONException ee) {
                        }
                }
                promoListAda.notifyDataSetChanged();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                }
        });
        // Nothing is sent until the request is added to the queue of the Cojollerrr.getInstance()
        // singleton.
        Cojollerrr.getInstance().addToRequestQueue(jsonArrRequest);
    }

    @Override
    public void onImageLoaded() {
        progress.setVisibility(View.GONE);
    }

}
