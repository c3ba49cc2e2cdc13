/*
 * Stores saved sign-ins in one SQLite table with one row per username and school code pair.
 * saveUser updates the matching row or inserts a new one, getAllUsers reads every row back in id
 * order as User objects, and deleteUser removes the row matching the same pair. Each method opens
 * its own database handle and closes it before returning.
 */
package com.lornemex.neebssms.model.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, kept in the database "studentsms" (deleted on log out).
 * An account is one username of one school code.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "studentsms";
    /**
     * Raising this number makes onUpgrade run on the next open. It drops the table, so every saved
     * account is lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USERS = "users";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_PASSWORD = "password";
    private static final String COLUMN_SCHOOL_CODE = "school_code";
    private static final String COLUMN_STUDENT_NAME = "student_name";
    private static final String COLUMN_USER_IMAGE = "user_image";

    /**
     * Both update and delete bind username first and school code second, so they match the same
     * row. The same username under two school codes is two separate accounts.
     */
    private static final String WHERE_ACCOUNT = COLUMN_USERNAME + " = ? AND " + COLUMN_SCHOOL_CODE + " = ?";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no unique constraint on username and school code, so saveUser's
        // update-first step is what keeps one row per account. AUTOINCREMENT ids only grow and are
        // never reused, so sorting by id gives the order in which accounts were first saved.
        db.execSQL("CREATE TABLE " + TABLE_USERS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_USERNAME + " TEXT, "
                + COLUMN_PASSWORD + " TEXT, "
                + COLUMN_SCHOOL_CODE + " TEXT, "
                + COLUMN_STUDENT_NAME + " TEXT, "
                + COLUMN_USER_IMAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old table is dropped and a new one created, and no rows are carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        onCreate(db);
    }

    /**
     * Saves a signed-in account, or brings its stored password, name and photo up to date when the
     * account is already saved.
     */
    public void saveUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, user.getUsername());
        values.put(COLUMN_PASSWORD, user.getPassword());
        values.put(COLUMN_SCHOOL_CODE, user.getSchoolCode());
        values.put(COLUMN_STUDENT_NAME, user.getStudentName());
        values.put(COLUMN_USER_IMAGE, user.getUserImage());
        // Username and school code must not be null. They are bound as where arguments, and
        // Android's SQLite binding rejects a null argument.
        String[] account = {user.getUsername(), user.getSchoolCode()};
        // update returns how many rows it changed. Saving the same account twice gives 0 the first
        // time, so a row with id 1 is inserted; the second time it gives 1, so that row is
        // overwritten and no new row is added. Its id stays the same, so the account keeps its
        // place in getAllUsers.
        if (db.update(TABLE_USERS, values, WHERE_ACCOUNT, account) == 0) {
            db.insert(TABLE_USERS, null, values);
        }
        db.close();
    }

    /**
     * All saved accounts in the order they were first saved, as a list the caller may change.
     */
    public List<User> getAllUsers() {
        List<User> users = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // A null column list selects all columns, so every column looked up below exists. Ordering
        // by id is ascending.
        Cursor cursor = db.query(TABLE_USERS, null, null, null, null, null, COLUMN_ID);
        // The cursor starts before the first row. An empty table skips the loop and returns an
        // empty list, not null.
        while (cursor.moveToNext()) {
            users.add(new User(
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USERNAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PASSWORD)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SCHOOL_CODE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_STUDENT_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USER_IMAGE))));
        }
        // The cursor is closed before its database, since it reads from that connection.
        cursor.close();
        db.close();
        return users;
    }

    /**
     * Only username and school code are compared, so the row goes whatever its stored password,
     * name or photo. If no row matches, nothing changes.
     */
    public void deleteUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_USERS, WHERE_ACCOUNT, new String[]{user.getUsername(), user.getSchoolCode()});
        db.close();
    }
}
