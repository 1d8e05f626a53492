/*
 * Lets the user write or edit a text note for one recording file, whose path arrives in the
 * launching intent; without a path the screen closes at once. The field is prefilled from the
 * "value" extra. A background NoteLoadTask then sets the title from the file name, loads the
 * stored note only if the field is still empty, and swaps the title for a contact name when one is
 * found. Saving stores the note under the file's name, then either opens the home screen or hands
 * path and text back as the activity result. Back press compares the field with value and prompts
 * only when they differ.
 */
package com.app.autocallrecorder.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.utils.AppUtils;
import com.app.autocallrecorder.utils.PrefsHelper;
import com.app.autocallrecorder_pro.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class AddNoteActivity extends BaseActivity {
    private TextInputLayout inputLayout;
    private String filePath;
    private EditText noteEdit;
    private String value;
    private boolean fromNotification = false;
    private boolean fromCallDorado = false;
    private TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any language change it makes is in
        // place before the layout is inflated.
        AppUtils.applyLanguage(this,PrefsHelper.getInt(this,"PREF_LANGUAGE_POSTION",0));

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_note);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
        // With no file path there is nothing to attach a note to; the rest of onCreate is skipped,
        // so inputLayout, noteEdit and countView stay null.
        if(TextUtils.isEmpty(filePath)) {
            finish();
        } else {
            // Only the presence of these extras is checked, never their values.
            fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
            fromCallDorado = getIntent().hasExtra("PARAM_FROM_CALL_DORADO");
            // value tracks the last saved note text; saveNote and onBackPressed compare the field
            // against it to detect unsaved edits.
            value = getIntent().getStringExtra("value");
            inputLayout = findViewById(R.id.et_note);
            noteEdit = inputLayout.getEditText();
            countView = findViewById(R.id.tv_note_count);
            noteEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also fires on the setText calls from prefilling and from the load task, so
                    // the counter follows loaded notes: 30 characters shows 70.
                    int maxLength = 100;
                    int currentLength = noteEdit.length();
                    int remainingLength = maxLength - currentLength;
                    countView.setText(String.valueOf(remainingLength));
                }
            });

            if(!TextUtils.isEmpty(value)) {
                noteEdit.setText(value);
                // Moves the cursor to the end of the prefilled text.
                noteEdit.setSelection(noteEdit.length());
            }
            // Holds the activity weakly so the background load does not keep a closed screen
            // alive. Started once the note field is assigned and prefilled, as the load reads it.
            new NoteLoadTask(new WeakReference<>(this))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);
            addBannerAd();
            handleScreenEvent();
        }
    }

    private void saveNote() {
        // Text exactly equal to the saved value closes the screen without writing anything or
        // setting a result.
        if(noteEdit.getText().toString().equals(value)){
            finish();
        }else{
            value = noteEdit.getText().toString();
            File file = new File(filePath);
            // The note is keyed by the file name alone, not the full path.
            AppUtils.saveNote(file.getName(), value);
            if(fromNotification) {
                AppUtils.openHomeScreen(this);
            } else {
                // Any launch not flagged as coming from a notification gets the path and saved
                // text back as an OK result.
                Intent intent = new Intent();
                intent.putExtra("PARAM_FILE_PATH", filePath);
                intent.putExtra("value", value);
                setResult(RESULT_OK,  intent);
                finish();
            }
        }
    }

    private boolean validateAndSave() {
        hideKeyboard();
        boolean error = false;
        // Whitespace-only text counts as empty: the error is shown and nothing is saved. Returns
        // true only when saving was attempted.
        if(noteEdit.getText().toString().trim().length() == 0) {
            inputLayout.setError(getResources().getString(R.string.error_note));
            error = true;
        } else {
            noteEdit.setError(null);
            saveNote();
        }

        return !error;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.menu_save:
                // The boolean from validateAndSave is not used; the item counts as handled either
                // way.
                validateAndSave();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_note, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // With no saved note and an empty field, the screen is left without a prompt. Notification
        // launches without the call-dorado flag go to the home screen instead of the normal back
        // action.
        if(TextUtils.isEmpty(value) && noteEdit.length() == 0) {
            if(fromNotification && !fromCallDorado) {
                AppUtils.openHomeScreen(this);
            } else {
                super.onBackPressed();
            }
        }else{
            // When value is null and the field has text, equals(null) is false, so the save dialog
            // appears.
            if(noteEdit.getText().toString().equals(value)){
                if(fromNotification && !fromCallDorado) {
                    AppUtils.openHomeScreen(this);
                } else {
                    super.onBackPressed();
                }
            }else {
                showSaveDialog(this);
            }
        }
    }

    /**
     * "Yes" goes through validation, so blank text keeps the screen open with an error. "No"
     * closes it and drops the edits.
     */
    private void showSaveDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to save?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                validateAndSave();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.create().show();
    }

    private void addBannerAd() {
        LinearLayout adsBanner = findViewById(R.id.adsbanner);
        adsBanner.addView(getBannerView());

    }
    /**
     * Loads the title and note for a file path: progress values are the title and an optional
     * note, and the final result is the display title.
     */
    private static class NoteLoadTask extends AsyncTask<String, String, String> {
        private final WeakReference<AddNoteActivity> activityRef;

        private NoteLoadTask(WeakReference<AddNoteActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The activity may already be gone by the time progress is delivered on the main
            // thread.
            AddNoteActivity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            activity.setTitle(values[0]);
            // Only a non-empty second value replaces the field's text; a title-only update leaves
            // it alone.
            if(values.length > 1 && !TextUtils.isEmpty(values[1])) {
                activity.noteEdit.setText(values[1]);
                activity.noteEdit.setSelection(activity.noteEdit.length());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            File file = new File(params[0]);
            String name = file.getName();
            String title = AppUtils.getTitleFromFileName(name);
            AddNoteActivity activity = activityRef.get();
            String result;
            if(activity != null) {
                if (activity.noteEdit != null) {

                    // A field already filled by the "value" extra blocks the stored note, so
                    // passed-in text is never overwritten.
                    if (activity.noteEdit.length() == 0) {

                        publishProgress(title, AppUtils.getNote(name));
                    } else {

                        publishProgress(title);
                    }
                }
                // When the contact lookup yields nothing, the title derived from the file name is
                // kept as the final title.
                result = AppUtils.getContactName(activity, title);
                if(TextUtils.isEmpty(result)) {
                    result = title;
                }
            } else {
                // The empty result when the activity is gone is harmless, because onPostExecute
                // checks the reference again before using it.
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This replaces the interim title set in onProgressUpdate with the resolved contact
            // name or file-derived title.
            if(activityRef.get() != null) {
                activityRef.get().setTitle(result);
            }
        }


    }

}
