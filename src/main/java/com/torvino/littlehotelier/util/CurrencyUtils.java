package com.torvino.littlehotelier.util;

import android.content.Context;
import android.text.TextUtils;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * Money and locale helpers of the older screens. Amounts come from the API as plain numbers
 * ("150.00"); they are shown with the separators of the chosen app language.
 */
public class CurrencyUtils {

    /** The chosen app language code ("au" when none is chosen), sent as the API's locale. */
    public static String currentSelectedLocale() {
        String locale = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        return TextUtils.isEmpty(locale) ? "au" : locale;
    }

    /** The country of each app language code. */
    public static String getCountryCodeFromLanguage(String language) {
        if (language == null) {
            return "AU";
        }
        switch (language) {
            case "fr": return "FR";
            case "de": return "DE";
            case "in": return "ID";
            case "it": return "IT";
            case "pt": return "PT";
            case "es": return "ES";
            case "th": return "TH";
            default: return "AU";
        }
    }

    private static DecimalFormatSymbols symbols() {
        String language = currentSelectedLocale();
        return new DecimalFormatSymbols(new Locale(language, getCountryCodeFromLanguage(language)));
    }

    public static String thousandsSeparator() {
        return String.valueOf(symbols().getGroupingSeparator());
    }

    public static String decimalSeparator() {
        return String.valueOf(symbols().getDecimalSeparator());
    }

    /** A plain number ("1234.5") with the language's separators and two decimals ("1,234.50"). */
    public static String decimalFormat(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            return new DecimalFormat("#,##0.00", symbols()).format(Double.parseDouble(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** The amount with the currency's symbol in front ("$1,234.50"). */
    public static String getCurrencyMoneyString(String amount, Currency currency) {
        String symbol = currency == null || currency.getSymbol() == null ? "" : currency.getSymbol();
        return symbol + decimalFormat(amount);
    }

    public static String getCurrencyMoneyDecimalString(String amount, Currency currency) {
        return getCurrencyMoneyString(amount, currency);
    }

    /** A plain API amount as a number; 0 when it holds none. */
    public static float getMoneyWithOutCurrency(String amount) {
        return (float) convertCurrencyMoneyToDouble(amount);
    }

    /** An amount, plain or shown with the language's separators, as a number; 0 when it holds none. */
    public static double convertCurrencyMoneyToDouble(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            try {
                return new DecimalFormat("#,##0.00", symbols()).parse(amount.replaceAll("[^0-9.,-]", "")).doubleValue();
            } catch (ParseException parseException) {
                return 0;
            }
        }
    }

    /** The card type that a card number's first digits name, or "" when none. */
    public static String getCreditCardTypeByNumber(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (digits.startsWith("4")) {
            return "visa";
        } else if (digits.matches("^(5[1-5]|2[2-7]).*")) {
            return "mastercard";
        } else if (digits.matches("^3[47].*")) {
            return "amex";
        } else if (digits.matches("^(6011|65).*")) {
            return "discover";
        } else if (digits.matches("^3[068].*")) {
            return "diners";
        } else if (digits.matches("^35.*")) {
            return "jcb";
        }
        return "";
    }

    /** The Font Awesome glyph of a card type; the plain card glyph for other types. */
    public static String getCreditCardTypeFontIcon(Context context, String cardType) {
        String type = cardType == null ? "" : cardType.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z]", "");
        switch (type) {
            case "visa": return "\uf1f0";
            case "mastercard": return "\uf1f1";
            case "amex":
            case "americanexpress": return "\uf1f3";
            case "discover": return "\uf1f2";
            case "diners":
            case "dinersclub": return "\uf24c";
            case "jcb": return "\uf24b";
            default: return context.getString(R.string.awesome_fa_credits_card);
        }
    }
}
