package com.torvino.littlehotelier.util;

import android.text.TextUtils;

public class ValidatorUtils {

    /**
     * Luhn checksum: "79927398713" passes. Every character must be a digit, or parseInt throws. An
     * empty string sums to 0 and returns true.
     */
    private static boolean validateCreditCardNumber(String Ccnumber) {
        boolean ret = true;
        int sum = 0;

        final int SIZE = Ccnumber.length();
        final int[] temp = new int[SIZE];

// convert to int
        for (int i = 0; i < Ccnumber.length(); i++) {
            temp[i] = Integer.parseInt(Ccnumber.substring(i, i + 1));
        }

//Double and subtract 9 from every second digit, counted from the right
        for (int i = SIZE - 2; i >= 0; i -= 2) {
            temp[i] = temp[i] * 2;
            if (temp[i] > 9) {
                // For a doubled digit from 10 to 18, (x % 10) + 1 equals x - 9. For example, 8
                // doubled is 16, which becomes 7.
                temp[i] = (temp[i] % 10) + 1;
            }
        }

// What's the total?
        for (int i = 0; i < SIZE; i++) {
            sum += temp[i];
        }

// Is the sum divisible by 10?
        if (sum % 10 != 0) {
            ret = false;
        }

        return ret;
    }

    /**
     * Returns true when the address contains either of the two fixed domain fragments. Null or
     * empty returns false.
     */
    public static boolean isDemoUser(String emailAddress){
        if(!TextUtils.isEmpty(emailAddress)) {
            return emailAddress.contains("@vendorcorp") || emailAddress.contains("@innsuite") ? true : false;
        }else{
            return false;
        }
    }
    /**
     * Returns true is testValue is a valid numeric value including scientific notation
     *
     * @param testValue
     */
    public static boolean isValidNumeric(String testValue) {
        // testValue must be non-null. Under these rules "-1.5e+3" passes, while ".", "1." and
        // "1e5.2" fail.
        testValue = testValue.trim();
        if (testValue.length() == 0) {
            return false;
        }

        // A single sign or "." on its own is rejected.
        if (testValue.length() == 1 && !Character.isDigit(testValue.charAt(0))) {
            return false;
        }

        // Checking first char
        if (testValue.charAt(0) != '+' && testValue.charAt(0) != '-' && !Character.isDigit(testValue.charAt(0)) && testValue.charAt(0) != '.') {
            return false;
        }

        boolean hasEChar = false;
        for (int i = 1; i < testValue.length(); i++) {
            if (Character.isDigit(testValue.charAt(i)) == false
                    && testValue.charAt(i) != 'e' && testValue.charAt(i) != '.'
                    && testValue.charAt(i) != '+' && testValue.charAt(i) != '-') {
                return false;
            }

            // A '.' after an 'e' fails, and every '.' must be followed by a digit.
            if (testValue.charAt(i) == '.') { // check the value after '.' that must be a digit.
                if (hasEChar) { // 'e' already appeared
                    // can't continue
                    return false;
                }
                if (!((i + 1) < testValue.length())) { // no char after '.'
                    return false;
                }
                // after '.' is a digit
                if (Character.isDigit(testValue.charAt(i + 1)) == false) {
                    return false;
                }
            } else if (testValue.charAt(i) == 'e') {
                // check if the char before 'e' is a digit or not
                if (!Character.isDigit(testValue.charAt(i - 1))) {
                    return false;
                }

                // check if the char after 'e' is a digit or '+' or '-'
                if (!((i + 1) < testValue.length())) { // no char after 'e'
                    return false;
                }

                if (!Character.isDigit(testValue.charAt(i + 1))) {
                    // char after 'e' is not a digit.
                    if (testValue.charAt(i + 1) == '+' || testValue.charAt(i + 1) == '-') {
                        // do nothing
                    } else {
                        return false;
                    }
                }

                hasEChar = true;
            }
        }
        return true;
    }
}
