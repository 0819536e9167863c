/*
 * Formats prices to two decimals in the default locale; null becomes 0.00.
 */
package com.torvino.littlehotelier.util;

public class PriceFormatterUtil {

    public static String getPriceString(Double price) {
        return String.format("%.2f", (price == null ? 0.0 : price));
    }
}
