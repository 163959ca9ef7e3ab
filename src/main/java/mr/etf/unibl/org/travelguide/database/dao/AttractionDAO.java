/*
 * Reads every attraction row in one query; with no ORDER BY, SQLite chooses the order.
 */
package mr.etf.unibl.org.travelguide.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

import mr.etf.unibl.org.travelguide.database.entity.Attraction;

@Dao
public interface AttractionDAO {
    @Query("SELECT * FROM attraction")
    List<Attraction> getAll();
}
