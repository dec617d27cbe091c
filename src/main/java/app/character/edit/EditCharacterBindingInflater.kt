package app.character.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEditCharacterBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.LoadingButton

/**
 * Matches the (inflater, parent, attachToParent) shape of a binding factory, so this object can be
 * passed wherever such a function is expected.
 */
class EditCharacterBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogEditCharacterBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogEditCharacterBinding {
        // Inflating with attach=false returns the layout's own root instead of the parent, while
        // still using parent for layout params. Attaching is done by hand below.
        val root = inflater.inflate(R.layout.dialog_edit_character, parent, false)
        // A null parent with attachToParent=true throws here.
        if (attachToParent) parent!!.addView(root)

        // Each required child is looked up in order; the first missing one is reported.
        val cbGenderFemaleView = ViewBindings.a(R.id.cbGenderFemale, root) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderFemale)
        val cbGenderMaleView = ViewBindings.a(R.id.cbGenderMale, root) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderMale)
        val cbGenderOtherView = ViewBindings.a(R.id.cbGenderOther, root) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderOther)
        val cbTypeMainView = ViewBindings.a(R.id.cbTypeMain, root) as MaterialCheckBox? ?: root.missingView(R.id.cbTypeMain)
        val cbTypeSecondaryView = ViewBindings.a(R.id.cbTypeSecondary, root) as MaterialCheckBox? ?: root.missingView(R.id.cbTypeSecondary)
        val closeImgView = ViewBindings.a(R.id.close_img, root) as AppCompatImageView? ?: root.missingView(R.id.close_img)
        val deleteBtnView = ViewBindings.a(R.id.delete_btn, root) as TextView? ?: root.missingView(R.id.delete_btn)
        val etAgeView = ViewBindings.a(R.id.etAge, root) as EditText? ?: root.missingView(R.id.etAge)
        val etAliasView = ViewBindings.a(R.id.etAlias, root) as EditText? ?: root.missingView(R.id.etAlias)
        val etAppearanceView = ViewBindings.a(R.id.etAppearance, root) as EditText? ?: root.missingView(R.id.etAppearance)
        val etChallengesView = ViewBindings.a(R.id.etChallenges, root) as EditText? ?: root.missingView(R.id.etChallenges)
        val etChangeOverTimeView = ViewBindings.a(R.id.etChangeOverTime, root) as TextInputEditText? ?: root.missingView(R.id.etChangeOverTime)
        val etDeathView = ViewBindings.a(R.id.etDeath, root) as EditText? ?: root.missingView(R.id.etDeath)
        val etDescriptionView = ViewBindings.a(R.id.etDescription, root) as EditText? ?: root.missingView(R.id.etDescription)
        val etFlawsView = ViewBindings.a(R.id.etFlaws, root) as EditText? ?: root.missingView(R.id.etFlaws)
        val etImportanceView = ViewBindings.a(R.id.etImportance, root) as EditText? ?: root.missingView(R.id.etImportance)
        val etInteractWithMainView = ViewBindings.a(R.id.etInteractWithMain, root) as EditText? ?: root.missingView(R.id.etInteractWithMain)
        val etNameView = ViewBindings.a(R.id.etName, root) as EditText? ?: root.missingView(R.id.etName)
        val etTraitsView = ViewBindings.a(R.id.etTraits, root) as EditText? ?: root.missingView(R.id.etTraits)
        // Header and scroll are not kept in the binding, but the layout must still contain them.
        ViewBindings.a(R.id.header, root) as HeaderInsetsPaddingTextView? ?: root.missingView(R.id.header)
        val interactLabelView = ViewBindings.a(R.id.interact_label, root) as TextView? ?: root.missingView(R.id.interact_label)
        // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
        val root_dialogEditCharacter: ConstraintLayout = root as ConstraintLayout
        val saveBtnView = ViewBindings.a(R.id.save_btn, root) as LoadingButton? ?: root.missingView(R.id.save_btn)
        ViewBindings.a(R.id.scroll, root) as NestedScrollView? ?: root.missingView(R.id.scroll)

        // The root is passed twice: once as the binding root and once as its own named field.
        return DialogEditCharacterBinding(root_dialogEditCharacter, cbGenderFemaleView, cbGenderMaleView, cbGenderOtherView, cbTypeMainView, cbTypeSecondaryView, closeImgView, deleteBtnView, etAgeView, etAliasView, etAppearanceView, etChallengesView, etChangeOverTimeView, etDeathView, etDescriptionView, etFlawsView, etImportanceView, etInteractWithMainView, etNameView, etTraitsView, interactLabelView, root_dialogEditCharacter, saveBtnView)
    }
    /**
     * Returning Nothing lets this sit on the right of ?:, so every view above is non-null.
     * getResourceName itself throws if the id is unknown.
     */
    private fun View.missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
    companion object {
        @JvmField
        val INFLATER = EditCharacterBindingInflater()
    }
}
