/*
 * Holds one address record as fourteen strings that are set once through the constructor and read
 * back through getters. The class has no setters, so an instance's values stay as constructed.
 * Nothing is parsed, trimmed or checked, and a null or empty argument is returned unchanged by its
 * getter.
 */
package com.valnetra.androidecommerce.models;

public class AddressModel {

    private String uaddrid, userid, fname, phone, state_id, city_id, district,
            address, landmark, addrtype, descr, pincode, recstatus, created_date;

    /**
     * Every parameter is a String, so the compiler cannot catch two arguments passed in swapped
     * positions. Callers must follow this exact order, from uaddrid through created_date, or
     * values land silently in the wrong fields.
     */
    public AddressModel(String uaddrid, String userid, String fname, String phone,
                        String state_id, String city_id, String district, String address,
                        String landmark, String addrtype, String descr, String pincode,
                        String recstatus, String created_date) {
        this.uaddrid = uaddrid;
        this.userid = userid;
        this.fname = fname;
        this.phone = phone;
        this.state_id = state_id;
        this.city_id = city_id;
        this.district = district;
        this.address = address;
        this.landmark = landmark;
        this.addrtype = addrtype;
        this.descr = descr;
        this.pincode = pincode;
        this.recstatus = recstatus;
        this.created_date = created_date;
    }

    public String getUaddrid() {
        return uaddrid;
    }

    public String getUserid() {
        return userid;
    }

    public String getFname() {
        return fname;
    }

    public String getPhone() {
        return phone;
    }

    public String getState_id() {
        return state_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getAddrtype() {
        return addrtype;
    }

    public String getDescr() {
        return descr;
    }

    public String getPincode() {
        return pincode;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public String getCreated_date() {
        return created_date;
    }
}
