/*
 * Drives the note screen for a recording under Robolectric: background tasks wait on a paused
 * executor that start() drains, so each test sees the loaded title and note before asserting. The
 * tests cover saving (result intent, note stored under the recording's file name, reload showing
 * it), the contact-name title, refusal of a blank note, the save prompt on back, the jump home
 * when opened from a notification, and closing when no path is given. Notes persist through
 * AppUtils between starts, so one test can save and then start the screen again.
 */
package com.app.autocallrecorder.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.utils.AppUtils;
import com.app.autocallrecorder_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AddNoteActivityTest {
    /**
     * NAME is the last path segment of PATH; notes are stored and looked up by this file name, not
     * by the full path.
     */
    private static final String PATH = "/sdcard/rec/+15551234567_20261216-1015.amr";
    private static final String NAME = "+15551234567_20261216-1015.amr";
    /**
     * Queues AsyncTasks instead of running them, so each test decides when the screen's background
     * loading happens.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    /** The device's contacts, holding one person. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every lookup with a one-column cursor; it holds a row only when the last URI
         * segment is the recording's number, which is the segment AppUtils.getContactName appends.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME});
            if ("+15551234567".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Ann Lee"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Installed before every test so no background task runs until start() drains the executor.
     */
    @Before
    public void pauseBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /**
     * Clears the override that pauseBackgroundTasks set, after each test.
     */
    @After
    public void resumeBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * setup() runs create through resume; runAll then executes the queued background work, and
     * idling the main looper afterwards delivers the results those tasks post back to the views.
     */
    private AddNoteActivity start(Intent intent) {
        AddNoteActivity activity = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
        executor.runAll();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Intent forRecording() {
        return new Intent().putExtra("PARAM_FILE_PATH", PATH);
    }

    private static EditText noteField(Activity activity) {
        return ((TextInputLayout) activity.findViewById(R.id.et_note)).getEditText();
    }

    /**
     * Edits the note, presses back and answers the save prompt with the given dialog button; the
     * looper is idled so the save or discard and the finish have happened before the caller
     * checks.
     */
    private AddNoteActivity editAndGoBack(String note, int button) {
        AddNoteActivity activity = start(forRecording());
        noteField(activity).setText(note);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to save?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesNoteUnderFileNameAndShowsItAgain() {
        AddNoteActivity activity = start(forRecording());
        assertEquals("+15551234567", activity.getTitle().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adsbanner)).getChildCount());

        noteField(activity).setText("Call back");
        // The counter reads 91 once the nine characters of this note are typed.
        assertEquals("91", ((TextView) activity.findViewById(R.id.tv_note_count)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(PATH, result.getStringExtra("PARAM_FILE_PATH"));
        assertEquals("Call back", result.getStringExtra("value"));
        // The note is written under the file name, so getNote finds it, and a fresh screen for the
        // same path shows it again.
        assertEquals("Call back", AppUtils.getNote(NAME));
        assertEquals("Call back", noteField(start(forRecording())).getText().toString());
    }

    @Test
    public void storedNoteShowsWhenLoadRunsBeforeCreateEnds() {
        AppUtils.saveNote(NAME, "Call back");
        // Runnable::run makes background tasks run inline, so the stored note is loaded while the
        // activity is still being created; the field must still end up showing it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("Call back", noteField(start(forRecording())).getText().toString());
    }

    @Test
    public void titleIsContactNameWhenContactsHoldTheNumber() {
        // Registers Contacts under the contacts authority so the title lookup finds a name for the
        // recording's number.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        assertEquals("Ann Lee", start(forRecording()).getTitle().toString());
        // A name with no '_' falls back to the name less its extension.
        assertEquals("memo", AppUtils.getTitleFromFileName("memo.amr"));
    }

    @Test
    public void blankNoteIsRefused() {
        AddNoteActivity activity = start(forRecording());
        noteField(activity).setText("   ");
        // Three spaces count as blank: the field shows R.string.error_note, the screen stays open
        // and nothing is written.
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        TextInputLayout layout = activity.findViewById(R.id.et_note);
        assertEquals(activity.getString(R.string.error_note), layout.getError().toString());
        assertFalse(activity.isFinishing());
        assertNull(AppUtils.getNote(NAME));
    }

    @Test
    public void backAsksBeforeDroppingEdits() {
        AddNoteActivity unchanged = start(forRecording());
        // With no edits, back closes at once without a prompt.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        assertTrue(editAndGoBack("Kept", AlertDialog.BUTTON_POSITIVE).isFinishing());
        assertEquals("Kept", AppUtils.getNote(NAME));
        // Discarding leaves the note saved by the previous step, so the negative button writes
        // nothing.
        assertTrue(editAndGoBack("Dropped", AlertDialog.BUTTON_NEGATIVE).isFinishing());
        assertEquals("Kept", AppUtils.getNote(NAME));
    }

    @Test
    public void fromNotificationSaveOpensHomeScreen() {
        // PARAM_FROM_NOTI makes a save open MainActivity as well as finish this screen.
        AddNoteActivity activity = start(forRecording().putExtra("PARAM_FROM_NOTI", true));
        noteField(activity).setText("Call back");
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Without PARAM_FILE_PATH the screen finishes during startup.
     */
    @Test
    public void closesAtOnceWithoutPath() {
        assertTrue(start(new Intent()).isFinishing());
    }
}
