/*
 * Lists the views that any layout showing character details must provide, so rendering code can
 * fill them without knowing whether a dialog or a fragment hosts them. Most fields come as a row
 * and a divider, plus a value view and sometimes a label.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

internal interface BookCharacterDetailsViews {
    val titleLabel: TextView
    val avatarImage: AppCompatImageView
    val headerDivider: View

    val name: TextView
    val type: TextView

    val aliasesLabel: TextView
    val aliasesValue: TextView
    val aliasesRow: LinearLayout
    val aliasesDivider: View

    val gender: TextView

    val description: TextView

    val originValue: TextView
    val originRow: LinearLayout
    val originDivider: View

    val occupationLabel: TextView
    val occupationValue: TextView
    val occupationRow: LinearLayout
    val occupationDivider: View

    val statusValue: TextView
    val statusLabel: TextView
    val statusRow: LinearLayout
    val statusDivider: View

    /**
     * Birth has a row but no divider of its own.
     */
    val birthValue: TextView
    val birthLabel: TextView
    val birthRow: LinearLayout

    val appearanceValue: TextView
    val appearanceRow: LinearLayout
    val appearanceDivider: View

    val relationshipValue: TextView
    val relationshipLabel: TextView
    val relationshipRow: LinearLayout
    val relationshipDivider: View

    /**
     * Notes exposes no value or label view here, only its row and divider.
     */
    val notesRow: LinearLayout
    val notesDivider: View
}
