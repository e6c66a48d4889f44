/*
 * Holds one product record as 27 String fields with no parsing or checks. The constructor copies
 * its arguments into the fields by position, and each field then has a plain getter and setter
 * that read or overwrite it. Nothing here derives one field from another, so changing a price,
 * unit or photo value through a setter leaves every other field as it was. Instances share no
 * state: each object owns only its own field values, and a setter may be called at any time after
 * construction.
 */
package com.valnetra.androidecommerce.models;

public class HomeStaticCategory {

   /**
    * All values are kept as text, including the price, unit, discount and cashback fields, so any
    * arithmetic or sorting must parse them first. A null or empty value passes through unchanged,
    * and as strings "10" sorts before "9".
    */
   private String home_pid,home_scid,home_capacity,home_pcid,home_sprice,home_pprice,home_units,home_disc,
        home_cashback,home_shopid,home_fname,home_catid,home_cat_name,home_brand,home_brandid,
        home_pname,home_pdescr,home_photo1,home_photo2,home_photo3,home_photo4,home_photo5,
        home_disp_order,home_keywords,home_pcode,home_recstatus,home_created_date;

  /**
   * Every parameter is a String, so the compiler cannot catch two arguments given in the wrong
   * order: passing sprice where pcid belongs compiles and stores each in the other's field.
   * Callers must follow this exact order, in which pcid comes fourth, after capacity and before
   * sprice.
   */
  public HomeStaticCategory(String home_pid, String home_scid, String home_capacity,
                            String home_pcid, String home_sprice, String home_pprice,
                            String home_units, String home_disc, String home_cashback,
                            String home_shopid, String home_fname, String home_catid,
                            String home_cat_name, String home_brand, String home_brandid,
                            String home_pname, String home_pdescr, String home_photo1,
                            String home_photo2, String home_photo3, String home_photo4,
                            String home_photo5, String home_disp_order, String home_keywords,
                            String home_pcode, String home_recstatus, String home_created_date) {
        // Each assignment stores the reference as given; a null argument leaves that field null,
        // and its getter then returns null.
        this.home_pid = home_pid;
        this.home_scid = home_scid;
        this.home_capacity = home_capacity;
        this.home_pcid = home_pcid;
        this.home_sprice = home_sprice;
        this.home_pprice = home_pprice;
        this.home_units = home_units;
        this.home_disc = home_disc;
        this.home_cashback = home_cashback;
        this.home_shopid = home_shopid;
        this.home_fname = home_fname;
        this.home_catid = home_catid;
        this.home_cat_name = home_cat_name;
        this.home_brand = home_brand;
        this.home_brandid = home_brandid;
        this.home_pname = home_pname;
        this.home_pdescr = home_pdescr;
        // The five photo values are separate fields, not a list, so code that wants every picture
        // must read photo1 through photo5 one by one and skip any that are null or empty.
        this.home_photo1 = home_photo1;
        this.home_photo2 = home_photo2;
        this.home_photo3 = home_photo3;
        this.home_photo4 = home_photo4;
        this.home_photo5 = home_photo5;
        this.home_disp_order = home_disp_order;
        this.home_keywords = home_keywords;
        this.home_pcode = home_pcode;
        this.home_recstatus = home_recstatus;
        this.home_created_date = home_created_date;
    }

    /**
     * Returns the stored sprice text as it is; no formatting or currency handling is applied.
     */
    public String getHome_sprice() {
        return home_sprice;
    }

    /**
     * Replaces only sprice; pprice, disc and cashback keep their old values, so a caller changing
     * one price figure must update the related ones itself.
     */
    public void setHome_sprice(String home_sprice) {
        this.home_sprice = home_sprice;
    }

    public void setHome_pid(String home_pid) {
        this.home_pid = home_pid;
    }

    public void setHome_scid(String home_scid) {
        this.home_scid = home_scid;
    }

    public void setHome_capacity(String home_capacity) {
        this.home_capacity = home_capacity;
    }

    public void setHome_pprice(String home_pprice) {
        this.home_pprice = home_pprice;
    }

