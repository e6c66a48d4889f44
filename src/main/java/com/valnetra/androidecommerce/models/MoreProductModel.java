/*
 * Holds one product record as 27 String fields, copied by position from the constructor, each then
 * read or replaced through its own getter and setter with no checks or conversion. The fields and
 * argument order match HomeStaticCategory one for one, so a record can be copied across by passing
 * each getter's result into the same constructor position. Each object keeps its own values and no
 * field is computed from another, so setters may be called in any order.
 */
package com.valnetra.androidecommerce.models;

public class MoreProductModel {


    /**
     * Prices, units, discount and cashback are held as text; code doing arithmetic on them must
     * parse each one and deal with null, empty or non-numeric values.
     */
    private String more_pid, more_scid, more_capacity, more_pcid, more_sprice, more_pprice, more_units, more_disc,
            more_cashback, more_shopid, more_fname, more_catid, more_cat_name, more_brand, more_brandid,
            more_pname, more_pdescr, more_photo1, more_photo2, more_photo3, more_photo4, more_photo5,
            more_disp_order, more_keywords, more_pcode, more_recstatus, more_created_date;

    /**
     * All 27 parameters are Strings, so a misordered call compiles and files values under the
     * wrong field. Note that pcid is the fourth argument, between capacity and sprice, although
     * its accessors come last in the class.
     */
    public MoreProductModel(String more_pid, String more_scid, String more_capacity, String more_pcid,
                            String more_sprice, String more_pprice, String more_units, String more_disc,
                            String more_cashback, String more_shopid, String more_fname, String more_catid,
                            String more_cat_name, String more_brand, String more_brandid, String more_pname,
                            String more_pdescr, String more_photo1, String more_photo2, String more_photo3,
                            String more_photo4, String more_photo5, String more_disp_order, String more_keywords,
                            String more_pcode, String more_recstatus, String more_created_date) {
        // References are stored as passed; a null argument stays null and is returned as null by
        // the matching getter.
        this.more_pid = more_pid;
        this.more_scid = more_scid;
        this.more_capacity = more_capacity;
        this.more_pcid = more_pcid;
        this.more_sprice = more_sprice;
        this.more_pprice = more_pprice;
        this.more_units = more_units;
        this.more_disc = more_disc;
        this.more_cashback = more_cashback;
        this.more_shopid = more_shopid;
        this.more_fname = more_fname;
        this.more_catid = more_catid;
        this.more_cat_name = more_cat_name;
        this.more_brand = more_brand;
        this.more_brandid = more_brandid;
        this.more_pname = more_pname;
        this.more_pdescr = more_pdescr;
        // The five photo values are separate fields rather than a collection, so code showing all
        // pictures must check photo1 through photo5 individually.
        this.more_photo1 = more_photo1;
        this.more_photo2 = more_photo2;
        this.more_photo3 = more_photo3;
        this.more_photo4 = more_photo4;
        this.more_photo5 = more_photo5;
        this.more_disp_order = more_disp_order;
        this.more_keywords = more_keywords;
        this.more_pcode = more_pcode;
        this.more_recstatus = more_recstatus;
        this.more_created_date = more_created_date;
    }

    public void setMore_pid(String more_pid) {
        this.more_pid = more_pid;
    }

    public void setMore_scid(String more_scid) {
        this.more_scid = more_scid;
    }

    public void setMore_capacity(String more_capacity) {
        this.more_capacity = more_capacity;
    }

    /**
     * Changing sprice leaves pprice, disc and cashback untouched, so any figures meant to agree
     * must be updated together by the caller.
     */
    public void setMore_sprice(String more_sprice) {
        this.more_sprice = more_sprice;
    }

    public void setMore_pprice(String more_pprice) {
        this.more_pprice = more_pprice;
    }

    public void setMore_units(String more_units) {
        this.more_units = more_units;
    }

    public void setMore_disc(String more_disc) {
        this.more_disc = more_disc;
    }

    public void setMore_cashback(String more_cashback) {
        this.more_cashback = more_cashback;
    }

    public void setMore_shopid(String more_shopid) {
        this.more_shopid = more_shopid;
    }

