/*
 * Carries ten cart_-prefixed strings, with a getter and setter per field and a constructor that
 * fills all ten in one call. Values are stored unparsed and unchecked. Setters change the instance
 * in place, so every reference to the same object sees the update.
 */
package com.valnetra.androidecommerce.models;

public class CartModle {

    /**
     * The constructor sits after the accessors, but it fills these fields in this same order, from
     * cart_scid to cart_created_sprice.
     */
    private String cart_scid, cart_capacity, cart_pprice, cart_units, cart_cashback, cart_shopid,
            cart_catid, cart_pname, cart_photo1, cart_created_sprice;

    public String getCart_scid() {
        return cart_scid;
    }

    public void setCart_scid(String cart_scid) {
        this.cart_scid = cart_scid;
    }

    public String getCart_capacity() {
        return cart_capacity;
    }

    public void setCart_capacity(String cart_capacity) {
        this.cart_capacity = cart_capacity;
    }

    public String getCart_pprice() {
        return cart_pprice;
    }

    public void setCart_pprice(String cart_pprice) {
        this.cart_pprice = cart_pprice;
    }

    public String getCart_units() {
        return cart_units;
    }

    public void setCart_units(String cart_units) {
        this.cart_units = cart_units;
    }

    public String getCart_cashback() {
        return cart_cashback;
    }

    public void setCart_cashback(String cart_cashback) {
        this.cart_cashback = cart_cashback;
    }

    public String getCart_shopid() {
        return cart_shopid;
    }

    public void setCart_shopid(String cart_shopid) {
        this.cart_shopid = cart_shopid;
    }

    public String getCart_catid() {
        return cart_catid;
    }

    public void setCart_catid(String cart_catid) {
        this.cart_catid = cart_catid;
    }

    public String getCart_pname() {
        return cart_pname;
    }

    public void setCart_pname(String cart_pname) {
        this.cart_pname = cart_pname;
    }

    public String getCart_photo1() {
        return cart_photo1;
    }

    public void setCart_photo1(String cart_photo1) {
        this.cart_photo1 = cart_photo1;
    }

    public String getCart_created_sprice() {
        return cart_created_sprice;
    }

    /**
     * cart_created_sprice is written only here and in the constructor, and no other field is
     * derived from it. No method of this class combines cart_pprice, cart_units or cart_cashback
     * into a total.
     */
    public void setCart_created_sprice(String cart_created_sprice) {
        this.cart_created_sprice = cart_created_sprice;
    }

    /**
     * With ten String parameters, a call that swaps two arguments still compiles and silently
     * stores each value in the other's field. Argument order must therefore match the parameter
     * list exactly.
     */
    public CartModle(String cart_scid, String cart_capacity, String cart_pprice, String cart_units,
                     String cart_cashback, String cart_shopid, String cart_catid, String cart_pname,
                     String cart_photo1, String cart_created_sprice) {
        this.cart_scid = cart_scid;
        this.cart_capacity = cart_capacity;
        this.cart_pprice = cart_pprice;
        this.cart_units = cart_units;
        this.cart_cashback = cart_cashback;
        this.cart_shopid = cart_shopid;
        this.cart_catid = cart_catid;
        this.cart_pname = cart_pname;
        this.cart_photo1 = cart_photo1;
        this.cart_created_sprice = cart_created_sprice;
    }
}
