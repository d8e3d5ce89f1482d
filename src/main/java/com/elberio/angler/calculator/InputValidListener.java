package com.elberio.angler.calculator;

/**
 * Reports whether Calculate may be enabled, with the shape's warning (empty when there is none).
 */
public interface InputValidListener {

    void inputValid(boolean enabled, String message);
}
