/*
 * Shortens large counts to at most one decimal place plus a unit letter, dividing by 1000 for each
 * step from thousands up to trillions.
 */
package com.drasavik.videodownforfb.uyil_video_downloader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils_video_downloader {
    private static final char[] UNITS = {'k', 'm', 'b', 't'};

    /**
     * Short count text: 999 stays "999", 1500 gives "1.5k", 2300000 gives "2.3m". iteration is
     * the unit to start from (0 = thousands).
     */
    public static String coolFormat(long n, int iteration) {
        return n < 1000 ? String.valueOf(n) : format(n / 1000.0, iteration);
    }

    private static String format(double value, int iteration) {
        // 999.95 and above would round to "1000", so it moves up one unit.
        if (value >= 999.95 && iteration < UNITS.length - 1) {
            // For example, n = 999950 gives 999.95 thousands, which moves up to 0.99995 and prints
            // "1m". At 't' it stops rising, so 5e15 prints "5000t".
            return format(value / 1000, iteration + 1);
        }
        // The US symbols keep a dot as the decimal separator whatever the device's locale.
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + UNITS[iteration];
    }
}
