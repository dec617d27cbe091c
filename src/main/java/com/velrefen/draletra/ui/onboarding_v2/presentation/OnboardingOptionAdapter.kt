/*
 * Shows a list of onboarding options the user can pick, with the choice tracked by option id in a
 * mutable set that starts as a copy of the ids passed in as `selected`. Titles, ids and the
 * optional subtitles are read by row position. A click either toggles the option or makes it the
 * only choice, redraws every row, and then reports the clicked id to the caller.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ItemOnboardingV2OptionBinding

class OnboardingOptionAdapter(
    private val titles: List<String>,
    private val subtitles: List<String?>? = null,
    private val allowMultiple: Boolean,
    private val centered: Boolean = true,
    selected: List<String>,
    private val optionIds: List<String> = titles,
    private val onOptionClick: (String) -> Unit
) : RecyclerView.Adapter<OnboardingOptionAdapter.OptionViewHolder>() {

    /**
     * Holds ids, not titles. Because it is a new set, the caller's list is left untouched as the
     * user clicks.
     */
    private val selectedOptions = selected.toMutableSet()

    init {
        // Ids must pair one-for-one with titles and be unique, since rows are read by position and
        // selection is matched by id. With the default ids, this means the titles themselves must
        // be distinct.
        require(optionIds.size == titles.size && optionIds.distinct().size == optionIds.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemOnboardingV2OptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val title = titles[position]
        val optionId = optionIds[position]
        // Subtitles may be absent or shorter than titles, and any missing entry hides the subtitle
        // view.
        val subtitle = subtitles?.getOrNull(position)
        val isSelected = optionId in selectedOptions
        val gravity = if (centered) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL

        with(holder.binding) {
            optionTv.text = title
            optionTv.gravity = gravity
            optionSubtitleTv.text = subtitle
            optionSubtitleTv.gravity = gravity
            optionSubtitleTv.isVisible = !subtitle.isNullOrEmpty()
            optionContainer.isSelected = isSelected
            optionCheckImg.isVisible = isSelected
            optionContainer.setOnClickListener {
                // In multiple mode a click flips the option. In single mode it clears the set and
                // then adds the id, so clicking the chosen option keeps it chosen.
                if (allowMultiple) {
                    if (optionId in selectedOptions) {
                        selectedOptions -= optionId
                    } else {
                        selectedOptions += optionId
                    }
                } else {
                    selectedOptions.clear()
                    selectedOptions += optionId
                }
                // Every row is rebound because a single-mode click can also deselect some other
                // visible row.
                notifyDataSetChanged()
                onOptionClick(optionId)
            }
        }
    }

    override fun getItemCount(): Int = titles.size

    class OptionViewHolder(val binding: ItemOnboardingV2OptionBinding) : RecyclerView.ViewHolder(binding.root)
}
