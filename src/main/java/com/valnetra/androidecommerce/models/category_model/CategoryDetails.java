package com.valnetra.androidecommerce.models.category_model;

/**
 * A shop category, as App keeps it for HomePage_1.
 */
public class CategoryDetails {
}
