/*
 * Holds five strings set once by the constructor and read through getters. credit and debit are
 * kept apart as text, and nothing here nets them against each other or checks that only one is
 * filled.
 */
package com.valnetra.androidecommerce.models;

public class EarningModel {

    private String uname,reason, created_date, credit, debit;

    public EarningModel(String uname,String reason, String created_date, String credit, String debit) {
        this.uname = uname;
        this.reason= reason;
        this.created_date = created_date;
        this.credit = credit;
        this.debit = debit;
    }

    public String getUname() {
        return uname;
    }

    public String getReason() {
        return reason;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }
}
