/*
 * Collects load results for the widget configuration screen and turns each one into a
 * collection-picker dialog that replaces the dialog the activity is showing. A failure shows its
 * reason with a retry button, which reloads through ConfigureClickListener code 1. A success lists
 * one title per collection plus a final "all books" entry. The matching keys and the widget id go
 * to ShelfCollectionClickListener. Cancelling the dialog or pressing its negative button finishes
 * the activity.
 */
package app.bookshelf.widget;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.twodoor.draletra.R;
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection;
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey;
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult;
import com.velrefen.draletra.bookshelf.presentation.ShelfMessagesKt;
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity;

import collections.CollectionUtils;
import collections.CollectionsKt2;
import util.BookListUtils;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShowCollectionDialogCollector implements FlowCollector {
    public final BeldeZaConfigureActivity activity;
    public final int appWidgetId;

    public ShowCollectionDialogCollector(BeldeZaConfigureActivity beldeZaConfigureActivity, int appWidgetId) {
        this.activity = beldeZaConfigureActivity;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ShelfResult shelfResult = (ShelfResult) obj;
        BeldeZaConfigureActivity beldeZaConfigureActivity = this.activity;
        // The old dialog is dismissed and cleared before anything else, so at most one is on
        // screen; a null result returns after this step and leaves no dialog showing.
        AppCompatDialog dialog = beldeZaConfigureActivity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        beldeZaConfigureActivity.dialog = null;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(beldeZaConfigureActivity);
        builder.setTitle(R.string.shelf_widget_choose_collection);
        builder.setNegativeButton(R.string.cancel, new ConfigureClickListener(beldeZaConfigureActivity, 0));
        // Back or an outside tap finishes the activity, the same as the cancel button.
        builder.setOnCancelListener(dialogInterface -> beldeZaConfigureActivity.finish());
        Unit unit = Unit.INSTANCE;
        if (shelfResult == null) {
            return unit;
        }
        if (shelfResult instanceof ShelfResult.Failure) {
            builder.setMessage(ShelfMessagesKt.getFailureMessage(((ShelfResult.Failure) shelfResult).getReason()));
            builder.setPositiveButton(R.string.shelf_retry, new ConfigureClickListener(beldeZaConfigureActivity, 1));
        } else if (shelfResult instanceof ShelfResult.Success) {
            // The AllBooks key is appended after the per-collection keys, and its title is
            // appended last below, so both lists end with the same entry.
            Collection allBooksKeys = (Collection) BookListUtils.listOf(ShelfCollectionKey.AllBooks.INSTANCE);
            Iterable<ShelfCollection> iterable = (Iterable) ((ShelfResult.Success) shelfResult).getValue();
            ArrayList keys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            for (ShelfCollection shelfCollection : iterable) {
                keys.add(new ShelfCollectionKey.Collection(shelfCollection.getId()));
            }
            // Keys and titles come from the same iterable in the same order, so dialog item i maps
            // to collectionKeys[i]; for example, with three collections, index 3 is All Books.
            ArrayList collectionKeys = CollectionsKt2.concat(keys, allBooksKeys);
            Collection allBooksTitles = (Collection) BookListUtils.listOf(beldeZaConfigureActivity.getString(R.string.shelf_all_books));
            ArrayList titles = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            for (ShelfCollection shelfCollection : iterable) {
                // The title depends on the ordinal of the kind: ordinals 0 to 3 use fixed string
                // resources, ordinal 4 uses the collection's own name, and any other ordinal
                // throws.
                int ordinal = shelfCollection.getKind().ordinal();
                String title;
                if (ordinal == 0) {
                    title = beldeZaConfigureActivity.getString(R.string.to_read);
                } else if (ordinal == 1) {
                    title = beldeZaConfigureActivity.getString(R.string.reading);
                } else if (ordinal == 2) {
                    title = beldeZaConfigureActivity.getString(R.string.finished);
                } else if (ordinal == 3) {
                    title = beldeZaConfigureActivity.getString(R.string.do_not_finish);
                } else if (ordinal == 4) {
                    title = shelfCollection.getName();
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                titles.add(title);
            }
            // The click listener gets the key list so it can turn the tapped index back into a
            // collection key.
            builder.setItems((CharSequence[]) CollectionsKt2.concat(titles, allBooksTitles).toArray(new String[0]), new ShelfCollectionClickListener(beldeZaConfigureActivity, this.appWidgetId, collectionKeys));
        } else {
            // Any result that is neither Failure nor Success throws, as an exhaustive Kotlin when
            // would.
            throw new NoWhenBranchMatchedException();
        }
        // The shown dialog is stored so that the next emission, or ShowResultCollector, can
        // dismiss it.
        beldeZaConfigureActivity.dialog = builder.show();
        return unit;
    }
}
