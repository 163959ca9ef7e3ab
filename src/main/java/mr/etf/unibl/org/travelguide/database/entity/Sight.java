/*
 * Maps the sight table, taking all of its columns from Place.
 */
package mr.etf.unibl.org.travelguide.database.entity;

import android.arch.persistence.room.Entity;

@Entity(tableName = "sight")
public class Sight extends Place {
}
