/*
 * Builds the home screen: the pager gets a MainPagerAdapter over the support fragment manager, and
 * the tab strip takes its tabs from that pager.
 */
package com.app.autocallrecorder.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.app.autocallrecorder.pager.MainPagerAdapter;
import com.app.autocallrecorder_pro.R;

/**
 * The home screen: one tab a page of MainPagerAdapter.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tab layout makes one tab per adapter page, titled by the adapter, and keeps tab
        // selection and pager position in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
