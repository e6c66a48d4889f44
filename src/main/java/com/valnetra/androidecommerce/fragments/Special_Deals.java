package com.valnetra.androidecommerce.fragments;

/**
 * The home page's Special Deals tab: the products the server ranks largest discount first.
 */
public class Special_Deals extends HomeTabProductList {

    @Override
    protected String endpoint() {
        return "get_product_super_deals";
    }
}
