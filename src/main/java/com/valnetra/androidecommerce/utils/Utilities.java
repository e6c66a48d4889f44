/*
 * Small static helpers: a connectivity check and a shake of the toolbar cart icon.
 */
package com.valnetra.androidecommerce.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;

/**
 * Helpers shared by the screens.
 */
public class Utilities {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service or no active network both count as offline; only a connected
        // active network returns true.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shakes the toolbar's cart icon once, after the cart has changed.
     */
    public static void animateCartMenuIcon(Context context, MainActivity activity) {
        View cartIcon = activity.findViewById(R.id.cart_icon);
        // When the activity has no view with that id, nothing happens and no animation is loaded.
        if (cartIcon != null) {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_icon);
            cartIcon.startAnimation(shake);
        }
    }
}
