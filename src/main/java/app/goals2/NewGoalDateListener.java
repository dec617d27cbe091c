/*
 * Applies a picked date to the new goal dialog. The Long millisecond argument is moved to the
 * start or end of its day in the default time zone, shown formatted in the matching text field,
 * and written to the dialog's goal.
 */
package app.goals2;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.databinding.DialogNewGoalBinding;
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewGoalDateListener implements Function1 {
    // 0 sets the end date; any other value sets the start date.
    public final int action;
    public final DialogNewGoalBinding binding;
    public final NewGoalDialog dialog;

    public NewGoalDateListener(int i, DialogNewGoalBinding dialogNewGoalBinding, NewGoalDialog newGoalDialog) {
        this.action = i;
        this.binding = dialogNewGoalBinding;
        this.dialog = newGoalDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        DialogNewGoalBinding dialogNewGoalBinding = this.binding;
        NewGoalDialog newGoalDialog = this.dialog;
        // A non-Long argument fails the cast and a null one fails unboxing, both before anything
        // changes.
        long longValue = ((Long) obj).longValue();
        switch (i) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longValue);
                ExtensionsKt.setEndOfDay(calendar);
                dialogNewGoalBinding.endDateText.setText(ExtensionsKt.formatDate(calendar.getTimeInMillis()));
                // The goal is used without a null check, so the dialog's goal must be set before a
                // date is picked; the end value written here matches the label above.
                newGoalDialog.goal.setEndDate(calendar.getTimeInMillis());
                break;
            default:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(longValue);
                ExtensionsKt.setStartOfDay(calendar2);
                dialogNewGoalBinding.startDateText.setText(ExtensionsKt.formatDate(calendar2.getTimeInMillis()));
                newGoalDialog.goal.setStartDate(calendar2.getTimeInMillis());
                break;
        }
        return Unit.INSTANCE;
    }
}
