/*
 * Holds three strings, an id, a state_id and a city_name, fixed by the constructor and read only
 * through getters.
 */
package com.valnetra.androidecommerce.models;

public class CityModel {

    private String id,state_id,city_name;

    public CityModel(String id, String state_id, String city_name) {
        this.id = id;
        this.state_id = state_id;
        this.city_name = city_name;
    }

    public String getId() {
        return id;
    }

    public String getState_id() {
        return state_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
