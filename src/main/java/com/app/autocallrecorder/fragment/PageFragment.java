package com.app.autocallrecorder.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the home screen's pages; each keeps its position in its arguments.
 */
public class PageFragment extends Fragment {

    protected static <T extends PageFragment> T withPosition(T fragment, int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
