package com.elberio.angler;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events. Each call sends one event with its argument as the single parameter.
 */
public class Firebase {

    /**
     * A free-form message, usually an upper-case tag followed by details, e.g. "FLASH set on".
     */
    public static void log(String message) {
        logEvent("app_log", "message", message);
    }

    /**
     * An action on the calculator screen, e.g. "open camera fab".
     */
    public static void logCalculator(String action) {
        logEvent("calculator", "action", action);
    }

    /**
     * The shape tile opened in the calculator, by its id name, e.g. "triangle_scalene".
     */
    public static void logCalculatorShape(String shape) {
        logEvent("calculator_shape", "shape", shape);
    }

    /**
     * Calculated values as parameter=value pairs, each followed by |.
     */
    public static void logCalculatorShapeCalculate(String values) {
        logEvent("calculator_shape_calculate", "values", values);
    }

    public static void logPhoneModelNotSupported(String deviceName) {
        logEvent("phone_model_not_supported", "device", deviceName);
    }

    public static void logPhoneModelSupported(String deviceName) {
        logEvent("phone_model_supported", "device", deviceName);
    }

    private static void logEvent(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        FirebaseAnalytics.getInstance(ApplicationContext.get()).logEvent(event, params);
    }
}
