/*
 * Settings page of the home screen; newInstance stores its pager position in the arguments.
 */
package com.app.autocallrecorder.fragment;

public class SettingsFragment extends PageFragment {

    public static SettingsFragment newInstance(int position) {
        return withPosition(new SettingsFragment(), position);
    }
}
