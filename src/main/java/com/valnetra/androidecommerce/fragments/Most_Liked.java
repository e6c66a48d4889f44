package com.valnetra.androidecommerce.fragments;

/**
 * The home page's Most Liked tab: the products the server ranks most liked first.
 */
public class Most_Liked extends HomeTabProductList {

    @Override
    protected String endpoint() {
        // Only the endpoint differs between the home tabs; HomeTabProductList does the rest.
        return "get_product_most_liked";
    }
}
