/*
 * Reads and writes the app's small persistent settings in one private SharedPreferences file named
 * CONTACT_PREFERENCES. These are the contact copy and verification flags, a default location, the
 * last sync time, two file paths and an event-clear flag. Each setter opens that file, writes one
 * key and commits. Each getter reads one key with a fixed default, so no call has to come first,
 * and a getter used before its setter returns that default. The methods are static and keep no
 * state of their own between calls.
 */
package com.dravafen.digamber.bagherwal.mah.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BagherwalCache {
    private String TAG = BagherwalCache.class.getSimpleName();

    /**
     * Every method uses this name, so all keys share one file, and a new key that reuses an
     * existing string would overwrite that value.
     */
    private static final String CONTACT_PREFERENCES = "CONTACT_PREFERENCES";
    private static final String COPY_CONTACTS_FLAG = "copy_contacts_flag";
    private static final String CONTACTS_VERIFICATION_FLAG = "contacts_verification_flag";
    private static final String DEFAULT_LOCATION_SELECTION_FLAG = "default_location_selection";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final String LAST_SYNC_TIME_MILLIS = "last_sync_time_millis";
    private static final String REPORT_PATH = "report_path";
    private static final String PROGRAM_PATH = "program_path";
    private static final String EVENT_CLEAR = "event_clear";

    /**
     * Return true if the contact copy is done
     */
    public static boolean isContactCopyDone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // Returns false until setContactCopyDone(context, true) has been committed.
        boolean isContactCopied = preferences.getBoolean(COPY_CONTACTS_FLAG, false);
        return isContactCopied;
    }

    /**
     * Set flag for contact copy done
     */
    public static void setContactCopyDone(Context context, boolean isDone) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(COPY_CONTACTS_FLAG, isDone);
        // commit() writes to storage on the calling thread before it returns, so it can block; its
        // boolean success result is not checked.
        editor.commit();
    }

    /**
     * Return true if the contact verification is done
     */
    public static boolean isContactVerificationDone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reports verification as not done.
        boolean isContactVerified = preferences.getBoolean(CONTACTS_VERIFICATION_FLAG, false);
        return isContactVerified;
    }

    /**
     * Set flag for contact verification done
     */
    public static void setContactVerificationDone(Context context, boolean isDone) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(CONTACTS_VERIFICATION_FLAG, isDone);
        // Passing false stores false rather than removing the key; the write is the same blocking
        // commit as in the other setters.
        editor.commit();
    }

    /**
     * Set default location selection
     */
    public static void setDefaultLocation(Context context, String location) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // putString with a null location removes the key, after which getDefaultLocation returns
        // the empty default again.
        editor.putString(DEFAULT_LOCATION_SELECTION_FLAG, location);
        editor.commit();
    }

    /**
     * Return default location selection, empty if none is set
     */
    public static String getDefaultLocation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        String location = preferences.getString(DEFAULT_LOCATION_SELECTION_FLAG, "");
        return location;
    }

    /**
     * Set last sync time in millis
     */
    public static void setLastSyncTimeInMillis(Context context, long lastSyncTime) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_SYNC_TIME_MILLIS, lastSyncTime);
        editor.commit();
    }

    /**
     * Return last sync(update) time in millis, -1 if never synced
     */
    public static long getLastSyncTimeInMillis(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // The -1 default lets callers tell an unset value apart from any stored time of zero or
        // more.
        long lastSyncTime = preferences.getLong(LAST_SYNC_TIME_MILLIS, -1);
        return lastSyncTime;
    }


    /**
     * Set report file path.
     */
    public static void setReportFilePath(Context context, String path) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REPORT_PATH, path);
        editor.commit();
    }

    /**
     * Return report file path.
     */
    public static String getReportFilePath(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no report path has been saved, so callers should
        // test isEmpty() rather than null.
        String path = preferences.getString(REPORT_PATH, "");
        return path;
    }


    /**
     * Set program file Path.
     */
    public static void setProgramFilePath(Context context, String path) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PROGRAM_PATH, path);
        editor.commit();
    }

    /**
     * Return Program File saved path.
     */
    public static String getProgramFilePath(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // As with the report path, a program path that was never set comes back as an empty
        // string.
        String path = preferences.getString(PROGRAM_PATH, "");
        return path;
    }

    /**
     * Set Is Event Clear or not.
     */
    public static void setEventClear(Context context, boolean isEventClear) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(EVENT_CLEAR, isEventClear);
        editor.commit();
    }

    /**
     * Return Is Event Clear or not.
     */
    public static boolean isEventClear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONTACT_PREFERENCES, Context.MODE_PRIVATE);
        // Returns false until setEventClear(context, true) has been committed.
        boolean isEventClear = preferences.getBoolean(EVENT_CLEAR, false);
        return isEventClear;
    }


}
