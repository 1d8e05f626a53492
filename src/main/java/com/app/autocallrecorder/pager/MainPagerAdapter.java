/*
 * Supplies the main pager's tabs from a fixed list of page types: recording, settings and backup.
 * getItem builds each tab's fragment by type, and getPageTitle labels it from string resources.
 * Each fragment getItem creates is remembered by type, so callers can fetch it through
 * getFragmentAt or getFragment. indexOfPageType maps a type back to its position.
 */
package com.app.autocallrecorder.pager;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.autocallrecorder.fragment.PageFragment;
import com.app.autocallrecorder.fragment.RecordingFragment;
import com.app.autocallrecorder.fragment.SettingsFragment;
import com.app.autocallrecorder.model.PageType;
import com.app.autocallrecorder_pro.R;
import com.app.drive.BackupFragment;

import java.util.HashMap;
import java.util.Map;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so an
     * entry appears here only after this adapter has created that fragment.
     */
    private Map<PageType, Fragment> pageFragments = new HashMap<>();

    /**
     * Array order fixes tab positions: 0 recording, 1 settings, 2 backup.
     */
    private final PageType[] pageTypes = buildPageTypes();

    private final Resources resources;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        resources = context.getResources();
    }

    @Override
    public Fragment getItem(int position) {
        PageType pagetype = pageTypes[position];
        PageFragment fragment = null;
        // Any type without a case leaves fragment null, and nothing is stored for it.
        switch (pagetype){
            case RECORDING:
                fragment = RecordingFragment.newInstance(position);
                break;
            case SETTING:
                fragment = SettingsFragment.newInstance(position);
                break;
            
            case BACKUP:
                fragment = BackupFragment.newInstance(position);
                break;

        }
        if (fragment != null) {
            pageFragments.put(pagetype, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageTypes.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Also labels MOBILE_LOCATOR, which pageTypes does not list.
        switch (pageTypes[position]) {
            case RECORDING:
                return resources.getString(R.string.recording);
            case SETTING:
                return resources.getString(R.string.settings);

            case BACKUP:
                return resources.getString(R.string.backup);

            case MOBILE_LOCATOR:
                return resources.getString(R.string.location);
            default:
                return null;
        }
    }

    private PageType[] buildPageTypes() {
        return new PageType[] {
               PageType.RECORDING,
               PageType.SETTING,
                PageType.BACKUP
        };
    }

    /**
     * Returns -1 for a type not in the list; MOBILE_LOCATOR, for example, gives -1.
     */
    public int indexOfPageType(PageType pagetype) {
        for (int i = 0; i < pageTypes.length; i++) {
            if (pagetype == pageTypes[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index outside 0 to 2 throws. A valid index returns null until getItem has built that
     * page.
     */
    public Fragment getFragmentAt(int index) {
        return pageFragments.get(pageTypes[index]);
    }

    public Fragment getFragment(PageType pagetype) {
        return pageFragments.get(pagetype);
    }
}
