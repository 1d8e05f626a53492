package com.app.autocallrecorder.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.adnetwork.AdNetwork;

/**
 * Base of every screen: the soft keyboard and the ad network's banner and full-screen ad.
 */
public class BaseActivity extends AppCompatActivity {

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public View getBannerView() {
        return AdNetwork.getBannerView(this);
    }

    public void handleScreenEvent() {
        AdNetwork.showFullAds(this);
    }
}
