package com.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not rebuilt here: its banner is a plain grey block of a
 * banner's height, and its full-screen ad shows nothing.
 */
public class AdNetwork {

    public static View getBannerView(Context context) {
        View banner = new View(context);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        banner.setBackgroundColor(Color.LTGRAY);
        return banner;
    }

    public static void showFullAds(Activity activity) {
    }
}
