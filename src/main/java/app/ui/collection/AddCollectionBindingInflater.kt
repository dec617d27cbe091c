package app.ui.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddCollectionBinding

public object AddCollectionBindingInflater :
  Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddCollectionBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): DialogAddCollectionBinding {
    // Inflated unattached so the view is added by hand only when attachToParent is true.
    val view =
      inflater.inflate(
        R.layout.dialog_add_collection,
        parent,
        false
      )
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent!!.addView(view)
    }
    // Id reported when a required child view is missing.
    var missingId = R.ViewIds.blueRegion
    // Views are checked in order; a missing one leaves the block with missingId naming it, and the
    // lookups after it are skipped.
    run {
      val blueRegion =
        (ViewBindings.a(
          R.ViewIds.blueRegion,
          view)
          as FrameLayout?)
          ?: return@run
      missingId = R.ViewIds.bodyView
      val bodyView =
        (ViewBindings.a(
          R.ViewIds.bodyView,
          view)
          as TextView?)
          ?: return@run
      missingId = R.ViewIds.closeBtn
      val closeBtn =
        (ViewBindings.a(
          R.ViewIds.closeBtn,
          view)
          as ImageView?)
          ?: return@run
      missingId = R.ViewIds.header_tv
      // header_tv is cast to FrameLayout, so the layout must declare it as one or this throws
      // ClassCastException.
      val headerTv =
        (ViewBindings.a(
          R.ViewIds.header_tv,
          view)
          as FrameLayout?)
          ?: return@run
      missingId = R.ViewIds.personName
      val personName =
        (ViewBindings.a(
          R.ViewIds.personName,
          view)
          as EditText?)
          ?: return@run
      missingId = R.ViewIds.submitBtn
      val submitBtn =
        (ViewBindings.a(
          R.ViewIds.submitBtn,
          view)
          as TextView?)
          ?: return@run
      missingId = R.ViewIds.titleView
      val titleView =
        (ViewBindings.a(
          R.ViewIds.titleView,
          view)
          as TextView?)
          ?: return@run
      // The root view must be a ConstraintLayout, or this cast throws.
      return DialogAddCollectionBinding(
        view
          as ConstraintLayout,
        blueRegion,
        bodyView,
        closeBtn,
        headerTv,
        personName,
        submitBtn,
        titleView
      )
    }
    val resourceName = view
      .getResources()
      .getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
