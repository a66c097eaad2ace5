/*
 * Axis formatter that labels a single axis position.
 */
package chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class SpecialAxisFormatter implements AxisValueFormatter {
    public SpecialAxisFormatter() {
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        // Only the exact value 6 is labelled, with the text "0". Every other value, even 6.01,
        // gets an empty label.
        return value == (float)6 ? "0" : "";
    }
}
