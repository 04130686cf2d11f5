/*
 * Plain fields with a getter and setter each. Room reads and writes the private fields through
 * these pairs, so a new column needs both.
 */
package com.tool.fakegpslocation.models.bookmarks;

import androidx.room.PrimaryKey;

/**
 * A saved point with its address text. MarkerFavorite and MarkerHistory each store it in a table
 * of their own.
 */
public class MarkerBookmark {
    /**
     * 0 means unset: Room assigns the next id on insert, but the object passed in keeps 0. Only
     * rows read back carry the real id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Favorites are matched and deleted on exact equality of latitude and longitude.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String country;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
