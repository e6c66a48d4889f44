/*
 * Holds eight text values for one entry, filled together by the constructor. Afterwards each one
 * is read or replaced on its own through a getter and setter pair. Setters store whatever String
 * they receive, null included, without checks. No field is derived from another, so changing one
 * never updates the rest.
 */
package com.valnetra.androidecommerce.models;

public class PagerModel {
    private String
    brandid,
            brand,
            description,
            photo,
            recstatus,
            created_date,
            under,
            lorder;

    /**
     * Arguments are assigned by position and all are Strings, so passing them out of this order
     * compiles silently and mislabels the values.
     */
    public PagerModel(String brandid, String brand, String description, String photo, String recstatus,
                      String created_date, String under, String lorder) {
        this.brandid = brandid;
        this.brand = brand;
        this.description = description;
        this.photo = photo;
        this.recstatus = recstatus;
        this.created_date = created_date;
        this.under = under;
        this.lorder = lorder;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public void setRecstatus(String recstatus) {
        this.recstatus = recstatus;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    /**
     * lorder is text, so ordering entries with String.compareTo puts "10" before "9". Parse it to
     * a number first when numeric order is needed.
     */
    public String getLorder() {
        return lorder;
    }

    public void setLorder(String lorder) {
        this.lorder = lorder;
    }
}
