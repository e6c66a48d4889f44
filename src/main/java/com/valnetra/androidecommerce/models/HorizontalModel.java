/*
 * Holds one item as nine String fields copied by position from the constructor, each with a getter
 * and setter that read or replace it and nothing else.
 */
package com.valnetra.androidecommerce.models;

public class HorizontalModel {

    private String imid,im_name,description,photo,recstatus,created_date,under,im_type,lorder;

    /**
     * All nine arguments are Strings in the order imid, im_name, description, photo, recstatus,
     * created_date, under, im_type, lorder. Swapping two still compiles and misplaces them, so
     * callers must keep this order.
     */
    public HorizontalModel(String imid, String im_name, String description, String photo, String recstatus, String created_date, String under, String im_type, String lorder) {
        this.imid = imid;
        this.im_name = im_name;
        this.description = description;
        this.photo = photo;
        this.recstatus = recstatus;
        this.created_date = created_date;
        this.under = under;
        this.im_type = im_type;
        this.lorder = lorder;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getIm_name() {
        return im_name;
    }

    public void setIm_name(String im_name) {
        this.im_name = im_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public void setRecstatus(String recstatus) {
        this.recstatus = recstatus;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * under and lorder are returned as unparsed text, so callers comparing or ordering by them
     * must convert them and handle null themselves.
     */
    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    public String getIm_type() {
        return im_type;
    }

    public void setIm_type(String im_type) {
        this.im_type = im_type;
    }

    public String getLorder() {
        return lorder;
    }

    public void setLorder(String lorder) {
        this.lorder = lorder;
    }


}
