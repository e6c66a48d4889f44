/*
 * Holds twenty-seven text values for one item, each prefixed child_. They include ids such as
 * child_pid, child_scid, child_pcid and child_catid, text such as child_pprice, child_disc and
 * child_cashback, names, five photo slots, and ordering and status text. The constructor fills
 * every field at once. Afterwards each field can be read or replaced on its own through its getter
 * and setter. No method computes anything, so each value stays whatever the constructor or a
 * setter last stored.
 */
package com.valnetra.androidecommerce.models;

public class SubCateChildModle {

    /**
     * Each field is declared separately as a String, so numeric text needs parsing before
     * arithmetic. For example, Integer.parseInt on child_units and Double.parseDouble on
     * child_pprice each throw NumberFormatException for non-numeric text.
     */
    private String child_pid;
    private String child_scid;
    private String child_capacity;
    private String child_pcid;
    private String child_pprice;
    private String child_units;
    private String child_disc;
    private String child_cashback;
    private String child_shopid;
    private String child_fname;
    private String child_catid;
    private String child_cat_name;
    private String child_brand;
    private String child_brandid;
    private String child_pname;
    private String child_pdescr;
    /**
     * The five photo slots are separate fields rather than a collection. Code that handles all of
     * them must call the five getters in turn, and an unused slot keeps whatever was passed for
     * it, null included.
     */
    private String child_photo1;
    private String child_photo2;
    private String child_photo3;
    private String child_photo4;
    private String child_photo5;
    private String child_disp_order;
    private String child_keywords;
    private String child_pcode;
    private String child_recstatus;
    private String child_created_date;
    /**
     * Declared last and passed last to the constructor, right after child_created_date. No method
     * ties it to child_pprice, so the two can hold unrelated text.
     */
    private String child_created_sprice;

    /**
     * Parameter order follows the field declarations, not the order of the accessor pairs below.
     * In the class body, child_created_sprice's pair sits near the top and child_pcid's at the
     * bottom. With twenty-seven String parameters, a value passed in a neighbouring slot compiles
     * and is stored under the wrong field.
     */
    public SubCateChildModle(String child_pid, String child_scid, String child_capacity, String child_pcid, String child_pprice,
                             String child_units, String child_disc, String child_cashback, String child_shopid,
                             String child_fname, String child_catid, String child_cat_name, String child_brand,
                             String child_brandid, String child_pname, String child_pdescr, String child_photo1,
                             String child_photo2, String child_photo3, String child_photo4, String child_photo5,
                             String child_disp_order, String child_keywords, String child_pcode, String child_recstatus,
                             String child_created_date, String child_created_sprice) {
        this.child_pid = child_pid;
        this.child_scid = child_scid;
        this.child_capacity = child_capacity;
        this.child_pcid = child_pcid;
        this.child_pprice = child_pprice;
        this.child_units = child_units;
        this.child_disc = child_disc;
        this.child_cashback = child_cashback;
        this.child_shopid = child_shopid;
        this.child_fname = child_fname;
        this.child_catid = child_catid;
        this.child_cat_name = child_cat_name;
        this.child_brand = child_brand;
        this.child_brandid = child_brandid;
        this.child_pname = child_pname;
        this.child_pdescr = child_pdescr;
        this.child_photo1 = child_photo1;
        this.child_photo2 = child_photo2;
        this.child_photo3 = child_photo3;
        this.child_photo4 = child_photo4;
        this.child_photo5 = child_photo5;
        this.child_disp_order = child_disp_order;
        this.child_keywords = child_keywords;
        this.child_pcode = child_pcode;
        this.child_recstatus = child_recstatus;
        this.child_created_date = child_created_date;
        this.child_created_sprice = child_created_sprice;
    }

    public String getChild_pid() {
        return child_pid;
    }

    /**
     * Replaces only child_pid. child_pcid, child_scid and the other id fields keep their values,
     * so a caller changing ids that belong together must set each one itself.
     */
    public void setChild_pid(String child_pid) {
        this.child_pid = child_pid;
    }

    public String getChild_created_sprice() {
        return child_created_sprice;
    }

    /**
     * Replaces only this field; child_pprice and child_disc are left as they were.
     */
    public void setChild_created_sprice(String child_created_sprice) {
        this.child_created_sprice = child_created_sprice;
    }

    public String getChild_scid() {
        return child_scid;
    }

    public void setChild_scid(String child_scid) {
        this.child_scid = child_scid;
    }

    public String getChild_capacity() {
        return child_capacity;
    }

    public void setChild_capacity(String child_capacity) {
        this.child_capacity = child_capacity;
    }

