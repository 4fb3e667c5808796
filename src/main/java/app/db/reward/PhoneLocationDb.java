package app.db.reward;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Offline caller-location lookup: the "phone_location.db" database in the app's database folder
 * (table phone_location: prefix, province_index, city, carrier_type), copied there from the package's assets.
 */
public class PhoneLocationDb {
    private static final String DB_NAME = "phone_location.db";
    private static volatile PhoneLocationDb instance;
    private final Context context;

    private PhoneLocationDb(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PhoneLocationDb getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneLocationDb.class) {
                if (instance == null) {
                    instance = new PhoneLocationDb(context);
                }
            }
        }
        return instance;
    }

    public PhoneLocation queryLocation(String prefix) {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            // the package ships the table in its assets; the first lookup copies it into place
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = context.getAssets().open(DB_NAME)) {
                java.nio.file.Files.copy(in, file.toPath());
            } catch (java.io.IOException e) {
                file.delete();   // a partial copy would pass the exists check next time
                return null;
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT province_index, city, carrier_type FROM phone_location WHERE prefix = ? LIMIT 1",
                new String[]{prefix})) {
            if (cursor.moveToFirst()) {
                return new PhoneLocation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
            }
            return null;
        } finally {
            db.close();
        }
    }
}
