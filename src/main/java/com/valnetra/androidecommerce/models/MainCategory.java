/*
 * Holds one category record as eight String fields set once by the constructor; the class has
 * getters only, so no method here changes a value after construction.
 */
package com.valnetra.androidecommerce.models;

public class MainCategory {

    private String mCatId, mCatName, mCatDescription, mCatPhoto, mRecStatus, mCreatedDate, mUnder, mLOrder;

    /**
     * Arguments are stored by position in this order; since all are Strings, swapping mUnder and
     * mLOrder would compile and store each in the other's field.
     */
    public MainCategory(String mCatId, String mCatName, String mCatDescription, String mCatPhoto,
                        String mRecStatus, String mCreatedDate, String mUnder, String mLOrder) {
        this.mCatId = mCatId;
        this.mCatName = mCatName;
        this.mCatDescription = mCatDescription;
        this.mCatPhoto = mCatPhoto;
        this.mRecStatus = mRecStatus;
        this.mCreatedDate = mCreatedDate;
        this.mUnder = mUnder;
        this.mLOrder = mLOrder;
    }

    public String getmCatId() {
        return mCatId;
    }

    public String getmCatName() {
        return mCatName;
    }

    public String getmCatDescription() {
        return mCatDescription;
    }

    public String getmCatPhoto() {
        return mCatPhoto;
    }

    public String getmRecStatus() {
        return mRecStatus;
    }

    public String getmCreatedDate() {
        return mCreatedDate;
    }

    public String getmUnder() {
        return mUnder;
    }

    public String getmLOrder() {
        return mLOrder;
    }
}
