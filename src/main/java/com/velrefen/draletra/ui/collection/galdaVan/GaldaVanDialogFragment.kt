/*
 * Hosts the collection picker as a full-width dialog that builds a GaldaVanAdapter for the given
 * style, fills it with the list and routes results out through two listeners. In single-choice
 * styles a row tap goes to selectListener and closes the dialog. The submit button hands the
 * adapter's selected models to submitListener and also closes it. Only SINGLE_TICK hides the
 * submit button and shows the singular title; NONE and MULTIPLE keep the button visible.
 */
package com.velrefen.draletra.ui.collection.galdaVan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentGaldaVanDialogBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.showView

class GaldaVanDialogFragment(
    private val pickerStyle: PickerStyle,
    private val collectionList: List<CollectionModel>,
) : BaseBindingDialogFragment<FragmentGaldaVanDialogBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * Both listeners are read when an event fires, not when the adapter is built. They can
     * therefore be set at any time before the user acts.
     */
    internal var selectListener: ((CollectionModel?) -> Unit)? = null
    internal var submitListener: ((List<CollectionModel>?) -> Unit)? = null

    enum class PickerStyle {
        SINGLE_TICK,
        MULTIPLE,
        NONE,
    }

    fun setSelectListener(selectListener: (CollectionModel?) -> Unit) {
        this.selectListener = selectListener
    }

    fun setSubmitListener(listener: (List<CollectionModel>?) -> Unit) {
        this.submitListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBinding(inflater, container, FragmentGaldaVanDialogBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wraps the outside listener so that every row pick also dismisses the dialog, even when
        // no listener has been set.
        val adapter = GaldaVanAdapter(pickerStyle,
            selectListener = {
                selectListener?.invoke(it)
                dismiss()
            })

        requireBinding().apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

            adapter.addAllItems(collectionList)

            submitBtn.setOnClickListener {
                submitListener?.invoke(adapter.getSelectedItems())
                dismiss()
            }

            if (pickerStyle == PickerStyle.SINGLE_TICK) {
                submitBtn.hide()
                titleTxt.text = requireContext().getString(R.string.title_select_a_collection)
            } else {
                submitBtn.showView()
                titleTxt.text = requireContext().getString(R.string.title_select_collections)
            }

            closeBtn.setOnClickListener {
                dismiss()
            }
        }
    }
}
