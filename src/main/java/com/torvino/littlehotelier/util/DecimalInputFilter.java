/*
 * Input filter that keeps only digits and the separator that CurrencyUtils.decimalSeparator()
 * reports, dropping every other character that is typed or pasted.
 */
package com.torvino.littlehotelier.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence src, int start,
                               int end, Spanned dst, int dstart, int dend) {

        String allow = "0123456789" + CurrencyUtils.decimalSeparator();

        // A SpannableStringBuilder source is edited in place and returned. The loop walks
        // backwards so that each deletion leaves the indices still to be checked unchanged.
        if (src instanceof SpannableStringBuilder) {

            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) src;

            for (int i = end - 1; i >= start; i--) {

                char currentChar = src.charAt(i);

                if (!allow.contains(String.valueOf(currentChar))) {

                    sourceAsSpannableBuilder.delete(i, i + 1);

                }

            }

            return src;

        } else {

            // Other sources get a new string of the allowed characters; an empty result rejects
            // the whole insertion.
            StringBuilder filteredStringBuilder = new StringBuilder();

            for (int i = start; i < end; i++) {

                char currentChar = src.charAt(i);

                if (allow.contains(String.valueOf(currentChar))) {

                    filteredStringBuilder.append(currentChar);

                }

            }

            return filteredStringBuilder.toString();

        }
    }
}
