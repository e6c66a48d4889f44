/*
 * Holds id, country_id and state_name as text, fixed at construction and exposed only through
 * getters. country_id is stored as given and is not checked against anything here.
 */
package com.valnetra.androidecommerce.models;

public class StateModel {
    private String
            id,
            country_id,
            state_name;

    public StateModel(String id, String country_id, String state_name) {
        this.id = id;
        this.country_id = country_id;
        this.state_name = state_name;
    }

    public String getId() {
        return id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getState_name() {
        return state_name;
    }
}
