/*
 * Holds nine text values for one entry. The constructor sets them together, then each is read or
 * replaced alone through a getter and setter pair. Setters accept any String, null included,
 * without validation. No field is computed from another, so changing one leaves the rest
 * untouched.
 */
package com.valnetra.androidecommerce.models;

public class ViewPagerModel {
    private String
    imid,
            im_name,
            description,
            photo,
            recstatus,
            created_date,
            under,
            im_type,
            lorder;

    /**
     * Every parameter is a String, so arguments passed out of this order compile and end up under
     * the wrong fields.
     */
    public ViewPagerModel(String imid, String im_name, String description, String photo, String recstatus,
                          String created_date, String under, String im_type, String lorder) {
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

    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    /**
     * Returns im_type as free text. The class does not limit it to any set of values.
     */
    public String getIm_type() {
        return im_type;
    }

    public void setIm_type(String im_type) {
        this.im_type = im_type;
    }

    /**
     * lorder is text, so sorting entries with String.compareTo places "10" before "9". Parse it to
     * an integer for numeric order.
     */
    public String getLorder() {
        return lorder;
    }

    public void setLorder(String lorder) {
        this.lorder = lorder;
    }
}
