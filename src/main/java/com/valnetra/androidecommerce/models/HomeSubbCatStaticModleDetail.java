/*
 * Maps one JSON object to Java fields through Gson: each @SerializedName gives the JSON key read
 * into, and written from, the field under it. @Expose marks the field for inclusion when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation; without that setting it has no
 * effect. With no constructor declared, the class has the implicit no-argument one, and Gson fills
 * the fields after creating the object. Keys missing from the JSON leave their fields null, and
 * keys not named in any annotation are ignored. The getters and setters only read and write these
 * fields, so a record can be read after parsing or changed before being written back out.
 */
package com.valnetra.androidecommerce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSubbCatStaticModleDetail {

        /**
         * The key pid lands in home_Sub_id; for input {"pid":"7"}, getHome_Sub_id() returns "7".
         */
        @SerializedName("pid")
        @Expose
        private String home_Sub_id;

        @SerializedName("scid")
        @Expose
        private String home_Sub_scid;

        @SerializedName("capacity")
        @Expose
        private String home_Sub_capacity;

        /**
         * Only the pprice key is mapped here; the class has no field for sprice or pcid, so those
         * keys, if present in the JSON, are dropped during parsing.
         */
        @SerializedName("pprice")
        @Expose
        private String home_Sub_pprice;

        @SerializedName("units")
        @Expose
        private String home_Sub_units;

        @SerializedName("disc")
        @Expose
        private String home_Sub_disc;

        @SerializedName("cashback")
        @Expose
        private String home_Sub_cashback;

        /**
         * The key shopid is stored in home_Sub_shopidk, and its accessors use that same spelling,
         * so callers must look for shopidk.
         */
        @SerializedName("shopid")
        @Expose
        private String home_Sub_shopidk;

        @SerializedName("fname")
        @Expose
        private String home_Sub_fname;

        @SerializedName("catid")
        @Expose
        private String home_Sub_catid;

        @SerializedName("cat_name")
        @Expose
        private String home_Sub_cat_name;

        @SerializedName("brand")
        @Expose
        private String home_Sub_brand;

        @SerializedName("brandid")
        @Expose
        private String home_Sub_brandid;

        @SerializedName("pname")
        @Expose
        private String home_Sub_pname;

        @SerializedName("pdescr")
        @Expose
        private String home_Sub_pdescr;

        /**
         * The five photo keys map to five separate fields; a response carrying fewer of them
         * leaves the rest null.
         */
        @SerializedName("photo1")
        @Expose
        private String home_Sub_photo1;

        @SerializedName("photo2")
        @Expose
        private String home_Sub_photo2;

        @SerializedName("photo3")
        @Expose
        private String home_Sub_photo3;

        @SerializedName("photo4")
        @Expose
        private String home_Sub_photo4;

        @SerializedName("photo5")
        @Expose
        private String home_Sub_photo5;

        /**
         * disp_order is read as a String; ordering by it as text puts "10" before "9", so compare
         * parsed numbers instead.
         */
        @SerializedName("disp_order")
        @Expose
        private String home_Sub_disp_order;

        @SerializedName("keywords")
        @Expose
        private String home_Sub_keywords;

        @SerializedName("pcode")
        @Expose
        private String home_Sub_pcode;

        @SerializedName("recstatus")
        @Expose
        private String home_Sub_recstatus;

        /**
         * created_date is held exactly as sent, with no date parsing, so its format is whatever
         * the JSON carries.
         */
        @SerializedName("created_date")
        @Expose
        private String home_Sub_created_date;

        /**
         * Returns null when the parsed JSON had no pid key.
         */
        public String getHome_Sub_id() {
                return home_Sub_id;
        }

        /**
         * A value set here is written under the pid key when the object is serialized. By default
         * Gson omits null fields, so setHome_Sub_id(null) drops the key from the output.
         */
        public void setHome_Sub_id(String home_Sub_id) {
                this.home_Sub_id = home_Sub_id;
        }

        public String getHome_Sub_scid() {
                return home_Sub_scid;
        }

        public void setHome_Sub_scid(String home_Sub_scid) {
                this.home_Sub_scid = home_Sub_scid;
        }

        public String getHome_Sub_capacity() {
                return home_Sub_capacity;
        }

        public void setHome_Sub_capacity(String home_Sub_capacity) {
                this.home_Sub_capacity = home_Sub_capacity;
        }

        public String getHome_Sub_pprice() {
                return home_Sub_pprice;
        }

        public void setHome_Sub_pprice(String home_Sub_pprice) {
                this.home_Sub_pprice = home_Sub_pprice;
        }

        public String getHome_Sub_units() {
                return home_Sub_units;
        }

        public void setHome_Sub_units(String home_Sub_units) {
                this.home_Sub_units = home_Sub_units;
        }

        public String getHome_Sub_disc() {
                return home_Sub_disc;
        }

        public void setHome_Sub_disc(String home_Sub_disc) {
                this.home_Sub_disc = home_Sub_disc;
        }

        public String getHome_Sub_cashback() {
                return home_Sub_cashback;
        }

        public void setHome_Sub_cashback(String home_Sub_cashback) {
                this.home_Sub_cashback = home_Sub_cashback;
        }

        public String getHome_Sub_shopidk() {
                return home_Sub_shopidk;
        }

        /**
         * Named shopidk like its field, but the value still travels under the JSON key shopid.
         */
        public void setHome_Sub_shopidk(String home_Sub_shopidk) {
                this.home_Sub_shopidk = home_Sub_shopidk;
        }

        public String getHome_Sub_fname() {
                return home_Sub_fname;
        }

        public void setHome_Sub_fname(String home_Sub_fname) {
                this.home_Sub_fname = home_Sub_fname;
        }

        public String getHome_Sub_catid() {
                return home_Sub_catid;
        }

        public void setHome_Sub_catid(String home_Sub_catid) {
                this.home_Sub_catid = home_Sub_catid;
        }

        public String getHome_Sub_cat_name() {
                return home_Sub_cat_name;
        }

        public void setHome_Sub_cat_name(String home_Sub_cat_name) {
                this.home_Sub_cat_name = home_Sub_cat_name;
        }

        public String getHome_Sub_brand() {
                return home_Sub_brand;
        }

        public void setHome_Sub_brand(String home_Sub_brand) {
                this.home_Sub_brand = home_Sub_brand;
        }

        public String getHome_Sub_brandid() {
                return home_Sub_brandid;
        }

        public void setHome_Sub_brandid(String home_Sub_brandid) {
                this.home_Sub_brandid = home_Sub_brandid;
        }

        public String getHome_Sub_pname() {
                return home_Sub_pname;
        }

        public void setHome_Sub_pname(String home_Sub_pname) {
                this.home_Sub_pname = home_Sub_pname;
        }

        public String getHome_Sub_pdescr() {
                return home_Sub_pdescr;
        }

        public void setHome_Sub_pdescr(String home_Sub_pdescr) {
                this.home_Sub_pdescr = home_Sub_pdescr;
        }

        /**
         * Photo accessors return the raw strings with no check that they are non-empty.
         */
        public String getHome_Sub_photo1() {
                return home_Sub_photo1;
        }

        public void setHome_Sub_photo1(String home_Sub_photo1) {
                this.home_Sub_photo1 = home_Sub_photo1;
        }

        public String getHome_Sub_photo2() {
                return home_Sub_photo2;
        }

        public void setHome_Sub_photo2(String home_Sub_photo2) {
                this.home_Sub_photo2 = home_Sub_photo2;
        }

        public String getHome_Sub_photo3() {
                return home_Sub_photo3;
        }

        public void setHome_Sub_photo3(String home_Sub_photo3) {
                this.home_Sub_photo3 = home_Sub_photo3;
        }

        public String getHome_Sub_photo4() {
                return home_Sub_photo4;
        }

        public void setHome_Sub_photo4(String home_Sub_photo4) {
                this.home_Sub_photo4 = home_Sub_photo4;
        }

        public String getHome_Sub_photo5() {
                return home_Sub_photo5;
        }

        public void setHome_Sub_photo5(String home_Sub_photo5) {
                this.home_Sub_photo5 = home_Sub_photo5;
        }

        public String getHome_Sub_disp_order() {
                return home_Sub_disp_order;
        }

        public void setHome_Sub_disp_order(String home_Sub_disp_order) {
                this.home_Sub_disp_order = home_Sub_disp_order;
        }

        public String getHome_Sub_keywords() {
                return home_Sub_keywords;
        }

        public void setHome_Sub_keywords(String home_Sub_keywords) {
                this.home_Sub_keywords = home_Sub_keywords;
        }

        public String getHome_Sub_pcode() {
                return home_Sub_pcode;
        }

        public void setHome_Sub_pcode(String home_Sub_pcode) {
                this.home_Sub_pcode = home_Sub_pcode;
        }

        public String getHome_Sub_recstatus() {
                return home_Sub_recstatus;
        }

        public void setHome_Sub_recstatus(String home_Sub_recstatus) {
                this.home_Sub_recstatus = home_Sub_recstatus;
        }

        public String getHome_Sub_created_date() {
                return home_Sub_created_date;
        }

        /**
         * Setting created_date replaces the stored text; nothing checks its format before it is
         * serialized.
         */
        public void setHome_Sub_created_date(String home_Sub_created_date) {
                this.home_Sub_created_date = home_Sub_created_date;
        }
}
