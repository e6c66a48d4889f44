/*
 * Bundles twenty-seven text values in one object. The pin_ fields sit next to user fields such as
 * uname, phone and email, and next to the acc_ fields. All are set once through the constructor
 * and only read afterwards through one getter per field. The class has no setters and nothing in
 * it writes a field after construction, so an instance keeps its original values.
 */
package com.valnetra.androidecommerce.models;

public class PinsModel {
    /**
     * Every value is held as a String, including reg_amount and the date fields gen_date,
     * used_date and created_date. Callers must parse these before doing arithmetic or date
     * comparisons.
     */
    private String
            pin_id,
            pin_number,
            pin_type,
            pin_status,
            gen_date,
            used_date,
            reg_amount,
            under,
            recstatus,
            created_date,
            userid,
            uname,
            fname,
            passwrd,
            gender,
            phone,
            address,
            city_id,
    email,
    acc_no,
    acc_ifsc,
    acc_branch,
    acc_name,
    sponser,
    pin,
    user_type,
    packge;

    /**
     * Twenty-seven String parameters in a fixed order, from pin_id first to packge last. Because
     * every type is String, two values placed in each other's slots still compile, and the mistake
     * only shows when a getter returns the wrong text.
     */
    public PinsModel(String pin_id, String pin_number, String pin_type, String pin_status, String gen_date, String used_date,
                     String reg_amount, String under, String recstatus, String created_date, String userid, String uname,
                     String fname, String passwrd, String gender, String phone, String address, String city_id,
                     String email, String acc_no, String acc_ifsc, String acc_branch, String acc_name, String sponser,
                     String pin, String user_type, String packge) {
        this.pin_id = pin_id;
        this.pin_number = pin_number;
        this.pin_type = pin_type;
        this.pin_status = pin_status;
        this.gen_date = gen_date;
        this.used_date = used_date;
        this.reg_amount = reg_amount;
        this.under = under;
        this.recstatus = recstatus;
        this.created_date = created_date;
        this.userid = userid;
        this.uname = uname;
        this.fname = fname;
        this.passwrd = passwrd;
        this.gender = gender;
        this.phone = phone;
        this.address = address;
        this.city_id = city_id;
        this.email = email;
        this.acc_no = acc_no;
        this.acc_ifsc = acc_ifsc;
        this.acc_branch = acc_branch;
        this.acc_name = acc_name;
        this.sponser = sponser;
        this.pin = pin;
        this.user_type = user_type;
        this.packge = packge;
    }

    /**
     * Written on one line, but it works like every other getter here: it returns the stored
     * reference, which may be null.
     */
    public String getPin_id() {return pin_id;}

    public String getPin_number() {
        return pin_number;
    }

    public String getPin_type() {
        return pin_type;
    }

    public String getPin_status() {
        return pin_status;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getUsed_date() {
        return used_date;
    }

    public String getReg_amount() {
        return reg_amount;
    }

    public String getUnder() {
        return under;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getUserid() {
        return userid;
    }

    public String getUname() {
        return uname;
    }

    public String getFname() {
        return fname;
    }

    /**
     * Returns exactly the text passed to the constructor, with no transformation applied by this
     * class.
     */
    public String getPasswrd() {
        return passwrd;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getEmail() {
        return email;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public String getAcc_ifsc() {
        return acc_ifsc;
    }

    public String getAcc_branch() {
        return acc_branch;
    }

    public String getAcc_name() {
        return acc_name;
    }

    public String getSponser() {
        return sponser;
    }

    /**
     * pin and pin_number are distinct fields filled from distinct arguments, and neither getter
     * reads the other.
     */
    public String getPin() {
        return pin;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Like all getters here, it returns the field as stored, with no default when it is null.
     */
    public String getPackge() {
        return packge;
    }
}
