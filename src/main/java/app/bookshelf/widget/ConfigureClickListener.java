/*
 * Dialog button listener for the configure activity that maps a fixed action code to one of two
 * outcomes. Codes 0, 3 and any other unlisted value close the activity. Codes 1 and 2 ask the view
 * model to load the collections again.
 */
package app.bookshelf.widget;

import android.content.DialogInterface;

import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigurationViewModel;
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity;

import kotlin.Lazy;

public final class ConfigureClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BeldeZaConfigureActivity activity;

    public ConfigureClickListener(BeldeZaConfigureActivity beldeZaConfigureActivity, int action) {
        this.action = action;
        this.activity = beldeZaConfigureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        BeldeZaConfigureActivity beldeZaConfigureActivity = this.activity;
        switch (action) {
            case 0:
                beldeZaConfigureActivity.finish();
                return;
            case 1:
                ((BeldeZaConfigurationViewModel) ((Lazy) beldeZaConfigureActivity.viewModelLazy).getValue()).loadCollections();
                return;
            case 2:
                ((BeldeZaConfigurationViewModel) ((Lazy) beldeZaConfigureActivity.viewModelLazy).getValue()).loadCollections();
                return;
            default:
                beldeZaConfigureActivity.finish();
                return;
        }
    }
}
