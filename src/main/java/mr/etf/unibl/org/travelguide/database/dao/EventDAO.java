/*
 * Reads every event row at once; with no ORDER BY, SQLite chooses the order.
 */
package mr.etf.unibl.org.travelguide.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

import mr.etf.unibl.org.travelguide.database.entity.Event;

@Dao
public interface EventDAO {
    @Query("SELECT * FROM event")
    List<Event> getAll();
}
