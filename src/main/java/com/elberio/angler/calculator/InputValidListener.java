package com.elberio.angler.calculator;

/**
 * Reports whether the input for the named parameter is valid.
 */
public interface InputValidListener {

    void inputValid(boolean val, String parameter);
}
