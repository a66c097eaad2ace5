/*
 * Formats chart value labels as whole numbers.
 */
package chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedValueFormatter implements ValueFormatter {

    public RoundedValueFormatter() {
    }
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Math.round rounds half up, so 2.5 gives "3", 2.4 gives "2" and -2.5 gives "-2".
        return "" + Math.round(value);
    }
}
