package app.ui.text;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a number field hold at most digitsBeforePoint digits before the decimal point and
 * digitsAfterPoint after it; an edit that would break that is refused.
 */
public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
