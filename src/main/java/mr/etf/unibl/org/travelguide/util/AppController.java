/*
 * Room's creation callback seeds the place tables from a JSON asset, but only when the database
 * file does not exist yet. Later starts open the existing file and keep its data, favourites
 * included. Screens and tests reach the database through a static field rather than through this
 * Application instance.
 */
package mr.etf.unibl.org.travelguide.util;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import mr.etf.unibl.org.travelguide.database.AppDatabase;
import mr.etf.unibl.org.travelguide.database.entity.Place;

/**
 * Builds the app's database once, when the process starts. The adapter and the map query it on
 * the main thread.
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs. Each test closes it after use, and the next test's new application
     * builds it again.
     */
    public static AppDatabase appDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        // allowMainThreadQueries is required because callers query on the main thread. Without it
        // Room throws on each such call.
        appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "travel_guide.db")
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // Room runs this callback after it has created the tables for a new file.
                        // That happens on the first real database access, not at build().
                        loadPlaces(db);
                    }
                })
                .build();
    }

    /**
     * Fills the place tables from assets/places.json, whose keys are the table names.
     */
    private void loadPlaces(SupportSQLiteDatabase db) {
        try (Reader reader = new InputStreamReader(getAssets().open("places.json"), "UTF-8")) {
            // The top-level keys map to lists of plain Place objects. The subclass is chosen only
            // by using the key as the table name below.
            Map<String, List<Place>> tables = new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<Place>>>(){}.getType());
            for (Map.Entry<String, List<Place>> table : tables.entrySet()) {
                for (Place place : table.getValue()) {
                    db.execSQL("INSERT INTO `" + table.getKey() + "` (nameSr, nameEn, image, descriptionSr, descriptionEn, latitude, longitude, favorite) VALUES (?, ?, ?, ?, ?, ?, ?, 0)",
                            new Object[]{place.getNameSr(), place.getNameEn(), place.getImage(), place.getDescriptionSr(),
                                    place.getDescriptionEn(), place.getLatitude(), place.getLongitude()});
                }
            }
        } catch (IOException e) {
            // The callback cannot throw a checked exception, so a missing or unreadable asset is
            // rethrown unchecked and fails the database open.
            throw new IllegalStateException("places.json cannot be read", e);
        }
    }
}
