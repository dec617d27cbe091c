/*
 * Inflates the photo-books layout and builds its view binding, failing fast if any expected child
 * view is missing. Each view is found by ID under the inflated root, and a missing one throws
 * NullPointerException naming the resource, so the layout and this code must stay in step.
 */
package addbook

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentPhotoBooksBinding

class PhotoBooksBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPhotoBooksBinding> {
  /**
   * p1 does the inflating, p2 is the optional parent, and p3 says whether to attach the root to
   * that parent.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentPhotoBooksBinding {
    // Inflated with attachToRoot false so the root view itself is returned, while p2 still
    // supplies its layout params.
    val root = p1.inflate(R.layout.fragment_photo_books, p2, false)
    // When p3 is true, p2 must be non-null or the !! throws NullPointerException.
    if (p3) {
      p2!!.addView(root)
    }
    val view = root
    val id = R.id.cardCamera
    // Each local helper captures its own ID so the message names the view that failed; it returns
    // Nothing, so the elvis leaves a non-null type.
    fun missingView(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
    // Each lookup also casts to the stated view type, so a view of another class under this ID
    // throws ClassCastException.
    val cardCamera = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: missingView()
    val id0 = R.id.cardGallery
    fun missingView0(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id0)))
    val cardGallery = ViewBindings.findChildViewById<MaterialCardView>(view, id0) ?: missingView0()
    val id1 = R.id.chipImageQuality
    fun missingView1(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id1)))
    val chipImageQuality = ViewBindings.findChildViewById<MaterialCardView>(view, id1) ?: missingView1()
    val id2 = R.id.chipOcrProcessing
    fun missingView2(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id2)))
    val chipOcrProcessing = ViewBindings.findChildViewById<MaterialCardView>(view, id2) ?: missingView2()
    val id3 = R.id.enrichingChipSpinner
    fun missingView3(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id3)))
    // A failed lookup here aborts inflation just as it does for the views passed to the binding.
    val enrichingChipSpinner = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id3) ?: missingView3()
    val id4 = R.id.layoutInitial
    fun missingView4(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id4)))
    val layoutInitial = ViewBindings.findChildViewById<ScrollView>(view, id4) ?: missingView4()
    val id5 = R.id.layoutScanCenter
    fun missingView5(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id5)))
    val layoutScanCenter = ViewBindings.findChildViewById<LinearLayout>(view, id5) ?: missingView5()
    val id6 = R.id.layoutScanProTip
    fun missingView6(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id6)))
    val layoutScanProTip = ViewBindings.findChildViewById<LinearLayout>(view, id6) ?: missingView6()
    val id7 = R.id.qualityChipSpinner
    fun missingView7(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id7)))
    val qualityChipSpinner = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id7) ?: missingView7()
    val id8 = R.id.scanIconContainer
    fun missingView8(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id8)))
    val scanIconContainer = ViewBindings.findChildViewById<FrameLayout>(view, id8) ?: missingView8()
    val id9 = R.id.tvScanStatus
    fun missingView9(): Nothing = throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id9)))
    val tvScanStatus = ViewBindings.findChildViewById<TextView>(view, id9) ?: missingView9()
    // The root must be a FrameLayout or this cast throws ClassCastException; arguments are matched
    // to the binding constructor by position, not by name.
    return FragmentPhotoBooksBinding(view as FrameLayout, cardCamera, cardGallery, chipImageQuality, chipOcrProcessing, layoutInitial, layoutScanCenter, qualityChipSpinner, scanIconContainer, tvScanStatus)
  }
}
