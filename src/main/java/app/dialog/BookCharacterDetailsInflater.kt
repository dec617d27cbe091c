package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.twodoor.draletra.R.ViewIds

import com.velrefen.draletra.databinding.DialogBookCharacterDetailsBinding

/**
 * Implements the three-argument function type, so an instance can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) -> DialogBookCharacterDetailsBinding factory is expected.
 * It holds no state, so one shared instance is enough.
 */
class BookCharacterDetailsInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> DialogBookCharacterDetailsBinding {
    /**
     * Either returns a binding built from the freshly inflated root or throws. When several
     * required views are missing, only the first one in the check order below is reported.
     */
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogBookCharacterDetailsBinding {
        // Inflates with attach set to false even when attaching is requested. With true, inflate
        // returns the parent instead of the layout's own root, and the later root cast to
        // LinearLayout would then fail. Passing the parent still lets the root get layout params
        // suited to that parent.
        val root = inflater.inflate(R.layout.dialog_book_character_details, parent, false)
        // If attaching is requested with a null parent, this throws before any view is checked.
        // Attaching happens before the checks, so when a view is missing the root is already in
        // the parent when the exception is thrown.
        if (attachToParent) parent!!.addView(root)
        // Id of the first required child view that is missing, checked in layout order
        val id = when {
            (ViewBindings.a(ViewIds.appearance_divider, root) as View?) == null -> ViewIds.appearance_divider
            (ViewBindings.a(ViewIds.back_area, root) as TextView?) == null -> ViewIds.back_area
            (ViewBindings.a(ViewIds.challenges_divider, root) as View?) == null -> ViewIds.challenges_divider
            (ViewBindings.a(ViewIds.changes_divider, root) as View?) == null -> ViewIds.changes_divider
            (ViewBindings.a(ViewIds.characterDetailsScroll, root) as NestedScrollView?) == null -> ViewIds.characterDetailsScroll
            (ViewBindings.a(ViewIds.close_img, root) as AppCompatImageView?) == null -> ViewIds.close_img
            (ViewBindings.a(ViewIds.death_divider, root) as View?) == null -> ViewIds.death_divider
            (ViewBindings.a(ViewIds.description_divider, root) as View?) == null -> ViewIds.description_divider
            (ViewBindings.a(ViewIds.edit_btn, root) as AppCompatImageView?) == null -> ViewIds.edit_btn
            (ViewBindings.a(ViewIds.flaws_divider, root) as View?) == null -> ViewIds.flaws_divider
            (ViewBindings.a(ViewIds.importance_divider, root) as View?) == null -> ViewIds.importance_divider
            (ViewBindings.a(ViewIds.labelAge, root) as TextView?) == null -> ViewIds.labelAge
            (ViewBindings.a(ViewIds.labelAlias, root) as TextView?) == null -> ViewIds.labelAlias
            (ViewBindings.a(ViewIds.labelGender, root) as TextView?) == null -> ViewIds.labelGender
            (ViewBindings.a(ViewIds.labelName, root) as TextView?) == null -> ViewIds.labelName
            (ViewBindings.a(ViewIds.labelType, root) as TextView?) == null -> ViewIds.labelType
            (ViewBindings.a(ViewIds.sectionAppearance, root) as LinearLayout?) == null -> ViewIds.sectionAppearance
            (ViewBindings.a(ViewIds.sectionChallenges, root) as LinearLayout?) == null -> ViewIds.sectionChallenges
            (ViewBindings.a(ViewIds.sectionChangeOverTime, root) as LinearLayout?) == null -> ViewIds.sectionChangeOverTime
            (ViewBindings.a(ViewIds.sectionDeath, root) as LinearLayout?) == null -> ViewIds.sectionDeath
            (ViewBindings.a(ViewIds.sectionFlaws, root) as LinearLayout?) == null -> ViewIds.sectionFlaws
            (ViewBindings.a(ViewIds.sectionImportance, root) as LinearLayout?) == null -> ViewIds.sectionImportance
            (ViewBindings.a(ViewIds.sectionInteractWithMain, root) as LinearLayout?) == null -> ViewIds.sectionInteractWithMain
            (ViewBindings.a(ViewIds.sectionTraits, root) as LinearLayout?) == null -> ViewIds.sectionTraits
            (ViewBindings.a(ViewIds.titleAppearance, root) as TextView?) == null -> ViewIds.titleAppearance
            (ViewBindings.a(ViewIds.titleChallenges, root) as TextView?) == null -> ViewIds.titleChallenges
            (ViewBindings.a(ViewIds.titleChangeOverTime, root) as TextView?) == null -> ViewIds.titleChangeOverTime
            (ViewBindings.a(ViewIds.titleDeath, root) as TextView?) == null -> ViewIds.titleDeath
            (ViewBindings.a(ViewIds.titleFlaws, root) as TextView?) == null -> ViewIds.titleFlaws
            (ViewBindings.a(ViewIds.titleImportance, root) as TextView?) == null -> ViewIds.titleImportance
            (ViewBindings.a(ViewIds.titleInteractWithMain, root) as TextView?) == null -> ViewIds.titleInteractWithMain
            (ViewBindings.a(ViewIds.titleTraits, root) as TextView?) == null -> ViewIds.titleTraits
            (ViewBindings.a(ViewIds.toolbar_container, root) as LinearLayout?) == null -> ViewIds.toolbar_container
            (ViewBindings.a(ViewIds.topInfo, root) as LinearLayout?) == null -> ViewIds.topInfo
            (ViewBindings.a(ViewIds.traits_divider, root) as View?) == null -> ViewIds.traits_divider
            (ViewBindings.a(ViewIds.valueAge, root) as TextView?) == null -> ViewIds.valueAge
            (ViewBindings.a(ViewIds.valueAlias, root) as TextView?) == null -> ViewIds.valueAlias
            (ViewBindings.a(ViewIds.valueAppearance, root) as TextView?) == null -> ViewIds.valueAppearance
            (ViewBindings.a(ViewIds.valueChallenges, root) as TextView?) == null -> ViewIds.valueChallenges
            (ViewBindings.a(ViewIds.valueChangeOverTime, root) as TextView?) == null -> ViewIds.valueChangeOverTime
            (ViewBindings.a(ViewIds.valueDeath, root) as TextView?) == null -> ViewIds.valueDeath
            (ViewBindings.a(ViewIds.valueDescription, root) as TextView?) == null -> ViewIds.valueDescription
            (ViewBindings.a(ViewIds.valueFlaws, root) as TextView?) == null -> ViewIds.valueFlaws
            (ViewBindings.a(ViewIds.valueGender, root) as TextView?) == null -> ViewIds.valueGender
            (ViewBindings.a(ViewIds.valueImportance, root) as TextView?) == null -> ViewIds.valueImportance
            (ViewBindings.a(ViewIds.valueInteractWithMain, root) as TextView?) == null -> ViewIds.valueInteractWithMain
            (ViewBindings.a(ViewIds.valueName, root) as TextView?) == null -> ViewIds.valueName
            (ViewBindings.a(ViewIds.valueTraits, root) as TextView?) == null -> ViewIds.valueTraits
            (ViewBindings.a(ViewIds.valueType, root) as TextView?) == null -> ViewIds.valueType
            else -> return DialogBookCharacterDetailsBinding(
                root as LinearLayout,
                ViewBindings.a(ViewIds.appearance_divider, root) as View,
                ViewBindings.a(ViewIds.back_area, root) as TextView,
                ViewBindings.a(ViewIds.challenges_divider, root) as View,
                ViewBindings.a(ViewIds.changes_divider, root) as View,
                ViewBindings.a(ViewIds.close_img, root) as AppCompatImageView,
                ViewBindings.a(ViewIds.death_divider, root) as View,
                ViewBindings.a(ViewIds.description_divider, root) as View,
                ViewBindings.a(ViewIds.edit_btn, root) as AppCompatImageView,
                ViewBindings.a(ViewIds.flaws_divider, root) as View,
                ViewBindings.a(ViewIds.importance_divider, root) as View,
                ViewBindings.a(ViewIds.labelAge, root) as TextView,
                ViewBindings.a(ViewIds.labelAlias, root) as TextView,
                ViewBindings.a(ViewIds.sectionAppearance, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionChallenges, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionChangeOverTime, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionDeath, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionFlaws, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionImportance, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionInteractWithMain, root) as LinearLayout,
                ViewBindings.a(ViewIds.sectionTraits, root) as LinearLayout,
                ViewBindings.a(ViewIds.traits_divider, root) as View,
                ViewBindings.a(ViewIds.valueAge, root) as TextView,
                ViewBindings.a(ViewIds.valueAlias, root) as TextView,
                ViewBindings.a(ViewIds.valueAppearance, root) as TextView,
                ViewBindings.a(ViewIds.valueChallenges, root) as TextView,
                ViewBindings.a(ViewIds.valueChangeOverTime, root) as TextView,
                ViewBindings.a(ViewIds.valueDeath, root) as TextView,
                ViewBindings.a(ViewIds.valueDescription, root) as TextView,
                ViewBindings.a(ViewIds.valueFlaws, root) as TextView,
                ViewBindings.a(ViewIds.valueGender, root) as TextView,
                ViewBindings.a(ViewIds.valueImportance, root) as TextView,
                ViewBindings.a(ViewIds.valueInteractWithMain, root) as TextView,
                ViewBindings.a(ViewIds.valueName, root) as TextView,
                ViewBindings.a(ViewIds.valueTraits, root) as TextView,
                ViewBindings.a(ViewIds.valueType, root) as TextView
            )
        }
        // Only reached when a branch above matched, because the else branch returns. The resource
        // name is used instead of the raw int so the message says which view is absent, for
        // example in the "package:id/entry" form.
        val name = root.resources.getResourceName(id)
        // A missing view is reported as a NullPointerException carrying the resource name, not by
        // returning null. Callers therefore never receive a partially filled binding.
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    /**
     * The single shared instance. This is sound only because invoke keeps nothing between calls.
     */
    companion object {
        /**
         * Exposes INSTANCE as a plain static field to Java callers, with no getter.
         */
        @JvmField
        val INSTANCE = BookCharacterDetailsInflater()
    }
}
