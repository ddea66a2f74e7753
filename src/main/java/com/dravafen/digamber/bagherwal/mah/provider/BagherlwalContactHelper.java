/*
 * Creates the app's SQLite database with a contacts table and an events table, and hands out one
 * shared writable connection to it. Callers go through getInstance, which builds a single helper
 * on the application context and keeps the SQLiteDatabase it opens. The framework then calls
 * onCreate on a fresh install, or onUpgrade when the stored schema version is lower than the one
 * given to the constructor. Table and column names come from the two nested constant classes,
 * which callers also use to build their queries.
 */
package com.dravafen.digamber.bagherwal.mah.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class BagherlwalContactHelper extends SQLiteOpenHelper{
    private String TAG = BagherlwalContactHelper.class.getSimpleName();
    /**
     * Both statics are set once by getInstance and then reused, so every caller shares the same
     * helper and the same open database.
     */
    private static BagherlwalContactHelper sDatabaseHelper;
    private static SQLiteDatabase sInstance;
    private static final String BAGHERWAL_CONTACTS_DATABASE_NAME = "Bagherwal_Contacts.db";
    private static final int DATABASE_VERSION = 1;
    private static final int VERSION_ONE = 1;
    private static final int VERSION_TWO = 2;
    public static final String TABLE_CONTACTS = "TableContacts";
    public static final String TABLE_EVENTS = "TableEvents";


    private BagherlwalContactHelper(Context context) {
        // The framework is given VERSION_TWO, so a device holding a version 1 database gets
        // onUpgrade(db, 1, 2) on its first open, while a new install gets only onCreate.
        super(context, BAGHERWAL_CONTACTS_DATABASE_NAME, null, VERSION_TWO);
    }

    /**
     * synchronized stops two threads from each building a helper or opening a second connection.
     * The database is never closed here, so a caller that closes it leaves every later caller
     * holding the closed instance.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {

        // Uses the application context, which will persist as long as the application is running
        if (sDatabaseHelper == null) {
            sDatabaseHelper = new BagherlwalContactHelper(context.getApplicationContext());
        }

        if (sInstance == null) {
            sInstance = sDatabaseHelper.getWritableDatabase();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are built at the current version, so a new install never passes through
        // onUpgrade.
        db.execSQL(CREATE_BAGHERWAL_CONTACT_TABLE);
        db.execSQL(CREATE_BAGHERWAL_EVENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled, by adding the events table; any other pair
        // of versions leaves the schema untouched. IF NOT EXISTS makes the statement harmless if
        // the table is already there.
        if (oldVersion == VERSION_ONE && newVersion == VERSION_TWO) {
            db.execSQL(CREATE_BAGHERWAL_EVENT_TABLE);
        }
    }

    /**
     * _ID comes from BaseColumns and is the INTEGER PRIMARY KEY, so SQLite fills it when an insert
     * leaves it out. Coordinates and the status date are TEXT, so comparisons on them are string
     * comparisons.
     */
    private static final String CREATE_BAGHERWAL_CONTACT_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "(" + BagherwalContactInfoMetaData._ID + " INTEGER PRIMARY KEY,"
                    + BagherwalContactInfoMetaData.CONTACT_ID + " INTEGER,"
                    + BagherwalContactInfoMetaData.NAME + " TEXT,"
                    + BagherwalContactInfoMetaData.NUMBER + " TEXT,"
                    + BagherwalContactInfoMetaData.ADDRESS + " TEXT,"
                    + BagherwalContactInfoMetaData.EMAIL + " TEXT,"
                    + BagherwalContactInfoMetaData.PHOTO_URL + " TEXT,"
                    + BagherwalContactInfoMetaData.OCCUPATION + " TEXT,"
                    + BagherwalContactInfoMetaData.BLOOD_GROUP + " TEXT,"
                    + BagherwalContactInfoMetaData.DATA_STATUS + " TEXT,"
                    + BagherwalContactInfoMetaData.STATUS_DATE + " TEXT,"
                    + BagherwalContactInfoMetaData.LONGITUDE + " TEXT,"
                    + BagherwalContactInfoMetaData.LATITUDE + " TEXT,"
                    + BagherwalContactInfoMetaData.CITY + " TEXT);";

    /**
     * The start and end dates are INTEGER columns, so ordering and range tests on them compare
     * numerically.
     */
    private static final String CREATE_BAGHERWAL_EVENT_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_EVENTS + "(" + BagherwalEventsInfoMetaData._ID + " INTEGER PRIMARY KEY,"
                    + BagherwalEventsInfoMetaData.EVENT_ID + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_TITLE + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_START_DATE + " INTEGER,"
                    + BagherwalEventsInfoMetaData.EVENT_END_DATE + " INTEGER,"
                    + BagherwalEventsInfoMetaData.EVENT_VENUE + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_FORMATTED_DATE + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_IMAGE_LOCAL_PATH + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_VIDEO_PATH + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_WEBLINK_PATH + " TEXT,"
                    + BagherwalEventsInfoMetaData.EVENT_IMAGE + " TEXT); ";


    /**
     * Column names of the contacts table.
     */
    public static final class BagherwalContactInfoMetaData implements BaseColumns{
        public static final String CONTACT_ID = "contact_id";
        public static final String NAME = "name";
        public static final String NUMBER = "number";
        public static final String ADDRESS = "address";
        public static final String EMAIL = "email";
        public static final String PHOTO_URL = "photo_url";
        public static final String OCCUPATION = "occupation";
        public static final String BLOOD_GROUP = "blood_group";
        public static final String DATA_STATUS = "data_status";
        public static final String STATUS_DATE = "status_date";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String CITY = "city";

        /**
         * The private constructor keeps this constant holder from being instantiated.
         */
        private BagherwalContactInfoMetaData() {
        }
    }

    /**
     * Column names of the events table.
     */
    public static final class BagherwalEventsInfoMetaData implements BaseColumns{
        public static final String EVENT_ID = "event_id";
        public static final String EVENT_TITLE = "event_title";
        public static final String EVENT_START_DATE = "event_start_date";
        public static final String EVENT_END_DATE = "event_end_date";
        public static final String EVENT_VENUE = "event_venue";
        /**
         * The stored column name is "event_start_date_formated", which is not the constant's name,
         * so queries must use the constant.
         */
        public static final String EVENT_FORMATTED_DATE = "event_start_date_formated";
        public static final String EVENT_IMAGE_LOCAL_PATH = "event_image_local_path";
        public static final String EVENT_VIDEO_PATH = "event_video_path";
        public static final String EVENT_WEBLINK_PATH = "event_weblink_path";
        public static final String EVENT_IMAGE = "event_image";

        private BagherwalEventsInfoMetaData() {
        }
    }

}
