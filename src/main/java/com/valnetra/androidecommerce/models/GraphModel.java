/*
 * Holds six strings given once to the constructor and read back through getters, with no setters.
 * total and date_year are kept as text. A caller using them as numbers must parse each one and
 * decide how to treat empty or malformed values.
 */
package com.valnetra.androidecommerce.models;

public class GraphModel {

    private String total, date_year, invono, recstatus, userid, created_date;

    public GraphModel(String total, String date_year, String invono, String recstatus, String userid,
                         String created_date) {
        this.total = total;
        this.date_year = date_year;
        this.invono = invono;
        this.recstatus = recstatus;
        this.userid = userid;
        this.created_date = created_date;
    }

    public String getTotal() {
        return total;
    }

    public String getDate_year() {
        return date_year;
    }

    public String getInvono() {
        return invono;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public String getUserid() {
        return userid;
    }

    public String getCreated_date() {
        return created_date;
    }
}
