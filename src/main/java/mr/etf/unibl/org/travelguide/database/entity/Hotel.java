/*
 * Maps the hotel table, taking all of its columns from Place.
 */
package mr.etf.unibl.org.travelguide.database.entity;

import android.arch.persistence.room.Entity;

@Entity(tableName = "hotel")
public class Hotel extends Place {
}
