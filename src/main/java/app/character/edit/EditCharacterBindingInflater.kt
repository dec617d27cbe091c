/*
 * Inflates the edit-character dialog layout, optionally attaches it to a parent, then looks up
 * every required child by id and packs them into a DialogEditCharacterBinding. Each lookup falls
 * back to missingView, so the first absent id stops construction with a NullPointerException
 * naming that id, and a child of the wrong type fails its cast. The class implements Function3 so
 * it can be passed wherever an (inflater, parent, attach) factory returning the binding is
 * expected, and the companion holds one shared instance.
 */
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

class EditCharacterBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogEditCharacterBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogEditCharacterBinding {
        // Inflating with attach set to false makes the returned view the layout's own root rather
        // than the parent, which the ConstraintLayout cast further down depends on.
        val root = inflater.inflate(R.layout.dialog_edit_character, parent, false)
        // Attaching happens only on request; if attachToParent is true while parent is null, the
        // non-null assertion throws before any child lookup runs.
        if (attachToParent) parent!!.addView(root)

        // Each required child is looked up in order; the first missing one is reported.
        val cbGenderFemaleView = ViewBindings.findChildViewById<View>(root, R.id.cbGenderFemale) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderFemale)
        val cbGenderMaleView = ViewBindings.findChildViewById<View>(root, R.id.cbGenderMale) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderMale)
        val cbGenderOtherView = ViewBindings.findChildViewById<View>(root, R.id.cbGenderOther) as MaterialCheckBox? ?: root.missingView(R.id.cbGenderOther)
        val cbTypeMainView = ViewBindings.findChildViewById<View>(root, R.id.cbTypeMain) as MaterialCheckBox? ?: root.missingView(R.id.cbTypeMain)
        val cbTypeSecondaryView = ViewBindings.findChildViewById<View>(root, R.id.cbTypeSecondary) as MaterialCheckBox? ?: root.missingView(R.id.cbTypeSecondary)
        val closeImgView = ViewBindings.findChildViewById<View>(root, R.id.close_img) as AppCompatImageView? ?: root.missingView(R.id.close_img)
        val deleteBtnView = ViewBindings.findChildViewById<View>(root, R.id.delete_btn) as TextView? ?: root.missingView(R.id.delete_btn)
        val etAgeView = ViewBindings.findChildViewById<View>(root, R.id.etAge) as EditText? ?: root.missingView(R.id.etAge)
        val etAliasView = ViewBindings.findChildViewById<View>(root, R.id.etAlias) as EditText? ?: root.missingView(R.id.etAlias)
        val etAppearanceView = ViewBindings.findChildViewById<View>(root, R.id.etAppearance) as EditText? ?: root.missingView(R.id.etAppearance)
        val etChallengesView = ViewBindings.findChildViewById<View>(root, R.id.etChallenges) as EditText? ?: root.missingView(R.id.etChallenges)
        val etChangeOverTimeView = ViewBindings.findChildViewById<View>(root, R.id.etChangeOverTime) as TextInputEditText? ?: root.missingView(R.id.etChangeOverTime)
        val etDeathView = ViewBindings.findChildViewById<View>(root, R.id.etDeath) as EditText? ?: root.missingView(R.id.etDeath)
        val etDescriptionView = ViewBindings.findChildViewById<View>(root, R.id.etDescription) as EditText? ?: root.missingView(R.id.etDescription)
        val etFlawsView = ViewBindings.findChildViewById<View>(root, R.id.etFlaws) as EditText? ?: root.missingView(R.id.etFlaws)
        val etImportanceView = ViewBindings.findChildViewById<View>(root, R.id.etImportance) as EditText? ?: root.missingView(R.id.etImportance)
        val etInteractWithMainView = ViewBindings.findChildViewById<View>(root, R.id.etInteractWithMain) as EditText? ?: root.missingView(R.id.etInteractWithMain)
        val etNameView = ViewBindings.findChildViewById<View>(root, R.id.etName) as EditText? ?: root.missingView(R.id.etName)
        val etTraitsView = ViewBindings.findChildViewById<View>(root, R.id.etTraits) as EditText? ?: root.missingView(R.id.etTraits)
        // The header and scroll views are only checked for presence and are not handed to the
        // binding, yet a missing one still aborts inflation.
        ViewBindings.findChildViewById<View>(root, R.id.header) as HeaderInsetsPaddingTextView? ?: root.missingView(R.id.header)
        val interactLabelView = ViewBindings.findChildViewById<View>(root, R.id.interact_label) as TextView? ?: root.missingView(R.id.interact_label)
        // This cast runs after the earlier lookups, so a missing child listed above is reported
        // before a root of the wrong type would be.
        val root_dialogEditCharacter: ConstraintLayout = root as ConstraintLayout
        val saveBtnView = ViewBindings.findChildViewById<View>(root, R.id.save_btn) as LoadingButton? ?: root.missingView(R.id.save_btn)
        ViewBindings.findChildViewById<View>(root, R.id.scroll) as NestedScrollView? ?: root.missingView(R.id.scroll)

        // The same ConstraintLayout instance fills both the first argument and the second-to-last
        // one.
        return DialogEditCharacterBinding(root_dialogEditCharacter, cbGenderFemaleView, cbGenderMaleView, cbGenderOtherView, cbTypeMainView, cbTypeSecondaryView, closeImgView, deleteBtnView, etAgeView, etAliasView, etAppearanceView, etChallengesView, etChangeOverTimeView, etDeathView, etDescriptionView, etFlawsView, etImportanceView, etInteractWithMainView, etNameView, etTraitsView, interactLabelView, root_dialogEditCharacter, saveBtnView)
    }
    /**
     * Returning Nothing lets this sit on the right of the elvis operator and leaves every local
     * non-null; the message uses getResourceName, which gives a form such as package:id/etAge.
     */
    private fun View.missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
    companion object {
        /**
         * JvmField exposes INFLATER to Java as a plain static field with no getter.
         */
        @JvmField
        val INFLATER = EditCharacterBindingInflater()
    }
}
