package com.velrefen.draletra.ui.lansaLix.presentation.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.core.widget.doAfterTextChanged
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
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
    var toggleCheckBox: CheckBox? = null

    /**
     * The three gender boxes, one of which is picked (the role boxes keep their own pair apart).
     * The list is built on first access. The checkboxes must be assigned before then, and
     * reassigning them later does not update it.
     */
    private val checkBoxes by lazy {
        listOf(tertiaryCheckBox, quaternaryCheckBox, quinaryCheckBox)
    }

    // The tags as typed.
    val tags: String get() = tagsInput.text.toString()

    // The three lower boxes pick male, female or other; empty when none is checked.
    fun ageRangeTrimmed(): String =
        listOf(tertiaryCheckBox to "Male", quaternaryCheckBox to "Female", quinaryCheckBox to "Other").firstOrNull { it.first.isChecked }?.second.orEmpty()

    fun mainCharacterInteractionsTrimmed(): String = etInteractWithMain.text.toString().trim()

    // Main or secondary, as the two upper boxes say.
    fun suitabilityTrimmed(): String =
        if (mainCheckBox.isChecked) "Main" else if (secondaryCheckBox.isChecked) "Secondary" else ""

    // A tap outside the inputs hides the keyboard; the counter follows the interactions text.
    fun setupCharacterInputs(context: Context, root: View) {
        root.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
        etInteractWithMain.doAfterTextChanged { counterTextView.text = (it?.length ?: 0).toString() }
    }

    fun fillCharacterInputs(character: BookCharacterDetailsUi) {
        nameEditText.setText(character.name)
        aliasEditText.setText(character.alias)
        descriptionEditText.setText(character.description)
        traitsEditText.setText(character.traits)
        fearsEditText.setText(character.flaws)
        goalsEditText.setText(character.challenges)
        backgroundEditText.setText(character.appearance)
        notesEditText.setText(character.changeOverTime)
        roleEditText.setText(character.importance)
        etInteractWithMain.setText(character.interactWithMain)
        tertiaryCheckBox.isChecked = character.maleSelected
        quaternaryCheckBox.isChecked = character.femaleSelected
        quinaryCheckBox.isChecked = character.otherSelected
        mainCheckBox.isChecked = character.mainTypeSelected
        secondaryCheckBox.isChecked = character.secondaryTypeSelected
    }

    fun bindCheckBoxListeners() {
        checkBoxes.forEach { it.setOnCheckedChangeListener(CheckedChangeListener(2, checkBoxes, this)) }
        // Main and secondary untick each other only: a gender tick leaves the role as it is.
        mainCheckBox.setOnCheckedChangeListener(CharacterToggleListener(this, 0))
        secondaryCheckBox.setOnCheckedChangeListener(CharacterToggleListener(this, 1))
    }

}
