/*
 * Builds styled SpannableStringBuilder text for status messages and room labels by bolding parts
 * of a string. It also provides simple capitalisation helpers and maps extra category names to
 * localised strings. Each method is static and stands alone; none of them shares any state.
 */
package com.torvino.littlehotelier.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.torvino.littlehotelier.R;

import javax.annotation.Nullable;

public class StringStyleUtils {


    public static SpannableStringBuilder getCheckedInString(String name, Context mContext) {
        // The template resource has {NAME} and {PARAMS} placeholders, which are filled with the
        // guest name and the checked-in word; name must be non-null for replace to work.
        String suffix = mContext.getResources().getString(R.string.string_checked_in_capitalize);
        String finalString = mContext.getResources().getString(R.string.string_is_now_with_params).replace("{NAME}", name).replace("{PARAMS}", suffix);

        SpannableStringBuilder str = new SpannableStringBuilder(finalString);

        // indexOf finds the first occurrence, so if the name also appears earlier in the template
        // text, the bold span lands on that earlier place. The same holds for the suffix below.
        int nameStart =  finalString.indexOf(name);
        int nameEnd = nameStart + name.length();

        // Each highlighted part gets two spans, bold and 1.1x size, over the same range.
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.1f), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int suffixStart =  finalString.indexOf(suffix);
        int suffixEnd = suffixStart + suffix.length();

        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), suffixStart, suffixEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.1f), suffixStart, suffixEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    public static SpannableStringBuilder getCheckedOutString(String name, Context mContext) {
        // Works the same way as getCheckedInString, but fills {PARAMS} with the checked-out word.
        String suffix = mContext.getResources().getString(R.string.string_checked_out_capitalize);
        String finalString = mContext.getResources().getString(R.string.string_is_now_with_params).replace("{NAME}", name).replace("{PARAMS}", suffix);

        SpannableStringBuilder str = new SpannableStringBuilder(finalString);

        int nameStart =  finalString.indexOf(name);
        int nameEnd = nameStart + name.length();

        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.1f), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int suffixStart =  finalString.indexOf(suffix);
        int suffixEnd = suffixStart + suffix.length();


        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), suffixStart, suffixEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.1f), suffixStart, suffixEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    public static SpannableStringBuilder getRoomTypeAndNumberStyleText(String roomType, String roomNumber){
        String type = "";
        String number = "";

        if(!TextUtils.isEmpty(roomType))
            type = roomType;

        if(!TextUtils.isEmpty(roomNumber))
            number = roomNumber;

        // Missing parts become empty strings, so the space is always present; e.g. "Double" and
        // "12" give "Double 12" with characters 0 to 6 bold.
        String finalString = type + " " + number;
        SpannableStringBuilder str = new SpannableStringBuilder(finalString);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static SpannableStringBuilder getRoomTypeAndNumberStyleTextInverse(String roomType, String roomNumber){
        String type = "";
        String number = "";

        if(!TextUtils.isEmpty(roomType))
            type = roomType;

        if(!TextUtils.isEmpty(roomNumber))
            number = roomNumber;

        String finalString = type + " " + number;
        SpannableStringBuilder str = new SpannableStringBuilder(finalString);
        // The bold range starts at the separating space and runs to the end; e.g. "Double" and
        // "12" bold " 12".
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), type.length(), finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static SpannableStringBuilder getSuccessBold(@Nullable Context context){
        String successStr;
        if(context != null) {
            successStr = context.getResources().getText(R.string.string_success) + "!";
        }else{
            // Without a context, a literal English text is used in place of the resource.
            successStr = "Success!";
        }
        SpannableStringBuilder str = new SpannableStringBuilder(successStr);
        // The bold range stops one character short, so the trailing "!" stays normal weight.
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, successStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static SpannableStringBuilder getFirstBoldLastNormalString(String firstBoldString, String lastString){
        String finalString = firstBoldString + " " + lastString;

        SpannableStringBuilder str = new SpannableStringBuilder(finalString);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, firstBoldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static String capitizeString(String str) {
        // Blank or whitespace-only input returns "". Otherwise only the first character is
        // uppercased and the rest is kept, e.g. "hotel" becomes "Hotel". Leading spaces are not
        // trimmed, so " hotel" is returned unchanged.
        return str.trim().equals("") ? "" : str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String capitailizeWord(String line) {
        // The whole line is lowercased first. Then each character that follows a space is
        // uppercased, e.g. "hELLO wORLD" becomes "Hello World". Only the space character counts as
        // a word break, and the result is trimmed.
        String lines = line.toLowerCase();
        StringBuffer stringBuffer = new StringBuffer();
        char prevChar = ' ';
        for (int i = 0; i < lines.length(); ++i) {
            if (prevChar == ' ' && lines.charAt(i) != ' ') {
                stringBuffer.append(Character.toUpperCase(lines.charAt(i)));
            } else {
                stringBuffer.append(lines.charAt(i));
            }
            prevChar = lines.charAt(i);
        }
        return stringBuffer.toString().trim();
    }

    public static String localizableExtraCategory(String category, Context context){
        // Matching is case-insensitive on the five exact category names. Any other value is
        // returned lowercased, e.g. "Daily" comes back as "daily".
        String result = category.toLowerCase();
        switch (result){
            case "per booking" :
                result = context.getString(R.string.string_per_booking);
                break;
            case "per room" :
                result = context.getString(R.string.string_per_room);
                break;
            case "per room per night" :
                result = context.getString(R.string.string_per_room_per_night);
                break;
            case "per person per night" :
                result = context.getString(R.string.string_per_person_per_night);
                break;
            case "per person" :
                result = context.getString(R.string.string_per_person);
                break;
        }
        return result;
    }
}
