/*
 * Loads every sight, unordered, and writes a changed sight back, matching the row by its primary
 * key id.
 */
package mr.etf.unibl.org.travelguide.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import mr.etf.unibl.org.travelguide.database.entity.Sight;

@Dao
public interface SightDAO {
    @Query("SELECT * FROM sight")
    List<Sight> getAll();

    @Update
    void update(Sight sight);
}
