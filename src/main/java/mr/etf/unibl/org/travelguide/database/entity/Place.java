/*
 * Room copies the annotated fields of this superclass into each subclass's @Entity table, so each
 * of the five tables has the same columns and its own id sequence. Gson also fills these fields by
 * name from places.json, so renaming a field changes both the column name and the JSON key it
 * reads.
 */
package mr.etf.unibl.org.travelguide.database.entity;

import android.arch.persistence.room.PrimaryKey;

/**
 * The columns that the five place tables share: names and descriptions in Serbian and English,
 * an image address, the position and the favourite flag.
 */
public class Place {

    /**
     * AppController inserts rows without an id, so SQLite numbers each table's rows 1, 2, 3 and so
     * on in insert order.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String nameSr;
    private String nameEn;
    private String image;
    private String descriptionSr;
    private String descriptionEn;
    /**
     * Stored as SQLite REAL columns. MainActivity and the tests pass them on unchanged as doubles.
     */
    private double latitude;
    private double longitude;
    /**
     * Stored as an integer column holding 0 or 1. Seeding always writes 0, and SightDAO.update
     * writes a changed value back.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameSr() {
        return nameSr;
    }

    public void setNameSr(String nameSr) {
        this.nameSr = nameSr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescriptionSr() {
        return descriptionSr;
    }

    public void setDescriptionSr(String descriptionSr) {
        this.descriptionSr = descriptionSr;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
