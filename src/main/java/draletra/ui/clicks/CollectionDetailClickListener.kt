/*
 * Handles the clickable areas of the collection-detail top bar, chosen by kind: 0 navigates back,
 * and any other value opens the rename dialog.
 */
package draletra.ui.clicks

import android.os.Bundle
import android.view.View
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.collection.AddCollectionDialog
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment

class CollectionDetailClickListener(private val fragment: CollectionDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The optional back callback runs before the tab container pops its back stack.
                fragment.onBackAction?.invoke()
                fragment.findTabContainer().popBackStack(true)
            }
            else -> {
                val childFragmentManager = fragment.childFragmentManager
                // The dialog gets the arg_name_change flag, and a saved name goes to the action's
                // rename branch, which persists it and updates the title.
                val dialog = AddCollectionDialog().apply {
                    arguments = Bundle().apply { putBoolean("arg_name_change", true) }
                    onNameSaved = CollectionDetailAction(fragment, 2)
                }
                childFragmentManager.showDialog(dialog)
            }
        }
    }
}
