/*
 * Inflates the achievement dialog layout and binds its root plus eight child views into a
 * DialogAchiBinding, acting as a three-argument function reference to the binding's inflate
 * method. Children are looked up in a fixed order, and viewId always holds the ID of the lookup in
 * progress. A null result skips the rest of the nested checks and reaches the exception, which
 * therefore names the first missing view. The binding is returned only when every lookup succeeds.
 */
package achievements.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAchiBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class DialogAchiInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater, ViewGroup?, Boolean) -> DialogAchiBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogAchiBinding {
        // Inflating with attachToParent false returns the layout root itself rather than the
        // parent, so the lookups below search the dialog's own tree.
        val root: View = inflater.inflate(R.layout.dialog_achi, parent, false)
        if (attachToParent) {
            // Requesting attachment with a null parent throws NullPointerException here, before
            // any view is looked up.
            parent!!.addView(root)
        }
        var viewId: Int = R.id.blueRegion
        val blueRegion = ViewBindings.findChildViewById(root, R.id.blueRegion) as FrameLayout?
        if (blueRegion != null) {
            viewId = R.id.bottomThing
            val bottomThing = ViewBindings.findChildViewById(root, R.id.bottomThing) as TextView?
            if (bottomThing != null) {
                viewId = R.id.centerPiece
                // centerPiece is kept as a plain View with no cast, so any view type with this ID
                // is accepted.
                val centerPiece = ViewBindings.findChildViewById(root, R.id.centerPiece)
                if (centerPiece != null) {
                    viewId = R.id.closeBtn
                    val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
                    if (closeBtn != null) {
                        viewId = R.id.header_tv
                        val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
                        if (headerTv != null) {
                            viewId = R.id.ivErrorIcon
                            val ivErrorIcon = ViewBindings.findChildViewById(root, R.id.ivErrorIcon) as ImageView?
                            if (ivErrorIcon != null) {
                                viewId = R.id.submitBtn
                                val submitBtn = ViewBindings.findChildViewById(root, R.id.submitBtn) as TextView?
                                if (submitBtn != null) {
                                    viewId = R.id.tvErrorMessage
                                    val tvErrorMessage = ViewBindings.findChildViewById(root, R.id.tvErrorMessage) as TextView?
                                    if (tvErrorMessage != null) {
                                        viewId = R.id.tvErrorTitle
                                        val tvErrorTitle = ViewBindings.findChildViewById(root, R.id.tvErrorTitle) as TextView?
                                        if (tvErrorTitle != null) {
                                            // The root must be a ConstraintLayout, and any other
                                            // root type throws ClassCastException at this cast.
                                            return DialogAchiBinding(
                                                root as ConstraintLayout,
                                                blueRegion,
                                                centerPiece,
                                                closeBtn,
                                                headerTv,
                                                ivErrorIcon,
                                                submitBtn,
                                                tvErrorMessage,
                                                tvErrorTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if closeBtn is absent, viewId is still R.id.closeBtn, and the message ends
        // with its package:type/entry resource name.
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        /**
         * Shared reference with arity 3 whose owner, name and JVM signature describe
         * DialogAchiBinding.inflate(LayoutInflater, ViewGroup, boolean).
         */
        val inflateRef = DialogAchiInflater(
            3,
            DialogAchiBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/DialogAchiBinding;",
            0
        )
    }
}
