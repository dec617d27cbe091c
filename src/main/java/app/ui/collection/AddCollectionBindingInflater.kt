/*
 * Inflates the add-collection dialog layout and builds its view binding by looking up seven
 * required child views by id, in a fixed order. The layout is always inflated detached, and it is
 * added to parent afterwards only when attachToParent is true. Before each lookup the id is stored
 * in missingId. The first lookup that finds nothing leaves the run block, and that id is reported
 * in a NullPointerException. A found view of the wrong type fails its cast with a
 * ClassCastException instead.
 */
package app.ui.collection

import android.view.LayoutInflater
import android.view.View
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
    val view =
      inflater.inflate(
        R.layout.dialog_add_collection,
        parent,
        false
      )
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException before any lookup.
      parent!!.addView(view)
    }
    // Id reported when a required child view is missing.
    var missingId = R.id.blueRegion
    // A return@run on any null lookup skips the binding construction, so control reaches the error
    // path below with missingId naming that view.
    run {
      val blueRegion =
        (ViewBindings.findChildViewById<View>(view, R.id.blueRegion)
          as FrameLayout?)
          ?: return@run
      missingId = R.id.bodyView
      val bodyView =
        (ViewBindings.findChildViewById<View>(view, R.id.bodyView)
          as TextView?)
          ?: return@run
      missingId = R.id.closeBtn
      val closeBtn =
        (ViewBindings.findChildViewById<View>(view, R.id.closeBtn)
          as ImageView?)
          ?: return@run
      missingId = R.id.header_tv
      val headerTv =
        (ViewBindings.findChildViewById<View>(view, R.id.header_tv)
          as FrameLayout?)
          ?: return@run
      missingId = R.id.personName
      val personName =
        (ViewBindings.findChildViewById<View>(view, R.id.personName)
          as EditText?)
          ?: return@run
      missingId = R.id.submitBtn
      val submitBtn =
        (ViewBindings.findChildViewById<View>(view, R.id.submitBtn)
          as TextView?)
          ?: return@run
      missingId = R.id.titleView
      val titleView =
        (ViewBindings.findChildViewById<View>(view, R.id.titleView)
          as TextView?)
          ?: return@run
      // Only this line returns normally. The root itself must be a ConstraintLayout, or the cast
      // throws.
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
    // Turns the last stored id into its resource name, so the exception names the first missing
    // child.
    val resourceName = view
      .getResources()
      .getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
