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
    // The root is inflated with attachToParent false and added below only when asked, so it is
    // never attached twice, while parent can still supply layout params.
    val root = inflater.inflate(R.layout.reading_reflection_dialog, parent, false)
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers asking to attach must
      // pass a parent.
      parent!!.addView(root)
    }

    // Reports the first required view that the inflated layout lacks.
    fun missingView(id: Int): Nothing {
      val resourceName = root.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val continueBtn = ViewBindings.a(R.id.continue_btn, root) as TextView? ?: missingView(R.id.continue_btn)
    // header_tv, minus_img, plus_img and reflect_body_tv have no field in the binding, but their
    // absence still aborts inflation through missingView.
    ViewBindings.a(R.id.header_tv, root) as HeaderInsetsPaddingTextView? ?: missingView(R.id.header_tv)
    val maybeLatterBtn = ViewBindings.a(R.id.maybe_latter_btn, root) as TextView? ?: missingView(R.id.maybe_latter_btn)
    val minusBtnBackground = ViewBindings.a(R.id.minus_btn_background, root) as View? ?: missingView(R.id.minus_btn_background)
    val minusHolder = ViewBindings.a(R.id.minus_holder, root) as ConstraintLayout? ?: missingView(R.id.minus_holder)
    ViewBindings.a(R.id.minus_img, root) as TextView? ?: missingView(R.id.minus_img)
    val plusBtnBackground = ViewBindings.a(R.id.plus_btn_background, root) as View? ?: missingView(R.id.plus_btn_background)
    val plusHolder = ViewBindings.a(R.id.plus_holder, root) as ConstraintLayout? ?: missingView(R.id.plus_holder)
    ViewBindings.a(R.id.plus_img, root) as TextView? ?: missingView(R.id.plus_img)
    ViewBindings.a(R.id.reflect_body_tv, root) as TextView? ?: missingView(R.id.reflect_body_tv)
    val reflectImg = ViewBindings.a(R.id.reflect_img, root) as RoundedImageView? ?: missingView(R.id.reflect_img)
    val reflectionInput = ViewBindings.a(R.id.reflection_input, root) as AppCompatEditText? ?: missingView(R.id.reflection_input)
    val reflectionTimer = ViewBindings.a(R.id.reflection_timer, root) as TextView? ?: missingView(R.id.reflection_timer)
    val view = ViewBindings.a(R.id.view, root) as View? ?: missingView(R.id.view)

    // The cast assumes the layout's root is a NestedScrollView and throws ClassCastException
    // otherwise. The argument order must match the binding constructor's field order.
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
