/*
 * Recording page of the home screen; newInstance stores its pager position in the arguments.
 */
package com.app.autocallrecorder.fragment;

public class RecordingFragment extends PageFragment {

    public static RecordingFragment newInstance(int position) {
        return withPosition(new RecordingFragment(), position);
    }
}
