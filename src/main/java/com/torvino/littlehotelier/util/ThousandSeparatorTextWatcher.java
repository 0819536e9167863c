/*
 * Formats an EditText's numeric input as the user types, inserting the configured thousands
 * separator into the whole part and leaving the decimal part as typed. The constructor loads the
 * separators into static fields, which afterTextChanged, getDecimalFormattedString and
 * getOriginalString all read. On each edit, afterTextChanged detaches the watcher, fixes leading
 * zeros or a leading decimal marker, strips old separators, regroups the text, moves the cursor to
 * the end and reattaches the watcher.
 */
package com.torvino.littlehotelier.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Utility to format EditText so that when user type decimal value, the decimal is separated every thousand
 * Input: 99999.99
 * Output: 99,999.99
 */


public class ThousandSeparatorTextWatcher implements TextWatcher {

    private DecimalFormat df;
    /**
     * These separators are static, so every instance and getOriginalString use the values set by
     * the most recently built watcher.
     */
    private static String thousandSeparator;
    private static String decimalMarker;
    private EditText editText;

    public ThousandSeparatorTextWatcher(EditText editText) {
        this.editText = editText;
        thousandSeparator = CurrencyUtils.thousandsSeparator();
        decimalMarker = CurrencyUtils.decimalSeparator();
        
        // Used only when no language has been saved in preferences.
        Locale defaultLocale = new Locale("au", "AU");

        // Get setting language from the preferences
        String setLanguage = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);

        Locale locale = !TextUtils.isEmpty(setLanguage) ? new Locale(setLanguage, CurrencyUtils.getCountryCodeFromLanguage(setLanguage)) : defaultLocale;

        DecimalFormatSymbols newDfs = new DecimalFormatSymbols(locale);
        // Only the first character of each separator string is used for the format symbols.
        newDfs.setGroupingSeparator(thousandSeparator.charAt(0));
        newDfs.setDecimalSeparator(decimalMarker.charAt(0));

        df = new DecimalFormat("#,###.##", newDfs);
        df.setDecimalSeparatorAlwaysShown(true);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The watcher is detached while it rewrites the text, so its own writes do not trigger
            // afterTextChanged again.
            editText.removeTextChangedListener(this);
            String text = editText.getText().toString();
            if (text != null && !text.equals("")) {
                // Text that begins with the decimal marker is replaced by "0" plus the marker, and
                // any characters after it are dropped; e.g. ".5" becomes "0.".
                if (text.startsWith(decimalMarker)) {
                    text = "0" + decimalMarker;
                    HeapInternal.suppress_android_widget_TextView_setText(editText, text);
                }
                // Leading zeros before a whole number are collapsed to one; e.g. "007" finds
                // firstNotZero 2 and becomes "0" + "7" = "07", and "000" becomes "0".
                if (text.startsWith("0")&& !text.startsWith("0" + decimalMarker)) {
                    int firstNotZero = 0;
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) != '0') break;
                        else firstNotZero = i + 1;
                    }

                    String firstChar = Character.toString(text.charAt(0));
                    if(firstNotZero != 0) { // strip the extra leading zeros
                        firstChar = text.charAt(0) + text.substring(firstNotZero);
                    }

                    HeapInternal.suppress_android_widget_TextView_setText(editText, firstChar);
                }


                // The text is read again from the field rather than from the local text variable,
                // because the zero handling above changed only the field.
                String beforeFormat = editText.getText().toString();
                // Existing separators are removed before regrouping, so "1,2345" becomes "12345"
                // and then "12,345".
                if (beforeFormat.contains(thousandSeparator)) {
                    beforeFormat = beforeFormat.replace(thousandSeparator, "");
                }
                if (!text.equals("")) {
                    HeapInternal.suppress_android_widget_TextView_setText(editText, getDecimalFormattedString(beforeFormat));
                }
                // The cursor is put at the end after each rewrite so typing continues after the
                // last character.
                editText.setSelection(editText.getText().toString().length());
            }
            editText.setSelection(editText.getText().toString().length());

            HeapInternal.instrument_android_widget_TextView_addTextChangedListener(editText, this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The watcher is reattached even when formatting fails, so later edits are still
            // handled.
            HeapInternal.instrument_android_widget_TextView_addTextChangedListener(editText, this);
        }
    }

    //Only format the decimal ###.##, no currency format here so we dont have to convert double
    private static String getDecimalFormattedString(String value) {
        // Pattern.quote is needed because split takes a regex and a "." marker would otherwise
        // match any character. Only an exact two-part split is treated as having a decimal part.
        String[] splitValue = value.split(java.util.regex.Pattern.quote(decimalMarker));
        String wholeValue = "";
        String decimalValue = null;
        if (splitValue.length == 2) {
            wholeValue = splitValue[0];
            decimalValue = splitValue[1];
        } else {
            wholeValue = value;
        }


        String reverseValue = "";
        int count = 0;
        // The loop walks the whole part from right to left and adds a separator after each third
        // digit, except before the first digit; e.g. "1234567.8" becomes "1,234,567.8", and
        // "123456" becomes "123,456" rather than ",123,456".
        for (int i = wholeValue.length() - 1; i >= 0; i--) {
            reverseValue = wholeValue.charAt(i) + reverseValue;
            count++;
            if (count == 3 && i > 0) {
                reverseValue = thousandSeparator + reverseValue;
                count = 0;
            }
        }

        return (decimalValue != null) ? (reverseValue + decimalMarker + decimalValue) : reverseValue;


    }

    public static String getOriginalString(String value) {

        // Removes the grouping separator set by the most recently built watcher.
        return value.replace(thousandSeparator, "");
    }
}
