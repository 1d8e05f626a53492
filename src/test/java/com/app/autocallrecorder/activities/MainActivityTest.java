/*
 * Checks the home screen's pager from two sides: starting it as the launcher does and walking
 * every tab, and probing a fresh MainPagerAdapter directly. Together they pin the tab order
 * Recording, Settings, Backup, the fragment class and position argument behind each tab, that the
 * adapter gives null for a page it has not yet created, and that it gives -1 for a page type it
 * does not show.
 */
package com.app.autocallrecorder.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.autocallrecorder.fragment.RecordingFragment;
import com.app.autocallrecorder.fragment.SettingsFragment;
import com.app.autocallrecorder.model.PageType;
import com.app.autocallrecorder.pager.MainPagerAdapter;
import com.app.autocallrecorder_pro.R;
import com.app.drive.BackupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    @Test
    public void launcherShowsTabsAndCreatesEachPage() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this fails if MainActivity stops
        // being the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"Recording", "Settings", "Backup"};
        assertEquals(titles.length, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        PageType[] types = {PageType.RECORDING, PageType.SETTING, PageType.BACKUP};
        Class<?>[] classes = {RecordingFragment.class, SettingsFragment.class, BackupFragment.class};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Selecting the tab and idling the looper must move the pager to the same index.
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // Lookup by type and lookup by index must give the same fragment, and its arguments
            // must carry its index.
            Fragment page = adapter.getFragment(types[i]);
            assertEquals(classes[i], page.getClass());
            assertSame(page, adapter.getFragmentAt(i));
            assertEquals(i, page.getArguments().getInt("position"));
        }
    }

    @Test
    public void adapterKnowsOnlyItsPagesAndCreatedFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This adapter is attached to no pager, so none of its fragments exist until getItem is
        // called.
        MainPagerAdapter adapter = new MainPagerAdapter(activity, activity.getSupportFragmentManager());

        assertEquals(-1, adapter.indexOfPageType(PageType.MOBILE_LOCATOR));
        assertEquals(2, adapter.indexOfPageType(PageType.BACKUP));
        assertNull(adapter.getFragmentAt(2));
        // getItem is evaluated first, so getFragment must hand back that very instance.
        assertSame(adapter.getItem(2), adapter.getFragment(PageType.BACKUP));
    }
}
