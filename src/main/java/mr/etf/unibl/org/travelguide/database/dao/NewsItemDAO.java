/*
 * Registers a data access object for news items that declares no queries.
 */
package mr.etf.unibl.org.travelguide.database.dao;

import android.arch.persistence.room.Dao;

@Dao
public interface NewsItemDAO {
}
