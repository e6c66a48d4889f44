/*
 * Holds six strings fixed at construction and exposed only through getters, with no setters. No
 * total is computed from qty and rate here, so callers must parse the text and do any such
 * arithmetic themselves.
 */
package com.valnetra.androidecommerce.models;

public class CheckoutCartModel {

    private String pcid,qty,rate,cashback,save,disc;

    public CheckoutCartModel(String pcid, String qty,String rate, String cashback, String save, String disc) {
        this.pcid = pcid;
        this.qty = qty;
        this.rate  = rate;
        this.cashback = cashback;
        this.save = save;
        this.disc = disc;
    }

    public String getPcid() {
        return pcid;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }

    public String getCashback() {
        return cashback;
    }

    public String getSave() {
        return save;
    }

    public String getDisc() {
        return disc;
    }
}
