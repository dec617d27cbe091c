/*
 * Inflates the character-details dialog layout and wraps its child views in a
 * DialogBookCharacterDetailsBinding, acting as a function object whose arguments have the same
 * shape as LayoutInflater.inflate. Each call inflates the layout detached, attaches it to the
 * parent only when asked, then looks up each child id in a fixed sequence. The first id whose
 * lookup returns null is turned into its resource name and reported through a
 * NullPointerException. When every lookup succeeds, the binding is built from the root and a
 * second lookup of each view. The class holds no state, so the single INSTANCE in the companion
 * can be shared by all callers.
 */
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

import com.velrefen.draletra.databinding.DialogBookCharacterDetailsBinding

/**
 * Implementing the function type lets INSTANCE be passed directly wherever a (LayoutInflater,
 * ViewGroup?, Boolean) -> DialogBookCharacterDetailsBinding is expected, with no wrapping lambda.
 */
class BookCharacterDetailsInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> DialogBookCharacterDetailsBinding {
    /**
     * Called as inflater(layoutInflater, parent, attach). Preconditions: parent must be non-null
     * when attachToParent is true, the layout's root must be a LinearLayout, and each looked-up id
     * must resolve to a view of its cast type. A view that is found but has another type fails
     * with ClassCastException rather than the missing-view message, and so does a root that is not
     * a LinearLayout once all lookups pass.
     */
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogBookCharacterDetailsBinding {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, while keeping the returned view as the inflated root itself. With true,
        // inflate would return the parent instead, and the lookups and the root cast below would
        // run on the wrong view.
        val root = inflater.inflate(R.layout.dialog_book_character_details, parent, false)
        // Attaching by hand happens before any view is checked, so when attachToParent is true and
        // a view turns out to be missing, the root is already inside parent when the exception is
        // thrown. A null parent with true fails here with Kotlin's NullPointerException from !!,
        // before any lookup runs.
        if (attachToParent) parent!!.addView(root)
        // Id of the first required child view that is missing, checked in layout order
        val id = when {
            (ViewBindings.findChildViewById(root, R.id.appearance_divider) as View?) == null -> R.id.appearance_divider
            (ViewBindings.findChildViewById(root, R.id.back_area) as TextView?) == null -> R.id.back_area
            (ViewBindings.findChildViewById(root, R.id.challenges_divider) as View?) == null -> R.id.challenges_divider
            (ViewBindings.findChildViewById(root, R.id.changes_divider) as View?) == null -> R.id.changes_divider
            (ViewBindings.findChildViewById(root, R.id.characterDetailsScroll) as NestedScrollView?) == null -> R.id.characterDetailsScroll
            (ViewBindings.findChildViewById(root, R.id.close_img) as AppCompatImageView?) == null -> R.id.close_img
            (ViewBindings.findChildViewById(root, R.id.death_divider) as View?) == null -> R.id.death_divider
            (ViewBindings.findChildViewById(root, R.id.description_divider) as View?) == null -> R.id.description_divider
            (ViewBindings.findChildViewById(root, R.id.edit_btn) as AppCompatImageView?) == null -> R.id.edit_btn
            (ViewBindings.findChildViewById(root, R.id.flaws_divider) as View?) == null -> R.id.flaws_divider
            (ViewBindings.findChildViewById(root, R.id.importance_divider) as View?) == null -> R.id.importance_divider
            (ViewBindings.findChildViewById(root, R.id.labelAge) as TextView?) == null -> R.id.labelAge
            (ViewBindings.findChildViewById(root, R.id.labelAlias) as TextView?) == null -> R.id.labelAlias
            (ViewBindings.findChildViewById(root, R.id.labelGender) as TextView?) == null -> R.id.labelGender
            (ViewBindings.findChildViewById(root, R.id.labelName) as TextView?) == null -> R.id.labelName
            (ViewBindings.findChildViewById(root, R.id.labelType) as TextView?) == null -> R.id.labelType
            (ViewBindings.findChildViewById(root, R.id.sectionAppearance) as LinearLayout?) == null -> R.id.sectionAppearance
            (ViewBindings.findChildViewById(root, R.id.sectionChallenges) as LinearLayout?) == null -> R.id.sectionChallenges
            (ViewBindings.findChildViewById(root, R.id.sectionChangeOverTime) as LinearLayout?) == null -> R.id.sectionChangeOverTime
            (ViewBindings.findChildViewById(root, R.id.sectionDeath) as LinearLayout?) == null -> R.id.sectionDeath
            (ViewBindings.findChildViewById(root, R.id.sectionFlaws) as LinearLayout?) == null -> R.id.sectionFlaws
            (ViewBindings.findChildViewById(root, R.id.sectionImportance) as LinearLayout?) == null -> R.id.sectionImportance
            (ViewBindings.findChildViewById(root, R.id.sectionInteractWithMain) as LinearLayout?) == null -> R.id.sectionInteractWithMain
            (ViewBindings.findChildViewById(root, R.id.sectionTraits) as LinearLayout?) == null -> R.id.sectionTraits
            (ViewBindings.findChildViewById(root, R.id.titleAppearance) as TextView?) == null -> R.id.titleAppearance
            (ViewBindings.findChildViewById(root, R.id.titleChallenges) as TextView?) == null -> R.id.titleChallenges
            (ViewBindings.findChildViewById(root, R.id.titleChangeOverTime) as TextView?) == null -> R.id.titleChangeOverTime
            (ViewBindings.findChildViewById(root, R.id.titleDeath) as TextView?) == null -> R.id.titleDeath
            (ViewBindings.findChildViewById(root, R.id.titleFlaws) as TextView?) == null -> R.id.titleFlaws
            (ViewBindings.findChildViewById(root, R.id.titleImportance) as TextView?) == null -> R.id.titleImportance
            (ViewBindings.findChildViewById(root, R.id.titleInteractWithMain) as TextView?) == null -> R.id.titleInteractWithMain
            (ViewBindings.findChildViewById(root, R.id.titleTraits) as TextView?) == null -> R.id.titleTraits
            (ViewBindings.findChildViewById(root, R.id.toolbar_container) as LinearLayout?) == null -> R.id.toolbar_container
            (ViewBindings.findChildViewById(root, R.id.topInfo) as LinearLayout?) == null -> R.id.topInfo
            (ViewBindings.findChildViewById(root, R.id.traits_divider) as View?) == null -> R.id.traits_divider
            (ViewBindings.findChildViewById(root, R.id.valueAge) as TextView?) == null -> R.id.valueAge
            (ViewBindings.findChildViewById(root, R.id.valueAlias) as TextView?) == null -> R.id.valueAlias
            (ViewBindings.findChildViewById(root, R.id.valueAppearance) as TextView?) == null -> R.id.valueAppearance
            (ViewBindings.findChildViewById(root, R.id.valueChallenges) as TextView?) == null -> R.id.valueChallenges
            (ViewBindings.findChildViewById(root, R.id.valueChangeOverTime) as TextView?) == null -> R.id.valueChangeOverTime
            (ViewBindings.findChildViewById(root, R.id.valueDeath) as TextView?) == null -> R.id.valueDeath
            (ViewBindings.findChildViewById(root, R.id.valueDescription) as TextView?) == null -> R.id.valueDescription
            (ViewBindings.findChildViewById(root, R.id.valueFlaws) as TextView?) == null -> R.id.valueFlaws
            (ViewBindings.findChildViewById(root, R.id.valueGender) as TextView?) == null -> R.id.valueGender
            (ViewBindings.findChildViewById(root, R.id.valueImportance) as TextView?) == null -> R.id.valueImportance
            (ViewBindings.findChildViewById(root, R.id.valueInteractWithMain) as TextView?) == null -> R.id.valueInteractWithMain
            (ViewBindings.findChildViewById(root, R.id.valueName) as TextView?) == null -> R.id.valueName
            (ViewBindings.findChildViewById(root, R.id.valueTraits) as TextView?) == null -> R.id.valueTraits
            (ViewBindings.findChildViewById(root, R.id.valueType) as TextView?) == null -> R.id.valueType
            else -> return DialogBookCharacterDetailsBinding(
                root as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.appearance_divider) as View,
                ViewBindings.findChildViewById(root, R.id.back_area) as TextView,
                ViewBindings.findChildViewById(root, R.id.challenges_divider) as View,
                ViewBindings.findChildViewById(root, R.id.changes_divider) as View,
                ViewBindings.findChildViewById(root, R.id.close_img) as AppCompatImageView,
                ViewBindings.findChildViewById(root, R.id.death_divider) as View,
                ViewBindings.findChildViewById(root, R.id.description_divider) as View,
                ViewBindings.findChildViewById(root, R.id.edit_btn) as AppCompatImageView,
                ViewBindings.findChildViewById(root, R.id.flaws_divider) as View,
                ViewBindings.findChildViewById(root, R.id.importance_divider) as View,
                ViewBindings.findChildViewById(root, R.id.labelAge) as TextView,
                ViewBindings.findChildViewById(root, R.id.labelAlias) as TextView,
                ViewBindings.findChildViewById(root, R.id.sectionAppearance) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionChallenges) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionChangeOverTime) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionDeath) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionFlaws) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionImportance) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionInteractWithMain) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.sectionTraits) as LinearLayout,
                ViewBindings.findChildViewById(root, R.id.traits_divider) as View,
                ViewBindings.findChildViewById(root, R.id.valueAge) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueAlias) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueAppearance) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueChallenges) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueChangeOverTime) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueDeath) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueDescription) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueFlaws) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueGender) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueImportance) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueInteractWithMain) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueName) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueTraits) as TextView,
                ViewBindings.findChildViewById(root, R.id.valueType) as TextView
            )
        }
        // getResourceName gives the full package:type/entry form. For example, with
        // appearance_divider present but back_area absent, id is R.id.back_area and name ends in
        // :id/back_area, naming the first branch of the when that matched.
        val name = root.resources.getResourceName(id)
        // Only reached when a branch matched, because the else branch returns from invoke
        // directly, so id is always a missing view's id here. Callers see a NullPointerException
        // whose message is "Missing required view with ID: " followed by that name.
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    /**
     * Holds one shared instance, which is enough because invoke reads nothing but its arguments,
     * so every call can use the same object.
     */
    companion object {
        @JvmField
        val INSTANCE = BookCharacterDetailsInflater()
    }
}
