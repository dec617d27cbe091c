/*
 * Click handler that opens one of two dialogs through the activity's support fragment manager and
 * routes the dialog's result back to the readathon dialog fragment through a goals callback. Type
 * 0 shows the goal dialog with callback mode 0. Any other type shows the prompt dialog with
 * callback mode 1. The activity only supplies the fragment manager.
 */
package app.calrenix;

import android.view.View;

import com.velrefen.draletra.ui.mainActivity.MainActivity;
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment;
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixGoalDialog;
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixPromptDialog;

public final class CalrenixDialogClickListener implements View.OnClickListener {
    /**
     * Selects the dialog. Only 0 is handled specially, and every other value means the prompt
     * dialog.
     */
    public final int type;
    public final MainActivity activity;
    public final AddReadthonDialogFragment fragment;

    public CalrenixDialogClickListener(MainActivity mainActivity, AddReadthonDialogFragment addReadthonDialogFragment, int n) {
        this.type = n;
        this.activity = mainActivity;
        this.fragment = addReadthonDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        MainActivity mainActivity = this.activity;
        AddReadthonDialogFragment addReadthonDialogFragment = this.fragment;
        switch (n) {
            default: {
                AddCalrenixPromptDialog promptDialog = new AddCalrenixPromptDialog();
                promptDialog.setCallback(new CalrenixGoalsCallback(addReadthonDialogFragment, 1));
                promptDialog.show(mainActivity.getSupportFragmentManager(), "CalrenixPrompt");
                break;
            }
            case 0: {
                AddCalrenixGoalDialog goalDialog = new AddCalrenixGoalDialog();
                goalDialog.setCallback(new CalrenixGoalsCallback(addReadthonDialogFragment, 0));
                goalDialog.show(mainActivity.getSupportFragmentManager(), "CalrenixGoal");
            }
        }
    }

}
