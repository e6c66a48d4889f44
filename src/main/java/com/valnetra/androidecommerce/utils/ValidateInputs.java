package com.valnetra.androidecommerce.utils;

/**
 * Checks of what the user types.
 */
public class ValidateInputs {

    /**
     * A mobile number: ten digits.
     */
    public static boolean isValidNumber(String number) {
        // matches needs the whole string to be ten digits, so "+91", spaces or dashes fail, and
        // null is false.
        return number != null && number.matches("[0-9]{10}");
    }
}
