/*
 * Declares the Room database over the six entity tables and exposes one DAO accessor per table.
 * Room generates the implementation and the table schemas from the annotations.
 */
package mr.etf.unibl.org.travelguide.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import mr.etf.unibl.org.travelguide.database.dao.AttractionDAO;
import mr.etf.unibl.org.travelguide.database.dao.EventDAO;
import mr.etf.unibl.org.travelguide.database.dao.HotelDAO;
import mr.etf.unibl.org.travelguide.database.dao.InstitutionDAO;
import mr.etf.unibl.org.travelguide.database.dao.NewsItemDAO;
import mr.etf.unibl.org.travelguide.database.dao.SightDAO;
import mr.etf.unibl.org.travelguide.database.entity.Attraction;
import mr.etf.unibl.org.travelguide.database.entity.Event;
import mr.etf.unibl.org.travelguide.database.entity.Hotel;
import mr.etf.unibl.org.travelguide.database.entity.Institution;
import mr.etf.unibl.org.travelguide.database.entity.NewsItem;
import mr.etf.unibl.org.travelguide.database.entity.Sight;

/**
 * Version 1 with exportSchema false writes no schema file. Changing any listed entity needs a
 * version bump and a migration, or Room refuses to open an existing file.
 */
@Database(entities = {NewsItem.class, Institution.class, Attraction.class, Sight.class, Hotel.class, Event.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Room generates the implementations of these abstract accessors.
    public abstract NewsItemDAO newsItemDao();

    public abstract AttractionDAO attractionDAO();

    public abstract InstitutionDAO institutionDAO();

    public abstract SightDAO sightDAO();

    public abstract HotelDAO hotelDAO();

    public abstract EventDAO eventDAO();
}
