/*
 * Text watcher that rewrites an EditText's amount after every edit. It strips grouping separators,
 * reparses the number with BigDecimal and formats it again with grouping and at most two fraction
 * digits. The separators come from CurrencyUtils and are installed into DecimalFormatSymbols built
 * from the saved locale. To avoid reacting to its own change, it detaches itself, sets the text,
 * moves the cursor to the end and then reattaches.
 */
package com.torvino.littlehotelier.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyTextWatcher implements TextWatcher {
    private static final int MAX_DECIMAL = 2;

    private final EditText editText;
    private Locale locale;
    private DecimalFormatSymbols symbols;

    /**
     * The grouping and decimal symbols are computed once here, so a later locale change needs a
     * new watcher.
     */
    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
        locale = new Locale("au", "AU");
        String localeStr = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (!TextUtils.isEmpty(localeStr)) {
            locale = new Locale(localeStr, CurrencyUtils.getCountryCodeFromLanguage(localeStr));
        }
        symbols = new DecimalFormatSymbols(locale);
        symbols.setGroupingSeparator(CurrencyUtils.thousandsSeparator().charAt(0));
        symbols.setDecimalSeparator(CurrencyUtils.decimalSeparator().charAt(0));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // before replacing, remove thousands separator first
        String text = s.toString().replaceAll("[" + CurrencyUtils.thousandsSeparator() + "]", "");
        if (text.isEmpty()) return;
        String out = text.contains(CurrencyUtils.decimalSeparator()) ? formatDecimal(text) : formatInteger(text);
        // Removing the listener first stops setText from triggering afterTextChanged again and
        // looping.
        editText.removeTextChangedListener(this);
        HeapInternal.suppress_android_widget_TextView_setText(editText, out);
        // setText resets the cursor, so it is moved to the end of the new text.
        handleSelection();
        HeapInternal.instrument_android_widget_TextView_addTextChangedListener(editText, this);
    }

    private String formatInteger(String str) {
        // Expects digits only. For example, 1234567 becomes 1,234,567 with comma grouping, and any
        // other character makes BigDecimal throw NumberFormatException.
        BigDecimal parsed = new BigDecimal(str);
        DecimalFormat formatter = new DecimalFormat("#,###", symbols);
        return formatter.format(parsed);
    }

    private String formatDecimal(String str) {

        // A lone separator is kept as typed, because BigDecimal cannot parse it.
        if (str.equals(CurrencyUtils.decimalSeparator())) {
            return CurrencyUtils.decimalSeparator();
        }

        StringBuilder builder = new StringBuilder();

        boolean decimalFound = false;

        char[] chars = str.toCharArray();

        // keep only the last separator, normalised to '.'
        for (int i = chars.length - 1; i >= 0; i--) {

            if (chars[i] == ',' || chars[i] == '.') {

                if (!decimalFound) {

                    builder.append('.');

                    decimalFound = true;

                }

            } else {

                builder.append(chars[i]);

            }

        }

        // Normalising to '.' lets BigDecimal parse the text whatever the locale, e.g. 12,3 becomes
        // 12.3.
        String str2 = builder.reverse().toString();
        BigDecimal parsed = new BigDecimal(str2);
        // The pattern shows as many fraction digits as were typed, up to two. So 12.3 keeps one
        // decimal, and 12. keeps its trailing separator.
        DecimalFormat formatter = new DecimalFormat("###,###,##0." + getDecimalPattern(str2), symbols);
        return formatter.format(parsed);
    }

    private String getDecimalPattern(String str) {
        // Counts the characters after the '.', e.g. 12.345 gives 3 before the cap.
        int decimalCount = str.length() - str.indexOf(".") - 1;
        // cap the fraction digits at MAX_DECIMAL
        if (decimalCount >= MAX_DECIMAL) decimalCount = MAX_DECIMAL;
        StringBuilder decimal = new StringBuilder();
        for (int i = 0; i < decimalCount; i++) {
            decimal.append("0");
        }
        return decimal.toString();
    }

    private void handleSelection() {
        editText.setSelection(editText.getText().length());
    }
}
