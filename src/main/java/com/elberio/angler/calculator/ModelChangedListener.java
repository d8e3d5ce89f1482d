package com.elberio.angler.calculator;

/**
 * Link between parameter cards and the calculator, keyed by parameter name.
 */
public interface ModelChangedListener {

    //objects which needs to be notified about user input invoke this event
    void setInput(String parameter, double value);

    //calculator uses this listener to get a value for parameter
    Double getInput(String parameter);

    void inputValid(String parameter, boolean value);
}
