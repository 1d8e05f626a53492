package com.app.autocallrecorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.app.autocallrecorder.activities.MainActivity;
import com.app.autocallrecorder_pro.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Sets the context's locale to the language at this position of R.array.language_codes.
     */
    public static void applyLanguage(Context context, int position) {
        Resources resources = context.getResources();
        Locale locale = new Locale(resources.getStringArray(R.array.language_codes)[position]);
        Locale.setDefault(locale);
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Recordings are named "<number>_<date and time>.<ext>": the title is the part before the
     * first '_', or the name less its extension when it has none.
     */
    public static String getTitleFromFileName(String fileName) {
        int end = fileName.indexOf('_');
        if (end < 0) {
            end = fileName.lastIndexOf('.');
        }
        return end < 0 ? fileName : fileName.substring(0, end);
    }

    /**
     * Returns the display name of the contact with this number, or null when there is none.
     */
    public static String getContactName(Context context, String number) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        } catch (SecurityException e) {
            // Contacts permission not granted.
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static File getNoteFile(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), "CallRecorderNotes");
        return new File(dir, fileName + ".txt");
    }

    public static void saveNote(String fileName, String note) {
        File file = getNoteFile(fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(note.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "Could not save the note of " + fileName, e);
        }
    }

    /**
     * Returns the note stored for this recording, or null when there is none.
     */
    public static String getNote(String fileName) {
        File file = getNoteFile(fileName);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "Could not read the note of " + fileName, e);
            return null;
        }
    }

    /**
     * Opens the home screen and closes the calling screen.
     */
    public static void openHomeScreen(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
