/*
 * Holds the text values of one order in private String fields. The constructor fills them all at
 * once, and each has one matching getter. The class has no setters and nothing in it writes a
 * field after the constructor runs, so an instance keeps the values it was built with. The getters
 * return exactly what was passed in, null included.
 */
package com.valnetra.androidecommerce.models;

public class OrderModel {

    /**
     * Every value is a String, including total and created_date. A caller that needs a number must
     * parse it: Double.parseDouble on total throws NumberFormatException for non-numeric text and
     * NullPointerException for null.
     */
    private String
            userid,
            invono,
            recstatus,
            pincode,
            created_date,
            total,
            orderid,
            descr,
            deliveryaddr,
            address,
            fname,
            phone,
            paidmethod,
            method;

    /**
     * All fourteen parameters are Strings, so swapping two arguments still compiles. The value is
     * then stored under the wrong field, so callers must keep exactly this order.
     */
    public OrderModel(String userid, String invono, String recstatus, String pincode, String created_date, String total,
                      String orderid, String descr, String deliveryaddr, String address, String fname,
                      String phone, String paidmethod, String method) {
        this.userid = userid;
        this.invono = invono;
        this.recstatus = recstatus;
        this.pincode = pincode;
        this.created_date = created_date;
        this.total = total;
        this.orderid = orderid;
        this.descr = descr;
        this.deliveryaddr = deliveryaddr;
        this.address = address;
        this.fname = fname;
        this.phone = phone;
        this.paidmethod = paidmethod;
        this.method = method;
    }

    public String getUserid() {
        return userid;
    }

    public String getInvono() {
        return invono;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCreated_date() {
        return created_date;
    }

    /**
     * Returns the stored text unchanged, with no rounding or formatting applied.
     */
    public String getTotal() {
        return total;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getDescr() {
        return descr;
    }

    public String getDeliveryaddr() {
        return deliveryaddr;
    }

    public String getAddress() {
        return address;
    }

    public String getFname() {
        return fname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * paidmethod and method come from separate constructor arguments, and neither getter falls
     * back to the other when its own field is null.
     */
    public String getPaidmethod() {
        return paidmethod;
    }

    public String getMethod() {
        return method;
    }
}
