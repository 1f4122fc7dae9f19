package com.calnovex.shoppingguide.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    /**
     * Strips trailing zeros: "12.50" becomes "12.5" and "100.00" becomes "100"; text that is not a
     * number comes back unchanged.
     */
    public static String formatNumber(String number) {
        try {
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String formatSaleCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Counts from 10000 up are shown in units of 万 with one decimal, cut off rather than
        // rounded: 123456 gives 12.3万 and 120000 gives 12万.
        return BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
