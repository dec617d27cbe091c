/*
 * Applies a picked date to the edit goal dialog. The Long argument, a millisecond time, is moved
 * to the start or end of its day in a Calendar, shown formatted in the matching text field, and
 * stored on the dialog's goal when one is set.
 */
package app.goals2;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.databinding.DialogEditGoalBinding;
import com.velrefen.draletra.models.GoalModel;
import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditGoalDateListener implements Function1 {
    // 0 sets the end date; any other value sets the start date.
    public final int action;
    public final DialogEditGoalBinding binding;
    public final EditGoalDialog dialog;

    public EditGoalDateListener(int i, DialogEditGoalBinding dialogEditGoalBinding, EditGoalDialog editGoalDialog) {
        this.action = i;
        this.binding = dialogEditGoalBinding;
        this.dialog = editGoalDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        DialogEditGoalBinding dialogEditGoalBinding = this.binding;
        EditGoalDialog editGoalDialog = this.dialog;
        // A non-Long argument fails the cast and a null one fails unboxing, both before any field
        // changes.
        long longValue = ((Long) obj).longValue();
        switch (i) {
            case 0:
                // Calendar.getInstance uses the default time zone, so the day boundary is that of
                // the device's zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longValue);
                ExtensionsKt.setEndOfDay(calendar);
                // The same adjusted value feeds both the label and the goal, so the two always
                // agree.
                dialogEditGoalBinding.endDateText.setText(ExtensionsKt.formatDate(calendar.getTimeInMillis()));
                GoalModel goalModel = editGoalDialog.goal;
                // With no goal set, only the label changes.
                if (goalModel != null) {
                    goalModel.setEndDate(calendar.getTimeInMillis());
                    break;
                }
                break;
            default:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(longValue);
                ExtensionsKt.setStartOfDay(calendar2);
                dialogEditGoalBinding.startDateText.setText(ExtensionsKt.formatDate(calendar2.getTimeInMillis()));
                GoalModel goalModel2 = editGoalDialog.goal;
                if (goalModel2 != null) {
                    goalModel2.setStartDate(calendar2.getTimeInMillis());
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
