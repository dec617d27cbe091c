/*
 * Shows a full-width dialog that lists the given collections. Tapping a row passes that collection
 * to onDialogDismissed and then dismisses the dialog. The close button dismisses without calling
 * the callback. onCreateView inflates the binding through the base class helper, and onViewCreated
 * then sets the adapter, the layout manager and the height cap on that binding.
 */
package com.velrefen.draletra.ui.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogSelectCollectionBinding
import com.velrefen.draletra.models.CollectionModel

class CollectionListDialog(
    private val collections: List<CollectionModel>,
    private val onDialogDismissed: (CollectionModel) -> Unit
    ) :
    BaseBindingDialogFragment<DialogSelectCollectionBinding>(DialogStyle.MATCH_WIDTH) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, DialogSelectCollectionBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The row callback runs onDialogDismissed before dismiss(), so the caller gets the
            // choice while the dialog is still showing.
            collectionsList.adapter = DialogCollectionListAdapter(collections) { collection ->
                onDialogDismissed.invoke(collection)
                dismiss()
            }
            collectionsList.layoutManager = LinearLayoutManager(requireContext())
            // The fixed height applies only above six items. With seven collections the list is
            // set to size320 pixels and scrolls, while with six or fewer it keeps its layout
            // height.
            val dialogHeight = resources.getDimensionPixelSize(R.dimen.size320)
            // Cap the list height when there are many collections
            if (collections.size > 6) {
                collectionsList.layoutParams.height = dialogHeight
            }
            closeBtn.setOnClickListener {
                // The call is qualified with the dialog so that it resolves to the fragment's
                // dismiss inside the with(binding) block.
                this@CollectionListDialog.dismiss()
            }
        }
    }
}
