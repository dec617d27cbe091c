package com.velrefen.draletra.ui.lansaLix.presentation.base

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.CheckedChangeListener
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import app.characters.CharacterToggleListener

open class BaseCharacterInputsDialogFragment<VB: ViewBinding> : BaseBindingDialogFragment<VB>(DialogStyle.FULLSCREEN) {

    /**
     * These views must be assigned by the subclass before they are read. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aliasEditText: EditText
    lateinit var roleEditText: EditText
    lateinit var backgroundEditText: EditText
    lateinit var relationsEditText: EditText
    lateinit var tagsInput: TextInputEditText
    lateinit var nameEditText: EditText
    lateinit var descriptionEditText: EditText
    lateinit var traitsEditText: EditText
    lateinit var goalsEditText: EditText
    lateinit var fearsEditText: EditText
    lateinit var notesEditText: EditText
    lateinit var etInteractWithMain: EditText
    /** The label over etInteractWithMain, shown and hidden with it. */
    lateinit var interactLabel: TextView

    lateinit var mainCheckBox: MaterialCheckBox
    lateinit var secondaryCheckBox: MaterialCheckBox
    lateinit var tertiaryCheckBox: MaterialCheckBox
    lateinit var quaternaryCheckBox: MaterialCheckBox
    lateinit var quinaryCheckBox: MaterialCheckBox
    lateinit var counterTextView: TextView
    lateinit var toggleCheckBox: CheckBox

    /**
     * The list is built on first access. The five checkboxes must be assigned before then, and
     * reassigning them later does not update it.
     */
    private val checkBoxes by lazy {
        listOf(mainCheckBox, secondaryCheckBox, tertiaryCheckBox, quaternaryCheckBox, quinaryCheckBox)
    }

    fun bindCheckBoxListeners() {
        checkBoxes.forEach { it.setOnCheckedChangeListener(CheckedChangeListener(2, checkBoxes, this)) }
        // A checkbox keeps a single checked-change listener. These two calls replace the
        // CheckedChangeListener set on main and secondary above, so their order matters.
        mainCheckBox.setOnCheckedChangeListener(CharacterToggleListener(this, 0))
        secondaryCheckBox.setOnCheckedChangeListener(CharacterToggleListener(this, 1))
    }

}
