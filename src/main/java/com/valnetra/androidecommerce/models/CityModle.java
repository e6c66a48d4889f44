/*
 * Holds the same three kinds of value as CityModel under different names, but adds setters, so its
 * fields can change after construction.
 */
package com.valnetra.androidecommerce.models;

public class CityModle {

    private String cityId, city_state_id, city_city_name;

    public CityModle(String cityId, String city_state_id, String city_city_name) {
        this.cityId = cityId;
        this.city_state_id = city_state_id;
        this.city_city_name = city_city_name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity_state_id() {
        return city_state_id;
    }

    /**
     * Each setter changes one field only. Nothing ties city_state_id to cityId, so a caller can
     * set any combination of the two.
     */
    public void setCity_state_id(String city_state_id) {
        this.city_state_id = city_state_id;
    }

    public String getCity_city_name() {
        return city_city_name;
    }

    public void setCity_city_name(String city_city_name) {
        this.city_city_name = city_city_name;
    }
}
