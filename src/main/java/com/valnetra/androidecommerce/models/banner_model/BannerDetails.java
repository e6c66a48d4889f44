package com.valnetra.androidecommerce.models.banner_model;

/**
 * A home-page banner, as App keeps it for HomePage_1.
 */
public class BannerDetails {
}