    /**
     * Returns the price text as stored. Any arithmetic with child_disc or child_cashback happens
     * outside this class, after parsing.
     */
    public String getChild_pprice() {
        return child_pprice;
    }

    public void setChild_pprice(String child_pprice) {
        this.child_pprice = child_pprice;
    }

    public String getChild_units() {
        return child_units;
    }

    public void setChild_units(String child_units) {
        this.child_units = child_units;
    }

    public String getChild_disc() {
        return child_disc;
    }

    /**
     * Changing child_disc does not recompute child_pprice or child_created_sprice. Each field
     * changes only through its own setter or the constructor.
     */
    public void setChild_disc(String child_disc) {
        this.child_disc = child_disc;
    }

    public String getChild_cashback() {
        return child_cashback;
    }

    public void setChild_cashback(String child_cashback) {
        this.child_cashback = child_cashback;
    }

    public String getChild_shopid() {
        return child_shopid;
    }

    public void setChild_shopid(String child_shopid) {
        this.child_shopid = child_shopid;
    }

    public String getChild_fname() {
        return child_fname;
    }

    public void setChild_fname(String child_fname) {
        this.child_fname = child_fname;
    }

    public String getChild_catid() {
        return child_catid;
    }

    public void setChild_catid(String child_catid) {
        this.child_catid = child_catid;
    }

    public String getChild_cat_name() {
        return child_cat_name;
    }

    public void setChild_cat_name(String child_cat_name) {
        this.child_cat_name = child_cat_name;
    }

    public String getChild_brand() {
        return child_brand;
    }

    public void setChild_brand(String child_brand) {
        this.child_brand = child_brand;
    }

    public String getChild_brandid() {
        return child_brandid;
    }

    public void setChild_brandid(String child_brandid) {
        this.child_brandid = child_brandid;
    }

    public String getChild_pname() {
        return child_pname;
    }

    public void setChild_pname(String child_pname) {
        this.child_pname = child_pname;
    }

    public String getChild_pdescr() {
        return child_pdescr;
    }

    public void setChild_pdescr(String child_pdescr) {
        this.child_pdescr = child_pdescr;
    }

    /**
     * Returns the first photo slot as stored, possibly null. The getter does not fall back to the
     * other slots.
     */
    public String getChild_photo1() {
        return child_photo1;
    }

    public void setChild_photo1(String child_photo1) {
        this.child_photo1 = child_photo1;
    }

    public String getChild_photo2() {
        return child_photo2;
    }

    public void setChild_photo2(String child_photo2) {
        this.child_photo2 = child_photo2;
    }

    public String getChild_photo3() {
        return child_photo3;
    }

    public void setChild_photo3(String child_photo3) {
        this.child_photo3 = child_photo3;
    }

    public String getChild_photo4() {
        return child_photo4;
    }

    public void setChild_photo4(String child_photo4) {
        this.child_photo4 = child_photo4;
    }

    public String getChild_photo5() {
        return child_photo5;
    }

    public void setChild_photo5(String child_photo5) {
        this.child_photo5 = child_photo5;
    }

    /**
     * child_disp_order is text, so sorting items with String.compareTo places "10" before "9".
     * Parse it to a number first to get numeric order.
     */
    public String getChild_disp_order() {
        return child_disp_order;
    }

    public void setChild_disp_order(String child_disp_order) {
        this.child_disp_order = child_disp_order;
    }

    public String getChild_keywords() {
        return child_keywords;
    }

    /**
     * Stores the keyword text as one String. No splitting or trimming happens here.
     */
    public void setChild_keywords(String child_keywords) {
        this.child_keywords = child_keywords;
    }

    public String getChild_pcode() {
        return child_pcode;
    }

    public void setChild_pcode(String child_pcode) {
        this.child_pcode = child_pcode;
    }

    public String getChild_recstatus() {
        return child_recstatus;
    }

    /**
     * Any String is accepted as the new child_recstatus. The class does not restrict it to a set
     * of values.
     */
    public void setChild_recstatus(String child_recstatus) {
        this.child_recstatus = child_recstatus;
    }

    public String getChild_created_date() {
        return child_created_date;
    }

    public void setChild_created_date(String child_created_date) {
        this.child_created_date = child_created_date;
    }

    /**
     * Declared fourth and passed fourth to the constructor, even though its accessor pair is
     * placed last in the class.
     */
    public String getChild_pcid() {
        return child_pcid;
    }

    public void setChild_pcid(String child_pcid) {
        this.child_pcid = child_pcid;
    }
}
