/*
 * Backup page of the home screen; newInstance keeps its pager position in the fragment arguments.
 */
package com.app.drive;

import com.app.autocallrecorder.fragment.PageFragment;

public class BackupFragment extends PageFragment {

    public static BackupFragment newInstance(int position) {
        return withPosition(new BackupFragment(), position);
    }
}