    public void setHome_units(String home_units) {
        this.home_units = home_units;
    }

    public void setHome_disc(String home_disc) {
        this.home_disc = home_disc;
    }

    public void setHome_cashback(String home_cashback) {
        this.home_cashback = home_cashback;
    }

    public void setHome_shopid(String home_shopid) {
        this.home_shopid = home_shopid;
    }

    public void setHome_fname(String home_fname) {
        this.home_fname = home_fname;
    }

    public void setHome_catid(String home_catid) {
        this.home_catid = home_catid;
    }

    public void setHome_cat_name(String home_cat_name) {
        this.home_cat_name = home_cat_name;
    }

    public void setHome_brand(String home_brand) {
        this.home_brand = home_brand;
    }

    public void setHome_brandid(String home_brandid) {
        this.home_brandid = home_brandid;
    }

    public void setHome_pname(String home_pname) {
        this.home_pname = home_pname;
    }

    public void setHome_pdescr(String home_pdescr) {
        this.home_pdescr = home_pdescr;
    }

    public void setHome_photo1(String home_photo1) {
        this.home_photo1 = home_photo1;
    }

    public void setHome_photo2(String home_photo2) {
        this.home_photo2 = home_photo2;
    }

    public void setHome_photo3(String home_photo3) {
        this.home_photo3 = home_photo3;
    }

    public void setHome_photo4(String home_photo4) {
        this.home_photo4 = home_photo4;
    }

    public void setHome_photo5(String home_photo5) {
        this.home_photo5 = home_photo5;
    }

    public void setHome_disp_order(String home_disp_order) {
        this.home_disp_order = home_disp_order;
    }

    public void setHome_keywords(String home_keywords) {
        this.home_keywords = home_keywords;
    }

    public void setHome_pcode(String home_pcode) {
        this.home_pcode = home_pcode;
    }

    public void setHome_recstatus(String home_recstatus) {
        this.home_recstatus = home_recstatus;
    }

    public void setHome_created_date(String home_created_date) {
        this.home_created_date = home_created_date;
    }

    /**
     * Getters return the same String reference held in the field; since String is immutable,
     * callers cannot change the record through it.
     */
    public String getHome_pid() {
        return home_pid;
    }

    public String getHome_scid() {
        return home_scid;
    }

    public String getHome_capacity() {
        return home_capacity;
    }

    public String getHome_pprice() {
        return home_pprice;
    }

    public String getHome_units() {
        return home_units;
    }

    public String getHome_disc() {
        return home_disc;
    }

    public String getHome_cashback() {
        return home_cashback;
    }

    public String getHome_shopid() {
        return home_shopid;
    }

    public String getHome_fname() {
        return home_fname;
    }

    public String getHome_catid() {
        return home_catid;
    }

    public String getHome_cat_name() {
        return home_cat_name;
    }

    public String getHome_brand() {
        return home_brand;
    }

    public String getHome_brandid() {
        return home_brandid;
    }

    public String getHome_pname() {
        return home_pname;
    }

    public String getHome_pdescr() {
        return home_pdescr;
    }

    public String getHome_photo1() {
        return home_photo1;
    }

    public String getHome_photo2() {
        return home_photo2;
    }

    public String getHome_photo3() {
        return home_photo3;
    }

    public String getHome_photo4() {
        return home_photo4;
    }

    public String getHome_photo5() {
        return home_photo5;
    }

    /**
     * Returned unparsed; a value that is null or not a number must be handled by the caller before
     * it is used to order records.
     */
    public String getHome_disp_order() {
        return home_disp_order;
    }

    public String getHome_keywords() {
        return home_keywords;
    }

    public String getHome_pcode() {
        return home_pcode;
    }

    public String getHome_recstatus() {
        return home_recstatus;
    }

    public String getHome_created_date() {
        return home_created_date;
    }

    /**
     * The pcid accessors sit at the end of the class, but pcid is the fourth constructor argument.
     */
    public String getHome_pcid() {
        return home_pcid;
    }

    public void setHome_pcid(String home_pcid) {
        this.home_pcid = home_pcid;
    }
}
