/*
 * Adapts the full screen fragment's generated binding to BookCharacterDetailsViews, reading every
 * view out of the binding in the constructor and keeping only those references. It mirrors
 * BookCharacterDetailsDialogFragmentViews property for property, which lets one rendering path
 * serve both hosts. The only difference is the binding type, so a view added to the interface must
 * exist in both layouts under the same id.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velrefen.draletra.databinding.FragmentBookCharacterDetailsBinding

/**
 * The references are tied to the view hierarchy this binding inflated; after the fragment's view
 * is destroyed they are no longer on screen, so create this again with each new binding.
 */
internal class BookCharacterDetailsFragmentViews(
    binding: FragmentBookCharacterDetailsBinding
) : BookCharacterDetailsViews {
    /**
     * Each value is taken once here; the binding is not consulted again after construction.
     */
    override val titleLabel: TextView = binding.titleLabel
    override val avatarImage: AppCompatImageView = binding.avatarImage
    override val name: TextView = binding.name
    override val birthValue: TextView = binding.birthValue
    override val birthLabel: TextView = binding.birthLabel
    override val type: TextView = binding.type
    override val gender: TextView = binding.gender
    override val appearanceValue: TextView = binding.appearanceValue
    override val occupationLabel: TextView = binding.occupationLabel
    override val description: TextView = binding.description
    override val headerDivider: View = binding.headerDivider
    override val aliasesLabel: TextView = binding.aliasesLabel
    override val appearanceRow: LinearLayout = binding.appearanceRow
    override val aliasesDivider: View = binding.aliasesDivider
    override val aliasesValue: TextView = binding.aliasesValue
    override val aliasesRow: LinearLayout = binding.aliasesRow
    override val relationshipDivider: View = binding.relationshipDivider
    override val relationshipLabel: TextView = binding.relationshipLabel
    override val relationshipRow: LinearLayout = binding.relationshipRow
    override val notesDivider: View = binding.notesDivider
    override val occupationValue: TextView = binding.occupationValue
    override val notesRow: LinearLayout = binding.notesRow
    override val appearanceDivider: View = binding.appearanceDivider
    override val relationshipValue: TextView = binding.relationshipValue
    override val occupationRow: LinearLayout = binding.occupationRow
    override val occupationDivider: View = binding.occupationDivider
    override val originValue: TextView = binding.originValue
    override val originRow: LinearLayout = binding.originRow
    override val originDivider: View = binding.originDivider
    override val statusLabel: TextView = binding.statusLabel
    /**
     * Declaration order differs from the interface and does not matter, since overrides are
     * matched by name.
     */
    override val birthRow: LinearLayout = binding.birthRow
    override val statusDivider: View = binding.statusDivider
    override val statusValue: TextView = binding.statusValue
    override val statusRow: LinearLayout = binding.statusRow
}
