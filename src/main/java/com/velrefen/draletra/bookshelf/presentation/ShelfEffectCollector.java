/*
 * Reacts to shelf effects collected from a Flow while a wheel dialog fragment is shown. A ReadBook
 * effect opens the reading-session dialog for that book and closes the wheel; an Error effect
 * shows an alert whose message comes from the failure; any other effect is ignored.
 */
package com.velrefen.draletra.bookshelf.presentation;

import androidx.appcompat.app.AlertController$AlertParams;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.twodoor.draletra.R;
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure;
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShelfEffectCollector implements FlowCollector {
    public final TbrWheelDialogFragment fragment;

    public ShelfEffectCollector(TbrWheelDialogFragment tbrWheelDialogFragment) {
        this.fragment = tbrWheelDialogFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        ShelfEffect shelfEffect = (ShelfEffect) value;
        boolean isReadBook = shelfEffect instanceof ShelfEffect.ReadBook;
        TbrWheelDialogFragment tbrWheelDialogFragment = this.fragment;
        if (isReadBook) {
            // The reading dialog goes onto the parent fragment manager under tag wheel-reading
            // before dismiss is called, so it is not a child of the wheel and outlives its
            // dismissal.
            ReadingSessionDialogFragment.Companion.newInstance(((ShelfEffect.ReadBook) shelfEffect).getId()).show(tbrWheelDialogFragment.getParentFragmentManager(), "wheel-reading");
            tbrWheelDialogFragment.dismiss();
        } else if (shelfEffect instanceof ShelfEffect.Error) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(tbrWheelDialogFragment.requireContext());
            ShelfFailure shelfFailure = ((ShelfEffect.Error) shelfEffect).getReason();
            int messageId = ShelfMessagesKt.getFailureMessage(shelfFailure);
            // Sets the dialog message from the string resource.
            AlertController$AlertParams params = materialAlertDialogBuilder.a;
            params.f = params.a.getText(messageId);
            materialAlertDialogBuilder.d(R.string.cancel, null);
            // Only an INSUFFICIENT_DIAMONDS failure gets the extra buy-diamonds button beside
            // cancel.
            if (shelfFailure == ShelfFailure.INSUFFICIENT_DIAMONDS) {
                materialAlertDialogBuilder.e(R.string.shelf_buy_diamonds, new com.dornetia.sdk.debug.b(tbrWheelDialogFragment, 6));
            }
            materialAlertDialogBuilder.b();
        }
        // emit finishes its work synchronously and never suspends, so it returns Unit directly.
        return Unit.INSTANCE;
    }
}
