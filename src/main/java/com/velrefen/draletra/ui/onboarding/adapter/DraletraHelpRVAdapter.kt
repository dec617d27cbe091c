/*
 * Shows help options as tappable rows. Each row is painted blue with a selected background when
 * its model is checked. Tapping a row flips the model's checked flag in place and reports the text
 * to the listener when the row becomes checked. It then rebinds that row so the colors follow the
 * new flag, and joinCheckedIndices later reads the same changed models to report the selection.
 */
package com.velrefen.draletra.ui.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.OnboardingDraletraHelpItemBinding
import com.velrefen.draletra.ui.onboarding.models.DraletraHelpModel
import listeners.BooklyHelpListener

/**
 * The adapter does not copy the list. Taps change the checked flags on these same objects, so the
 * caller can also see the selection.
 */
class DraletraHelpRVAdapter(
    val context: Context,
    val items: List<*>,
    val listener: BooklyHelpListener
) :
    RecyclerView.Adapter<DraletraHelpRVAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // items is untyped, so every element must be a DraletraHelpModel or this cast throws
            // ClassCastException.
            val item = items[position] as DraletraHelpModel
            itemTv.text = item.text
            checkTv.backgroundTintList =
                ContextCompat.getColorStateList(
                    context,
                    if (item.checked) R.color.draletra_blue else R.color.gray_light
                )
            holderLayout.setBackgroundResource(
                if (item.checked) R.drawable.draletra_help_selected_rounded else R.drawable.draletra_help_rounded
            )
            // The listener captures this bind's item and position. notifyItemChanged reruns
            // onBindViewHolder, which repaints the row from the new flag and attaches a fresh
            // listener. Unchecking a row calls no listener method.
            holderLayout.setOnClickListener {
                item.checked = !item.checked
                if (item.checked) listener.onItemSelected(item.text)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OnboardingDraletraHelpItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /** The indices of the checked items, comma-joined ("0,2"). */
    fun joinCheckedIndices(): String = items.indices.filter { (items[it] as DraletraHelpModel).checked }.joinToString(",")

    inner class ViewHolder(val binding: OnboardingDraletraHelpItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
