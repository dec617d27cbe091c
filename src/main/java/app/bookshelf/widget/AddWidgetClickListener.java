/*
 * Dialog button listener whose behaviour is fixed by the action code given at construction, not by
 * which button was pressed. Code 0 asks the activity to request widget pinning or finish. Code 1
 * opens the system settings page for this app and then finishes. Any other code just finishes the
 * activity.
 */
package app.bookshelf.widget;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.twodoor.draletra.R;
import com.velrefen.draletra.bookshelf.presentation.widget.AddBookshelfWidgetActivity;

public final class AddWidgetClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0 and 1 have their own behaviour.
     */
    public final int action;
    public final AddBookshelfWidgetActivity activity;

    public AddWidgetClickListener(AddBookshelfWidgetActivity addBookshelfWidgetActivity, int action) {
        this.action = action;
        this.activity = addBookshelfWidgetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        AddBookshelfWidgetActivity addBookshelfWidgetActivity = this.activity;
        switch (action) {
            case 0: {
                int flags = AddBookshelfWidgetActivity.defaultFlags;
                addBookshelfWidgetActivity.requestWidgetPinOrFinish();
                return;
            }
            case 1: {
                int flags = AddBookshelfWidgetActivity.defaultFlags;
                try {
                    // Uses the application-details settings action with a "package" URI built from
                    // this app's own package name.
                    addBookshelfWidgetActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", addBookshelfWidgetActivity.getPackageName(), null)));
                } catch (ActivityNotFoundException unused) {
                    // If no activity handles the settings intent, a long toast reports the failure
                    // instead of crashing; finish below still runs in both cases.
                    Toast.makeText(addBookshelfWidgetActivity, R.string.shelf_widget_add_failed, Toast.LENGTH_LONG).show();
                }
                addBookshelfWidgetActivity.finish();
                return;
            }
            default: {
                int flags = AddBookshelfWidgetActivity.defaultFlags;
                addBookshelfWidgetActivity.finish();
                return;
            }
        }
    }
}
