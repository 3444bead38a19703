// Stand-in for Google Mobile Ads (an ad service is not rebuilt): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** With no ad server there is nothing to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
