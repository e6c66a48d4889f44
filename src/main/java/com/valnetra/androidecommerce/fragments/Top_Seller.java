package com.valnetra.androidecommerce.fragments;

/**
 * The home page's Top Seller tab: the products the server ranks most ordered first.
 */
public class Top_Seller extends HomeTabProductList {

    @Override
    protected String endpoint() {
        return "get_product_top_seller";
    }
}
