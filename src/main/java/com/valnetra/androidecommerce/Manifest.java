/*
 * Holds the app's cloud-to-device messaging permission name as a string constant.
 */
package com.valnetra.androidecommerce;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.valnetra.androidecommerce.permission.C2D_MESSAGE";
    }

    public Manifest() {
    }
}
