/*
 * Carries search_scid, search_catid and search_pname as text. They are set only by the constructor
 * and read back through matching getters, with nothing in the class changing them afterwards.
 */
package com.valnetra.androidecommerce.models;

public class SearchModel {
    private String
            search_scid,
            search_catid,
            search_pname;

    public SearchModel(String search_scid, String search_catid, String search_pname) {
        this.search_scid = search_scid;
        this.search_catid = search_catid;
        this.search_pname = search_pname;
    }

    public String getSearch_scid() {
        return search_scid;
    }

    public String getSearch_catid() {
        return search_catid;
    }

    public String getSearch_pname() {
        return search_pname;
    }
}
