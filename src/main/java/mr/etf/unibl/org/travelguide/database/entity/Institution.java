/*
 * Maps the institution table, taking all of its columns from Place.
 */
package mr.etf.unibl.org.travelguide.database.entity;

import android.arch.persistence.room.Entity;

@Entity(tableName = "institution")
public class Institution extends Place {
}
