/*
 * Receives a picked date as a Long of epoch milliseconds and writes it into the held Calendar. It
 * then shows the date formatted in the held TextView and stores it on the dialog's view model or
 * book. Variant 0 treats the dialog as the add-book dialog and any other variant as the edit-book
 * dialog; both run the same steps. The boolean picks the destination: true calls
 * onStartDateChanged and false sets the book's DalmeFenInLong value. It returns Unit, as a Kotlin
 * Function1 must.
 */
package app.addbook.ui;

import android.widget.TextView;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment;
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment;
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DateSelectedCallback implements Function1 {
    public final int variant;
    public final Calendar calendar;
    public final TextView dateView;
    public final BaseBindingDialogFragment dialog;
    public final boolean isSelectingEnd;

    public DateSelectedCallback(Calendar calendar, TextView textView, boolean z, BaseBindingDialogFragment baseBindingDialogFragment, int i) {
        this.variant = i;
        this.calendar = calendar;
        this.dateView = textView;
        this.isSelectingEnd = z;
        this.dialog = baseBindingDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        BaseBindingDialogFragment baseBindingDialogFragment = this.dialog;
        Calendar calendar = this.calendar;
        TextView textView = this.dateView;
        boolean z = this.isSelectingEnd;
        switch (i) {
            case 0:
                // The argument must be a non-null Long: any other type throws ClassCastException,
                // and null throws NullPointerException on unboxing.
                long longValue = (Long) obj;
                // This cast ties variant 0 to AddBookDialogFragment, so building this variant with
                // another dialog type fails here at call time.
                AddBookDialogFragment addBookDialogFragment = (AddBookDialogFragment) baseBindingDialogFragment;
                calendar.setTimeInMillis(longValue);
                // Both the displayed text and the stored value are read back from the Calendar, so
                // they carry the same milliseconds.
                textView.setText(ExtensionsKt.toDateString(calendar.getTimeInMillis()));
                if (z) {
                    addBookDialogFragment.getViewModel().onStartDateChanged(calendar.getTimeInMillis());
                    break;
                } else {
                    addBookDialogFragment.getViewModel().getBook().setDalmeFenInLong(calendar.getTimeInMillis());
                    break;
                }
            default:
                long longValue2 = (Long) obj;
                // Same steps as variant 0, but the cast requires an EditBookDialogFragment.
                EditBookDialogFragment editBookDialogFragment = (EditBookDialogFragment) baseBindingDialogFragment;
                calendar.setTimeInMillis(longValue2);
                textView.setText(ExtensionsKt.toDateString(calendar.getTimeInMillis()));
                if (z) {
                    editBookDialogFragment.getViewModel().onStartDateChanged(calendar.getTimeInMillis());
                    break;
                } else {
                    editBookDialogFragment.getViewModel().getBook().setDalmeFenInLong(calendar.getTimeInMillis());
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
