package com.jj.christmasgifts;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Refuses an edit that would leave more digits before the decimal point, or after it, than
 * allowed.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        // With 18 and 2 this accepts "12.34", "12." and the empty text, but refuses "1.234" and
        // "1234567890123456789". The limits are counts of digits, not of characters.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole text as it would read after the edit: dest before dstart, then the new
        // characters, then dest after dend. Checking the whole text also catches a second point.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // null keeps the edit, an empty text refuses it
        return pattern.matcher(result).matches() ? null : "";
    }
}
