/*
 * Holds eight strings passed in once through the constructor and read back through getters, with
 * no setters, so an instance's values stay as constructed. charges is stored as text and never
 * parsed. A caller adding it to an amount must convert it and handle text that is empty or not a
 * number.
 */
package com.valnetra.androidecommerce.models;

public class DeliveryOptionModel {

    private String methodid, method, method_descr, charges, remarks, recstatus, created_date, pay_type;

    public DeliveryOptionModel(String methodid, String method, String method_descr, String charges,
                               String remarks, String recstatus, String created_date, String pay_type) {
        this.methodid = methodid;
        this.method = method;
        this.method_descr = method_descr;
        this.charges = charges;
        this.remarks = remarks;
        this.recstatus = recstatus;
        this.created_date = created_date;
        this.pay_type = pay_type;
    }

    public String getMethodid() {
        return methodid;
    }

    public String getMethod() {
        return method;
    }

    public String getMethod_descr() {
        return method_descr;
    }

    public String getCharges() {
        return charges;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getPay_type() {
        return pay_type;
    }
}
