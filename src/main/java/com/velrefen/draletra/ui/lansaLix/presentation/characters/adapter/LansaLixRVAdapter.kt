/*
 * Displays a list of book characters in a RecyclerView, one row per summary item, and reports row
 * taps through the onItemClick callback given to the constructor. createItem inflates the row
 * layout, confirms that each expected child view is present, and wraps the binding in a
 * CharacterViewHolder. onBindViewHolder then passes the item at that position in currentListCopy
 * to bindCharacter. An AsyncListDiffer installed at construction tracks the list, and both item
 * count and binding read that same list.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.BookCharacterItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.hide
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi

/**
 * Takes the tap handler once; each row this adapter creates calls the same handler with the item
 * bound to it.
 */
class LansaLixRVAdapter(
    private val onItemClick: (character: BookCharacterDetailsSummaryUi) -> Unit,
) : BaseRecyclerViewAdapter<BookCharacterDetailsSummaryUi>(null) {

    init {
        // Installed in init so the differ exists before any list is submitted; it pairs this
        // adapter with diffCallback to work out row changes.
        differ = AsyncListDiffer(this, diffCallback)
    }

    override
    fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<BookCharacterDetailsSummaryUi> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_character_item_view, parent, false)
        // Binds the item views by id; the id that is missing ends up in the exception message
        var missingId = R.id.avatar
        // Checks run in a fixed order: avatar, chevron, description, gender_tv, labelName,
        // nameValue, type_tv. missingId is set before each check, so if gender_tv is absent, for
        // example, the exception names gender_tv and the later ids are never looked up.
        if ((ViewBindings.findChildViewById(view, R.id.avatar) as ImageView?) != null) {
            missingId = R.id.chevron
            if ((ViewBindings.findChildViewById(view, R.id.chevron) as ImageView?) != null) {
                missingId = R.id.description
                val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
                if (description != null) {
                    missingId = R.id.gender_tv
                    val genderTv = ViewBindings.findChildViewById(view, R.id.gender_tv) as TextView?
                    if (genderTv != null) {
                        missingId = R.id.labelName
                        if ((ViewBindings.findChildViewById(view, R.id.labelName) as TextView?) != null) {
                            missingId = R.id.nameValue
                            val nameValue = ViewBindings.findChildViewById(view, R.id.nameValue) as TextView?
                            if (nameValue != null) {
                                missingId = R.id.type_tv
                                val typeTv = ViewBindings.findChildViewById(view, R.id.type_tv) as TextView?
                                if (typeTv != null) {
                                    // The layout root must be a ConstraintLayout; any other root
                                    // type fails this cast with a ClassCastException instead of
                                    // the missing-view error.
                                    val layout = view as ConstraintLayout
                                    val viewBinding = BookCharacterItemViewBinding.bind(layout)
                                    return CharacterViewHolder(viewBinding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the first
        // absent view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override
    fun getItemCount(): Int {
        // Reads the same list the differ publishes, so an empty list gives zero rows and no bind
        // calls.
        return currentListCopy.size
    }

    override
    /**
     * Every holder comes from createItem, so the cast to CharacterViewHolder holds; position must
     * lie within currentListCopy.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CharacterViewHolder).bindCharacter(currentListCopy[position])
    }

    inner class CharacterViewHolder(private val binding: BookCharacterItemViewBinding)
        : BaseItemView<BookCharacterDetailsSummaryUi>(binding) {

        override
        fun bind(position: Int, characterItem: Any?) {
            // A null item or one of another type fails this cast, so callers must pass an element
            // of this adapter's list.
            val characterDetailsSummaryUi = characterItem as BookCharacterDetailsSummaryUi
            bindCharacter(characterDetailsSummaryUi)
        }

        fun bindCharacter(characterDetailsSummaryUi: BookCharacterDetailsSummaryUi) {
            binding.root.apply {
                // Resolves the theme's colorPrimary; if the theme does not define it, the fallback
                // is Color.TRANSPARENT.
                val primaryColor = MaterialColors.getColor(context, R.attr.colorPrimary, Color.TRANSPARENT)
                val gray = context.getColor(R.color.true_gray_dark)
                val nameColor = if (characterDetailsSummaryUi.isMain) {
                    primaryColor
                } else {
                    gray
                }
                val name = SpannableStringBuilder().apply {
                    append(characterDetailsSummaryUi.name)
                    // Both spans run from 0 to length and cover the whole name; for an empty name
                    // they are zero-length and style nothing. With INCLUSIVE_EXCLUSIVE, text
                    // inserted at the start would take the style, but text appended at the end
                    // would not.
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(nameColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                binding.nameValue.text = name

                binding.genderTv.text = characterDetailsSummaryUi.gender
                binding.typeTv.text = characterDetailsSummaryUi.type
                binding.description.text = characterDetailsSummaryUi.description
                // isBlank also hides whitespace-only text, so "  " hides the view. show is called
                // in the other case because a recycled row may have been hidden for an earlier
                // item.
                if (characterDetailsSummaryUi.description.isBlank()) binding.description.hide() else binding.description.show()
                // The lambda captures this item, so a tap reports the character bound here, not
                // one the row showed before it was recycled.
                onClickListener {
                    onItemClick(characterDetailsSummaryUi)
                }
            }
        }
    }
}
