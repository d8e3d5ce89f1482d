/*
 * Provides two two-decimal number formats. getFormatter returns one that always writes a dot as
 * the separator, for example 3.14159 as "3.14" and 0.5 as "0.50", while formatter uses the default
 * locale's symbols.
 */
package com.elberio.angler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

// decimal formats used across the app

public class NumberDecimalFormat {

    static NumberFormat decimalFormat = new DecimalFormat("#0.00",getSymbols());
    public static NumberFormat formatter = new DecimalFormat("#0.00");

    private static DecimalFormatSymbols getSymbols() {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMANY);
        otherSymbols.setDecimalSeparator('.');
        return otherSymbols;
    }

    public static NumberFormat getFormatter(){return decimalFormat;}

}
