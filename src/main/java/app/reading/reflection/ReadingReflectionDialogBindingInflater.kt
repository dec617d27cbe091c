/*
 * Inflates the reading reflection dialog layout and builds its view binding, acting as the inflate
 * function for ReadingReflectionDialogBinding. The layout is inflated unattached and then added to
 * the parent if asked. Each required child id is then looked up under the root, and the first one
 * that is absent aborts with an exception naming its resource.
 */
package app.reading.reflection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object ReadingReflectionDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ReadingReflectionDialogBinding {
  override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): ReadingReflectionDialogBinding {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, so
    // root is always the view that the binding wraps.
    val root = inflater.inflate(R.layout.reading_reflection_dialog, parent, false)
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this line throws.
      parent!!.addView(root)
    }

    // Reports the first required view that the inflated layout lacks.
    fun missingView(id: Int): Nothing {
      // The function is declared to return Nothing, so each elvis below gives its view a non-null
      // type; the message uses the full resource name of the id.
      val resourceName = root.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val continueBtn = ViewBindings.findChildViewById(root, R.id.continue_btn) as TextView? ?: missingView(R.id.continue_btn)
    // This lookup and the other unassigned ones only check that the view is present; none of those
    // views is passed to the binding below.
    ViewBindings.findChildViewById(root, R.id.header_tv) as HeaderInsetsPaddingTextView? ?: missingView(R.id.header_tv)
    val maybeLatterBtn = ViewBindings.findChildViewById(root, R.id.maybe_latter_btn) as TextView? ?: missingView(R.id.maybe_latter_btn)
    val minusBtnBackground = ViewBindings.findChildViewById(root, R.id.minus_btn_background) as View? ?: missingView(R.id.minus_btn_background)
    val minusHolder = ViewBindings.findChildViewById(root, R.id.minus_holder) as ConstraintLayout? ?: missingView(R.id.minus_holder)
    ViewBindings.findChildViewById(root, R.id.minus_img) as TextView? ?: missingView(R.id.minus_img)
    val plusBtnBackground = ViewBindings.findChildViewById(root, R.id.plus_btn_background) as View? ?: missingView(R.id.plus_btn_background)
    val plusHolder = ViewBindings.findChildViewById(root, R.id.plus_holder) as ConstraintLayout? ?: missingView(R.id.plus_holder)
    ViewBindings.findChildViewById(root, R.id.plus_img) as TextView? ?: missingView(R.id.plus_img)
    ViewBindings.findChildViewById(root, R.id.reflect_body_tv) as TextView? ?: missingView(R.id.reflect_body_tv)
    val reflectImg = ViewBindings.findChildViewById(root, R.id.reflect_img) as RoundedImageView? ?: missingView(R.id.reflect_img)
    val reflectionInput = ViewBindings.findChildViewById(root, R.id.reflection_input) as AppCompatEditText? ?: missingView(R.id.reflection_input)
    val reflectionTimer = ViewBindings.findChildViewById(root, R.id.reflection_timer) as TextView? ?: missingView(R.id.reflection_timer)
    val view = ViewBindings.findChildViewById(root, R.id.view) as View? ?: missingView(R.id.view)

    // The layout's root must be a NestedScrollView or this cast throws; the views are passed by
    // position.
    return ReadingReflectionDialogBinding(
      root as NestedScrollView,
      continueBtn,
      maybeLatterBtn,
      minusBtnBackground,
      minusHolder,
      plusBtnBackground,
      plusHolder,
      reflectImg,
      reflectionInput,
      reflectionTimer,
      view,
    )
  }
}
