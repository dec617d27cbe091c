/*
 * Builds a FragmentNorveRioDialogBinding by hand from the fragment_song_picker_dialog layout, in
 * the same (LayoutInflater, ViewGroup?, Boolean) function shape. After inflating without attaching
 * and optionally adding the root to the parent, it checks each required ID in turn and throws
 * NullPointerException naming the first one missing. Eight views must be present, but only five of
 * them, plus the root, go into the binding.
 */
package norverio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentNorveRioDialogBinding

object NorveRioInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNorveRioDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNorveRioDialogBinding {
        // Attach is false so root stays the layout's top view; a true attachToParent with a null
        // parent throws at the !! below.
        val root = inflater.inflate(R.layout.fragment_song_picker_dialog, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        var _blueRegion = ViewBindings.findChildViewById(root, R.id.blueRegion) as FrameLayout?
        if (_blueRegion == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.blueRegion))
        }
        val blueRegion: FrameLayout = _blueRegion

        // Typed only as View, so any view class under centerPiece is accepted, while the other
        // lookups cast and throw ClassCastException on a type mismatch.
        var _centerPiece = ViewBindings.findChildViewById<View>(root, R.id.centerPiece)
        if (_centerPiece == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.centerPiece))
        }
        val centerPiece: View = _centerPiece

        var _closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
        if (_closeBtn == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.closeBtn))
        }
        val closeBtn: ImageView = _closeBtn

        // header_tv is cast to FrameLayout, so a view of another class under that ID throws
        // ClassCastException.
        var _headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
        if (_headerTv == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.header_tv))
        }
        val headerTv: FrameLayout = _headerTv

        // Required by the layout but not kept in the binding
        var _ivErrorIcon = ViewBindings.findChildViewById(root, R.id.ivErrorIcon) as ImageView?
        if (_ivErrorIcon == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivErrorIcon))
        }

        var _recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView) as RecyclerView?
        if (_recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        }
        val recyclerView: RecyclerView = _recyclerView

        // submitBtn and tvErrorTitle are checked the same way but, like ivErrorIcon, are left out
        // of the binding, so callers cannot reach them through it.
        var _submitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as TextView?
        if (_submitBtn == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.submitBtn))
        }

        var _tvErrorTitle = ViewBindings.findChildViewById(root, R.id.tvErrorTitle) as TextView?
        if (_tvErrorTitle == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvErrorTitle))
        }

        // The root cast requires the layout's top view to be a ConstraintLayout.
        return FragmentNorveRioDialogBinding(root as ConstraintLayout, blueRegion, centerPiece, closeBtn, headerTv, recyclerView)
    }
}
