/*
 * Reacts to each result emitted to the configure activity. On success it refreshes the widgets,
 * reports an OK result carrying the widget id and finishes. On failure it replaces the current
 * dialog with the failure message and two buttons: retry reloads the collections and cancel
 * finishes. Any other result type throws.
 */
package app.bookshelf.widget;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.twodoor.draletra.R;
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult;
import com.velrefen.draletra.bookshelf.presentation.ShelfMessagesKt;
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity;
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShowResultCollector implements FlowCollector {
    public final BeldeZaConfigureActivity activity;
    public final int appWidgetId;

    public ShowResultCollector(BeldeZaConfigureActivity beldeZaConfigureActivity, int appWidgetId) {
        this.activity = beldeZaConfigureActivity;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ShelfResult shelfResult = (ShelfResult) obj;
        boolean isSuccess = shelfResult instanceof ShelfResult.Success;
        BeldeZaConfigureActivity beldeZaConfigureActivity = this.activity;
        if (isSuccess) {
            ((BeldeZaUpdates) ((Lazy) beldeZaConfigureActivity.updatesLazy).getValue()).refreshWidgets();
            // -1 is Activity.RESULT_OK; the "appWidgetId" extra echoes the id being configured, as
            // the app widget configuration contract expects.
            beldeZaConfigureActivity.setResult(-1, new Intent().putExtra("appWidgetId", this.appWidgetId));
            beldeZaConfigureActivity.finish();
        } else if (shelfResult instanceof ShelfResult.Failure) {
            AppCompatDialog dialog = beldeZaConfigureActivity.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(beldeZaConfigureActivity);
            builder.setMessage(ShelfMessagesKt.getFailureMessage(((ShelfResult.Failure) shelfResult).getReason()));
            // Code 2 reloads the collections and code 3 reaches ConfigureClickListener's default
            // branch, which finishes the activity.
            builder.setPositiveButton(R.string.shelf_retry, new ConfigureClickListener(beldeZaConfigureActivity, 2));
            builder.setNegativeButton(R.string.cancel, new ConfigureClickListener(beldeZaConfigureActivity, 3));
            // The new dialog overwrites the stored reference, so a later collector can dismiss it.
            beldeZaConfigureActivity.dialog = builder.show();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
