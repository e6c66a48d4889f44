/*
 * Holds seventeen cap_-prefixed strings that are passed in at construction, with a getter and
 * setter for each field. Nothing is converted or checked, so a null or empty value stays null or
 * empty. Any numeric use needs the caller to parse the text, and a parse failure surfaces there
 * rather than here. Because every setter writes the field in place, a change made through one
 * reference is seen by every other holder of the same instance.
 */
package com.valnetra.androidecommerce.models;

public class CapacityModle {

    /**
     * Only the constructor and the setters below write these fields. No method derives one field
     * from another, so this class does not keep values such as cap_sprice and cap_disc consistent
     * with each other.
     */
    private String cap_pcid, cap_pid, cap_capacity, cap_units, cap_pprice, cap_sprice, cap_disc,
            cap_tax, cap_ship_charge, cap_stock_qty, cap_preview, cap_remarks, cap_vurl,
            cap_status, cap_cashback, cap_recstatus, cap_created_date;

    /**
     * All seventeen parameters are Strings, so arguments supplied out of order still compile and
     * end up in the wrong fields. Each is stored exactly as given, in order from cap_pcid and
     * cap_pid on to cap_created_date.
     */
    public CapacityModle(String cap_pcid, String cap_pid, String cap_capacity, String cap_units,
                         String cap_pprice, String cap_sprice, String cap_disc, String cap_tax,
                         String cap_ship_charge, String cap_stock_qty, String cap_preview,
                         String cap_remarks, String cap_vurl, String cap_status, String cap_cashback,
                         String cap_recstatus, String cap_created_date) {
        this.cap_pcid = cap_pcid;
        this.cap_pid = cap_pid;
        this.cap_capacity = cap_capacity;
        this.cap_units = cap_units;
        this.cap_pprice = cap_pprice;
        this.cap_sprice = cap_sprice;
        this.cap_disc = cap_disc;
        this.cap_tax = cap_tax;
        this.cap_ship_charge = cap_ship_charge;
        this.cap_stock_qty = cap_stock_qty;
        this.cap_preview = cap_preview;
        this.cap_remarks = cap_remarks;
        this.cap_vurl = cap_vurl;
        this.cap_status = cap_status;
        this.cap_cashback = cap_cashback;
        this.cap_recstatus = cap_recstatus;
        this.cap_created_date = cap_created_date;
    }

    public String getCap_pcid() {
        return cap_pcid;
    }

    /**
     * Each setter acts on one field and never touches the others. A caller replacing cap_pcid
     * therefore keeps every other value of the old record unless it sets those too.
     */
    public void setCap_pcid(String cap_pcid) {
        this.cap_pcid = cap_pcid;
    }

    public String getCap_pid() {
        return cap_pid;
    }

    public void setCap_pid(String cap_pid) {
        this.cap_pid = cap_pid;
    }

    public String getCap_capacity() {
        return cap_capacity;
    }

    public void setCap_capacity(String cap_capacity) {
        this.cap_capacity = cap_capacity;
    }

    public String getCap_units() {
        return cap_units;
    }

    public void setCap_units(String cap_units) {
        this.cap_units = cap_units;
    }

    public String getCap_pprice() {
        return cap_pprice;
    }

    public void setCap_pprice(String cap_pprice) {
        this.cap_pprice = cap_pprice;
    }

    public String getCap_sprice() {
        return cap_sprice;
    }

    public void setCap_sprice(String cap_sprice) {
        this.cap_sprice = cap_sprice;
    }

    public String getCap_disc() {
        return cap_disc;
    }

    public void setCap_disc(String cap_disc) {
        this.cap_disc = cap_disc;
    }

    public String getCap_tax() {
        return cap_tax;
    }

    public void setCap_tax(String cap_tax) {
        this.cap_tax = cap_tax;
    }

    public String getCap_ship_charge() {
        return cap_ship_charge;
    }

    public void setCap_ship_charge(String cap_ship_charge) {
        this.cap_ship_charge = cap_ship_charge;
    }

    public String getCap_stock_qty() {
        return cap_stock_qty;
    }

    /**
     * Like every setter here, it stores the new text as given. A caller adjusting cap_stock_qty
     * must parse the old value, compute the new one, and write the result back as a string.
     */
    public void setCap_stock_qty(String cap_stock_qty) {
        this.cap_stock_qty = cap_stock_qty;
    }

    public String getCap_preview() {
        return cap_preview;
    }

    public void setCap_preview(String cap_preview) {
        this.cap_preview = cap_preview;
    }

    public String getCap_remarks() {
        return cap_remarks;
    }

    public void setCap_remarks(String cap_remarks) {
        this.cap_remarks = cap_remarks;
    }

    public String getCap_vurl() {
        return cap_vurl;
    }

    public void setCap_vurl(String cap_vurl) {
        this.cap_vurl = cap_vurl;
    }

    public String getCap_status() {
        return cap_status;
    }

    public void setCap_status(String cap_status) {
        this.cap_status = cap_status;
    }

    public String getCap_cashback() {
        return cap_cashback;
    }

    public void setCap_cashback(String cap_cashback) {
        this.cap_cashback = cap_cashback;
    }

    public String getCap_recstatus() {
        return cap_recstatus;
    }

    public void setCap_recstatus(String cap_recstatus) {
        this.cap_recstatus = cap_recstatus;
    }

    public String getCap_created_date() {
        return cap_created_date;
    }

    public void setCap_created_date(String cap_created_date) {
        this.cap_created_date = cap_created_date;
    }
}
