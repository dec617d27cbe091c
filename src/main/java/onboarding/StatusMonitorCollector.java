/*
 * Shared click handler whose five untyped slots are cast according to the type fixed at
 * construction. Type 0 confirms a time picker: it copies the picker's hour and minute into the
 * calendar, stores the resulting millis on the onboarding fragment and shows them formatted in the
 * text view. Any other type handles a shelf slot tap. Callers must pass the objects in the order
 * the chosen branch casts them, or the click fails with a ClassCastException.
 */
package onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneGroup;
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem;
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem;
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView;
import com.velrefen.draletra.ui.onboarding.OnboardingFragment4;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class StatusMonitorCollector implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public StatusMonitorCollector(Object object, Object object2, Object object3, Object object4, Object object5, int n) {
        this.type = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
        this.fifth = object5;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        switch (n) {
            default: {
                ShelfItem.DecorationPlacement placement = (ShelfItem.DecorationPlacement) this.first;
                ShelfRowView row = (ShelfRowView) this.second;
                ShelfSceneItem item = (ShelfSceneItem) this.third;
                ShelfSceneGroup group = (ShelfSceneGroup) this.fourth;
                AppCompatImageButton button = (AppCompatImageButton) this.fifth;
                // A placed decoration takes priority. The tap removes it by id, and the slot
                // callback does not fire.
                if (placement != null) {
                    row.onRemoveDecoration.invoke(placement.id);
                    break;
                }
                row.onSlotClick.invoke(item, group.id, button);
                break;
            }
            case 0: {
                Calendar calendar = (Calendar) this.first;
                MaterialTimePicker picker = (MaterialTimePicker) this.second;
                OnboardingFragment4 fragment = (OnboardingFragment4) this.third;
                TextView textView = (TextView) this.fourth;
                Format format = (SimpleDateFormat) this.fifth;
                // 11 = HOUR_OF_DAY, 12 = MINUTE
                calendar.set(11, picker.G0());
                calendar.set(12, picker.H0());
                // The millis are read after both set calls, so they include the chosen time. The
                // calendar's date fields keep their earlier values.
                fragment.readingTimeMillis = calendar.getTimeInMillis();
                textView.setText(format.format(Long.valueOf(calendar.getTimeInMillis())));
            }
        }
    }
}
