/*
 * Zero-pads picker values to at least two digits, so 5 shows as 05 and 123 stays 123.
 */
package onboarding;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int n) {
        return String.format("%02d", new Object[]{n});
    }
}
