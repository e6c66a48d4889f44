/*
 * Holds nine text values for one entry, each field prefixed subCat_. They are filled together by
 * the constructor, then read or replaced one at a time through getter and setter pairs. Setters
 * take any String, null included, with no checks. No method derives one field from another, so
 * each value stays whatever was last stored.
 */
package com.valnetra.androidecommerce.models;

public class Sub_categorylistModle {

    /**
     * subCat_scid and subCat_catid are independent fields. Setting one leaves the other unchanged,
     * so nothing here keeps the pair consistent.
     */
    private String subCat_scid;
    private String subCat_catid;
    private String subCat_subcat_name;
    private String subCat_description;
    private String subCat_photo;
    private String subCat_recstatus;
    private String subCat_created_date;
    private String subCat_under;
    private String subCat_lorder;

    /**
     * Nine String parameters assigned by position in declaration order. Swapping two of them
     * compiles silently and stores each value under the other's field.
     */
    public Sub_categorylistModle(String subCat_scid, String subCat_catid, String subCat_subcat_name, String subCat_description,
                                 String subCat_photo, String subCat_recstatus, String subCat_created_date, String subCat_under, String subCat_lorder) {
        this.subCat_scid = subCat_scid;
        this.subCat_catid = subCat_catid;
        this.subCat_subcat_name = subCat_subcat_name;
        this.subCat_description = subCat_description;
        this.subCat_photo = subCat_photo;
        this.subCat_recstatus = subCat_recstatus;
        this.subCat_created_date = subCat_created_date;
        this.subCat_under = subCat_under;
        this.subCat_lorder = subCat_lorder;
    }

    public String getSubCat_scid() {
        return subCat_scid;
    }

    public void setSubCat_scid(String subCat_scid) {
        this.subCat_scid = subCat_scid;
    }

    public String getSubCat_catid() {
        return subCat_catid;
    }

    public void setSubCat_catid(String subCat_catid) {
        this.subCat_catid = subCat_catid;
    }

    public String getSubCat_subcat_name() {
        return subCat_subcat_name;
    }

    /**
     * Replaces the name only; subCat_description and subCat_photo are left as they were.
     */
    public void setSubCat_subcat_name(String subCat_subcat_name) {
        this.subCat_subcat_name = subCat_subcat_name;
    }

    public String getSubCat_description() {
        return subCat_description;
    }

    public void setSubCat_description(String subCat_description) {
        this.subCat_description = subCat_description;
    }

    public String getSubCat_photo() {
        return subCat_photo;
    }

    public void setSubCat_photo(String subCat_photo) {
        this.subCat_photo = subCat_photo;
    }

    public String getSubCat_recstatus() {
        return subCat_recstatus;
    }

    public void setSubCat_recstatus(String subCat_recstatus) {
        this.subCat_recstatus = subCat_recstatus;
    }

    public String getSubCat_created_date() {
        return subCat_created_date;
    }

    public void setSubCat_created_date(String subCat_created_date) {
        this.subCat_created_date = subCat_created_date;
    }

    public String getSubCat_under() {
        return subCat_under;
    }

    public void setSubCat_under(String subCat_under) {
        this.subCat_under = subCat_under;
    }

    public String getSubCat_lorder() {
        return subCat_lorder;
    }

    /**
     * subCat_lorder is stored as text, so String.compareTo orders "10" before "9". Callers wanting
     * numeric order must parse it first.
     */
    public void setSubCat_lorder(String subCat_lorder) {
        this.subCat_lorder = subCat_lorder;
    }
}
