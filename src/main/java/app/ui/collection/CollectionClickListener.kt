/*
 * Handles the three buttons on the collection list screen, choosing what to do by the kind fixed
 * at construction. The add button shows an AddCollectionDialog whose entered name goes to a kind-1
 * CollectionListCallback. The back button pops the tab container's back stack. The delete button
 * opens a confirmation dialog only when the adapter exists, its list is non-empty and at least one
 * collection is selected. Otherwise it does nothing.
 */
package app.ui.collection

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.twodoor.draletra.R
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.AddCollectionDialog
import com.velrefen.draletra.ui.collection.CollectionListFragment

/**
 * Kind 0 opens the add-collection dialog, 1 goes back, any other kind asks to confirm
 * deleting when at least one collection is selected.
 */
class CollectionClickListener(
    private val fragment: CollectionListFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val callback = CollectionListCallback(fragment, 1)
                val childFragmentManager = fragment.childFragmentManager
                val addCollectionDialog = AddCollectionDialog()
                val bundle = Bundle()
                // The add dialog gets arg_name_change false, and it is given its name callback
                // before it is shown.
                bundle.putBoolean("arg_name_change", false)
                addCollectionDialog.arguments = bundle
                addCollectionDialog.onNameEntered = callback
                showDialogFragment(childFragmentManager, addCollectionDialog)
            }
            1 -> {
                tabContainer(fragment).popBackStack(true)
            }
            else -> {
                val adapter = fragment.adapter
                // A null adapter or an empty list ends the click here, so no dialog appears.
                if (adapter != null && !adapter.currentListCopy.isEmpty()) {
                    val list = fragment.adapter
                    var element: Any? = null
                    if (list == null) {
                        throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                    }
                    // Scans in list order and stops at the first selected collection. Only whether
                    // one exists matters, so the loop breaks early. For example, with selections
                    // [false, true, true] it stops at the second item.
                    val iterator = list.currentListCopy.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val next = iterator.next()
                        // Every element reached must be a CollectionData.Collection. Any other
                        // item type before the first selected one throws a ClassCastException.
                        if ((next as CollectionData.Collection).isSelected) {
                            element = next
                            break
                        }
                    }
                    // With no selected collection, nothing is shown and the method returns.
                    if (element != null) {
                        val alertDialog = AlertDialog.Builder(fragment.requireContext())
                        val cancelListener = com.dornetia.sdk.paywall.view.survey.b(4)
                        alertDialog.setTitle(R.string.are_you_sure)
                        alertDialog.setNegativeButton(R.string.cancel, cancelListener)
                        val deleteListener = com.dornetia.sdk.debug.b(fragment, 12)
                        alertDialog.setPositiveButton(R.string.delete, deleteListener)
                        alertDialog.show()
                    }
                    return
                }
                return
            }
        }
    }
}
