/*
 * Inflates the add-book-character dialog layout and returns a DialogAddBookCharacterBinding that
 * holds its widgets. invoke first inflates without attaching and adds the root to the parent only
 * on request. It then resolves each listed child id in sequence: the gender and type checkboxes, a
 * close icon, the text fields, a header, a label, a save button and a scroll container. The first
 * id that cannot be found stops the build with a NullPointerException that names it. Otherwise the
 * views are passed by position to the binding constructor.
 */
package app.lansalix

import android.view.LayoutInflater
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
import com.velrefen.draletra.databinding.DialogAddBookCharacterBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.LoadingButton

/**
 * An object with no fields, so one shared instance serves every inflation and keeps no reference
 * to any view after invoke returns.
 */
object AddBookCharacterBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddBookCharacterBinding> {
  /**
   * p1 is the inflater, p2 the optional parent and p3 whether to attach; p3 true needs a non-null
   * p2.
   */
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean
  ): DialogAddBookCharacterBinding {
    // Passing p2 lets the root's layout attributes resolve against the parent even though
    // attachToRoot is false.
    val root = p1.inflate(R.layout.dialog_add_book_character, p2, false)
    if (p3) {
      // The root is attached before the lookups, so if a lookup below throws, the root is already
      // a child of p2.
      p2!!.addView(root)
    }
    // Each lookup searches the tree under root, and the cast to a nullable widget type yields null
    // only for an absent id; a view of a different class under the id throws ClassCastException.
    val viewcb_gender_female = ViewBindings.findChildViewById(root, R.id.cbGenderFemale) as
        MaterialCheckBox?
    val viewId=com.twodoor.draletra.R.id.cbGenderFemale
    if (viewcb_gender_female == null) {
      val missingId =
          root.resources.getResourceName(viewId)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcb_gender_male = ViewBindings.findChildViewById(root, R.id.cbGenderMale) as
        MaterialCheckBox?
    val viewId2=com.twodoor.draletra.R.id.cbGenderMale
    if (viewcb_gender_male == null) {
      val missingId =
          root.resources.getResourceName(viewId2)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcb_gender_other = ViewBindings.findChildViewById(root, R.id.cbGenderOther) as
        MaterialCheckBox?
    val viewId3=com.twodoor.draletra.R.id.cbGenderOther
    if (viewcb_gender_other == null) {
      val missingId =
          root.resources.getResourceName(viewId3)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcb_type_main = ViewBindings.findChildViewById(root, R.id.cbTypeMain) as
        MaterialCheckBox?
    val viewId4=com.twodoor.draletra.R.id.cbTypeMain
    if (viewcb_type_main == null) {
      val missingId =
          root.resources.getResourceName(viewId4)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewcb_type_secondary = ViewBindings.findChildViewById(root, R.id.cbTypeSecondary) as
        MaterialCheckBox?
    val viewId5=com.twodoor.draletra.R.id.cbTypeSecondary
    if (viewcb_type_secondary == null) {
      val missingId =
          root.resources.getResourceName(viewId5)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewclose_img = ViewBindings.findChildViewById(root, R.id.close_img) as
        AppCompatImageView?
    val viewId6=com.twodoor.draletra.R.id.close_img
    if (viewclose_img == null) {
      val missingId =
          root.resources.getResourceName(viewId6)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Checks run strictly in order, so when both etAge and etName are absent only etAge is
    // reported; the next absent id appears only once this one is present.
    val viewetAge = ViewBindings.findChildViewById(root, R.id.etAge) as
        EditText?
    val viewId7=com.twodoor.draletra.R.id.etAge
    if (viewetAge == null) {
      val missingId =
          root.resources.getResourceName(viewId7)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetAlias = ViewBindings.findChildViewById(root, R.id.etAlias) as
        EditText?
    val viewId8=com.twodoor.draletra.R.id.etAlias
    if (viewetAlias == null) {
      val missingId =
          root.resources.getResourceName(viewId8)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetAppearance = ViewBindings.findChildViewById(root, R.id.etAppearance) as
        EditText?
    val viewId9=com.twodoor.draletra.R.id.etAppearance
    if (viewetAppearance == null) {
      val missingId =
          root.resources.getResourceName(viewId9)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetChallenges = ViewBindings.findChildViewById(root, R.id.etChallenges) as
        EditText?
    val viewId10=com.twodoor.draletra.R.id.etChallenges
    if (viewetChallenges == null) {
      val missingId =
          root.resources.getResourceName(viewId10)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // This field is cast to TextInputEditText while its neighbours use plain EditText, so the
    // layout must declare that Material class, or a subclass of it, for this id.
    val viewetChangeOverTime = ViewBindings.findChildViewById(root, R.id.etChangeOverTime) as
        TextInputEditText?
    val viewId11=com.twodoor.draletra.R.id.etChangeOverTime
    if (viewetChangeOverTime == null) {
      val missingId =
          root.resources.getResourceName(viewId11)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetDeath = ViewBindings.findChildViewById(root, R.id.etDeath) as
        EditText?
    val viewId12=com.twodoor.draletra.R.id.etDeath
    if (viewetDeath == null) {
      val missingId =
          root.resources.getResourceName(viewId12)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetDescription = ViewBindings.findChildViewById(root, R.id.etDescription) as
        EditText?
    val viewId13=com.twodoor.draletra.R.id.etDescription
    if (viewetDescription == null) {
      val missingId =
          root.resources.getResourceName(viewId13)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetFlaws = ViewBindings.findChildViewById(root, R.id.etFlaws) as
        EditText?
    val viewId14=com.twodoor.draletra.R.id.etFlaws
    if (viewetFlaws == null) {
      val missingId =
          root.resources.getResourceName(viewId14)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetImportance = ViewBindings.findChildViewById(root, R.id.etImportance) as
        EditText?
    val viewId15=com.twodoor.draletra.R.id.etImportance
    if (viewetImportance == null) {
      val missingId =
          root.resources.getResourceName(viewId15)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetInteractWithMain = ViewBindings.findChildViewById(root, R.id.etInteractWithMain) as
        EditText?
    val viewId16=com.twodoor.draletra.R.id.etInteractWithMain
    if (viewetInteractWithMain == null) {
      val missingId =
          root.resources.getResourceName(viewId16)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetName = ViewBindings.findChildViewById(root, R.id.etName) as
        EditText?
    val viewId17=com.twodoor.draletra.R.id.etName
    if (viewetName == null) {
      val missingId =
          root.resources.getResourceName(viewId17)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewetTraits = ViewBindings.findChildViewById(root, R.id.etTraits) as
        EditText?
    val viewId18=com.twodoor.draletra.R.id.etTraits
    if (viewetTraits == null) {
      val missingId =
          root.resources.getResourceName(viewId18)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The header must be the app's HeaderInsetsPaddingTextView; a plain TextView under this id
    // fails the cast.
    val viewheader = ViewBindings.findChildViewById(root, R.id.header) as
        HeaderInsetsPaddingTextView?
    val viewId19=com.twodoor.draletra.R.id.header
    if (viewheader == null) {
      val missingId =
          root.resources.getResourceName(viewId19)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val viewinteract_label = ViewBindings.findChildViewById(root, R.id.interact_label) as
        TextView?
    val viewId20=com.twodoor.draletra.R.id.interact_label
    if (viewinteract_label == null) {
      val missingId =
          root.resources.getResourceName(viewId20)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // save_btn must be the app's LoadingButton, and the binding stores it as that type.
    val viewsave_btn = ViewBindings.findChildViewById(root, R.id.save_btn) as
        LoadingButton?
    val viewId21=com.twodoor.draletra.R.id.save_btn
    if (viewsave_btn == null) {
      val missingId =
          root.resources.getResourceName(viewId21)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The scroll id must belong to an AndroidX NestedScrollView or a subclass, otherwise the cast
    // throws.
    val viewscroll = ViewBindings.findChildViewById(root, R.id.scroll) as
        NestedScrollView?
    val viewId22=com.twodoor.draletra.R.id.scroll
    if (viewscroll == null) {
      val missingId =
          root.resources.getResourceName(viewId22)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Arguments are positional, so changing their order or the constructor's can move views into
    // the wrong fields wherever the types still match. root is passed both first, cast to
    // ConstraintLayout, and again just before save_btn, so those two binding fields hold the same
    // view.
    return DialogAddBookCharacterBinding(
      root as ConstraintLayout,
    viewcb_gender_female,
    viewcb_gender_male,
    viewcb_gender_other,
    viewcb_type_main,
    viewcb_type_secondary,
    viewclose_img,
    viewetAge,
    viewetAlias,
    viewetAppearance,
    viewetChallenges,
    viewetChangeOverTime,
    viewetDeath,
    viewetDescription,
    viewetFlaws,
    viewetImportance,
    viewetInteractWithMain,
    viewetName,
    viewetTraits,
    viewinteract_label,
    root,
    viewsave_btn,
    )
  }
}
