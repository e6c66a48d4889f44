/*
 * Initialises the Facebook SDK once, when the process starts, and holds the banner and category
 * lists for the whole process. The getters return the live lists themselves, so a caller that adds
 * to one changes what every other caller sees.
 */
package com.valnetra.androidecommerce.app;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.valnetra.androidecommerce.models.banner_model.BannerDetails;
import com.valnetra.androidecommerce.models.category_model.CategoryDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises the SDK and keeps the banner and category lists the home page shares.
 */
public class App extends Application {

    private final List<BannerDetails> bannersList = new ArrayList<>();
    private final List<CategoryDetails> categoriesList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public List<BannerDetails> getBannersList() {
        return bannersList;
    }

    public List<CategoryDetails> getCategoriesList() {
        return categoriesList;
    }
}
