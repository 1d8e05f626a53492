/*
 * Checks that the caller-info screen shows the "h" extra in tv1 and the "f" extra in tv2, and that
 * tapping callok finishes it.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.autocallrecorder_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallInfoDetailsTest {

    @Test
    public void showsCallerAndClosesOnOk() {
        Intent intent = new Intent().putExtra("h", "Ann Lee").putExtra("f", "+15551234567");
        // setup() carries the activity through create, start and resume, so both views are filled
        // before they are read.
        CallInfoDetails activity = Robolectric.buildActivity(CallInfoDetails.class, intent).setup().get();

        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());
        assertEquals("+15551234567", ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
        activity.findViewById(R.id.callok).performClick();
        assertTrue(activity.isFinishing());
    }
}
