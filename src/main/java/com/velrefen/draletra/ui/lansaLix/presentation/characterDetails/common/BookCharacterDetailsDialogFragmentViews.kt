/*
 * Adapts the dialog layout's generated binding to BookCharacterDetailsViews by copying each view
 * reference out of the binding once, when the object is built. Rendering code written against the
 * interface can then fill the same fields in the dialog as in the full fragment, whose binding is
 * adapted the same way by BookCharacterDetailsFragmentViews. The binding is not kept; only the
 * view references are, so later changes to the binding object are not seen here.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velrefen.draletra.databinding.DialogBookCharacterDetailsBinding

/**
 * An instance belongs to one inflated dialog view; once that view is gone, these references point
 * at detached views, so build a new instance for each binding.
 */
internal class BookCharacterDetailsDialogFragmentViews(
    binding: DialogBookCharacterDetailsBinding
) : BookCharacterDetailsViews {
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
     * Declaration order carries no meaning; each override is matched to the interface by name and
     * type.
     */
    override val birthRow: LinearLayout = binding.birthRow
    override val statusDivider: View = binding.statusDivider
    override val statusValue: TextView = binding.statusValue
    override val statusRow: LinearLayout = binding.statusRow
}
