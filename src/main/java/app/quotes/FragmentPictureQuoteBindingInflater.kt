/*
 * Inflates the picture-quote fragment layout and builds its binding from four required views:
 * close, delete, zoomable image and share. Each lookup sets id first, so a missing view falls
 * through to one exception naming it.
 */
package app.quotes

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.jsibbold.zoomage.ZoomageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentPictureQuoteBinding

object FragmentPictureQuoteBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPictureQuoteBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentPictureQuoteBinding {
    // Inflates without attaching; attaching is done below only when p3 is true.
    val root = p1.inflate(R.layout.fragment_picture_quote, p2, false)
    if (p3) {
      p2!!.addView(root)
    }
    var id = R.id.closeView
    val closeView = ViewBindings.findChildViewById(root, R.id.closeView) as ImageView?
    if (closeView != null) {
      id = R.id.deleteView
      val deleteView = ViewBindings.findChildViewById(root, R.id.deleteView) as ImageView?
      if (deleteView != null) {
        id = R.id.imageView
        // The image slot must be a ZoomageView, the zoomable image view from the Zoomage library.
        val imageView = ViewBindings.findChildViewById(root, R.id.imageView) as ZoomageView?
        if (imageView != null) {
          id = R.id.shareView
          val shareView = ViewBindings.findChildViewById(root, R.id.shareView) as ImageView?
          if (shareView != null) {
            // The root must be a ConstraintLayout, or this cast fails.
            return FragmentPictureQuoteBinding(root as
                ConstraintLayout, closeView, deleteView, imageView, shareView)
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
  }
}
