/*
 * Checks card input strings. The validate methods return false rather than throwing on null or
 * malformed input, and getCardType yields the Cards value whose kind decides the code length in
 * validateCVV.
 */
package com.torvino.littlehotelier.util;

import java.util.Calendar;

/**
 * Checks of a new card's number (Luhn), expiry and security code.
 */
public class CardValidator {

    public enum Cards {
        AMEX, OTHER
    }

    public static boolean validateCardNumber(String cardNumber) {
        // Spaces and hyphens are stripped; any other non-digit makes the 12-to-19-digit match
        // fail.
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Walks from the rightmost digit and doubles every second one. For 4111111111111111, eight
        // undoubled 1s give 8, seven doubled 1s give 14, and the leading 4 doubled gives 8, for a
        // sum of 30, so the number passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                // A doubled digit above 9 is reduced by 9, which equals the sum of its two digits,
                // e.g. 7*2=14 gives 5.
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** A month 1-12 and a four-digit year, not before the current month. */
    public static boolean validateExpiryDate(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (m < 1 || m > 12) {
                return false;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. In March, month 3 of this year passes
            // and month 2 fails, and a two-digit year such as 27 compares below the current year
            // and fails.
            return y > thisYear || (y == thisYear && m >= now.get(Calendar.MONTH) + 1);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static Cards getCardType(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        // All non-digits are stripped first; only a number starting 34 or 37 is AMEX.
        return digits.matches("^3[47].*") ? Cards.AMEX : Cards.OTHER;
    }

    /** Four digits for Amex, three for other cards. */
    public static boolean validateCVV(String code, Cards type) {
        if (code == null) {
            return false;
        }
        // A null type takes the three-digit branch; the code is not trimmed, so " 123" fails.
        return type == Cards.AMEX ? code.matches("\\d{4}") : code.matches("\\d{3}");
    }
}