    public void setMore_fname(String more_fname) {
        this.more_fname = more_fname;
    }

    public void setMore_catid(String more_catid) {
        this.more_catid = more_catid;
    }

    public void setMore_cat_name(String more_cat_name) {
        this.more_cat_name = more_cat_name;
    }

    public void setMore_brand(String more_brand) {
        this.more_brand = more_brand;
    }

    public void setMore_brandid(String more_brandid) {
        this.more_brandid = more_brandid;
    }

    public void setMore_pname(String more_pname) {
        this.more_pname = more_pname;
    }

    public void setMore_pdescr(String more_pdescr) {
        this.more_pdescr = more_pdescr;
    }

    public void setMore_photo1(String more_photo1) {
        this.more_photo1 = more_photo1;
    }

    public void setMore_photo2(String more_photo2) {
        this.more_photo2 = more_photo2;
    }

    public void setMore_photo3(String more_photo3) {
        this.more_photo3 = more_photo3;
    }

    public void setMore_photo4(String more_photo4) {
        this.more_photo4 = more_photo4;
    }

    public void setMore_photo5(String more_photo5) {
        this.more_photo5 = more_photo5;
    }

    /**
     * disp_order stays a String; sorting by it as text would put "10" ahead of "9".
     */
    public void setMore_disp_order(String more_disp_order) {
        this.more_disp_order = more_disp_order;
    }

    public void setMore_keywords(String more_keywords) {
        this.more_keywords = more_keywords;
    }

    public void setMore_pcode(String more_pcode) {
        this.more_pcode = more_pcode;
    }

    public void setMore_recstatus(String more_recstatus) {
        this.more_recstatus = more_recstatus;
    }

    /**
     * Stores the created_date text unchanged; no date parsing or format check happens here.
     */
    public void setMore_created_date(String more_created_date) {
        this.more_created_date = more_created_date;
    }

    /**
     * Getters return the stored reference directly; since String is immutable, the caller cannot
     * alter this record through the returned value.
     */
    public String getMore_pid() {
        return more_pid;
    }

    public String getMore_scid() {
        return more_scid;
    }

    public String getMore_capacity() {
        return more_capacity;
    }

    /**
     * Returns the sprice text exactly as stored, so a caller displaying it must add any formatting
     * itself.
     */
    public String getMore_sprice() {
        return more_sprice;
    }

    public String getMore_pprice() {
        return more_pprice;
    }

    public String getMore_units() {
        return more_units;
    }

    public String getMore_disc() {
        return more_disc;
    }

    public String getMore_cashback() {
        return more_cashback;
    }

    public String getMore_shopid() {
        return more_shopid;
    }

    public String getMore_fname() {
        return more_fname;
    }

    public String getMore_catid() {
        return more_catid;
    }

    public String getMore_cat_name() {
        return more_cat_name;
    }

    public String getMore_brand() {
        return more_brand;
    }

    public String getMore_brandid() {
        return more_brandid;
    }

    public String getMore_pname() {
        return more_pname;
    }

    public String getMore_pdescr() {
        return more_pdescr;
    }

    public String getMore_photo1() {
        return more_photo1;
    }

    public String getMore_photo2() {
        return more_photo2;
    }

    public String getMore_photo3() {
        return more_photo3;
    }

    public String getMore_photo4() {
        return more_photo4;
    }

    public String getMore_photo5() {
        return more_photo5;
    }

    public String getMore_disp_order() {
        return more_disp_order;
    }

    public String getMore_keywords() {
        return more_keywords;
    }

    public String getMore_pcode() {
        return more_pcode;
    }

    /**
     * recstatus is returned as text with no interpretation; this class never checks it, so records
     * of every status are held alike.
     */
    public String getMore_recstatus() {
        return more_recstatus;
    }

    public String getMore_created_date() {
        return more_created_date;
    }

    /**
     * Returns whatever pcid was given to the constructor or the last setter call, possibly null.
     */
    public String getMore_pcid() {
        return more_pcid;
    }

    public void setMore_pcid(String more_pcid) {
        this.more_pcid = more_pcid;
    }
}
