/*
 * Serves two unrelated clicks, told apart by which constructor ran. Mode 0 opens the add-session
 * dialog, and mode 1 confirms the finish-reading dialog and publishes its result. The Object
 * fields are cast back per mode, so mode and field contents must stay paired.
 */
package app.bookdetails.callbacks;

import android.view.View;

import com.velrefen.draletra.databinding.DialogFinishReadingBinding;
import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog;

public final class FinishReadingClickListener implements View.OnClickListener {
    public final boolean confirmed;
    public final Object target;
    public final int mode;
    public final Object dialog;

    public FinishReadingClickListener(DialogFinishReadingBinding target, boolean confirmed, FinishBookDialog dialog) {
        this.mode = 1;
        this.target = target;
        this.confirmed = confirmed;
        this.dialog = dialog;
    }

    /**
     * Here target holds the logic and dialog holds the book, whatever the field names suggest.
     */
    public FinishReadingClickListener(BookModel dialog, CommonBookDetailsLogic target, boolean confirmed) {
        this.mode = 0;
        this.target = target;
        this.dialog = dialog;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                ((CommonBookDetailsLogic)this.target).showAddSessionDialog((BookModel)this.dialog, this.confirmed);
                break;
            default:
                DialogFinishReadingBinding binding = (DialogFinishReadingBinding)this.target;
                FinishBookDialog finishDialog = (FinishBookDialog)this.dialog;
                // A rating of 0 does nothing and leaves the dialog open. With rating 3.5,
                // confirmed false and the box checked, publishResult(true) runs and the dialog
                // closes. When confirmed is true, false is published and the checkbox is ignored.
                if (binding.ratingBar.getRating() > (float)0) {
                    if (this.confirmed) {
                        finishDialog.publishResult(false);
                    } else {
                        finishDialog.publishResult(binding.checkBox.isChecked());
                    }

                    finishDialog.dismiss();
                }

                return;
        }

    }
}
