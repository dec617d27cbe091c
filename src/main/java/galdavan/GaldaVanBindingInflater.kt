/*
 * Inflates the fragment_galda_van_dialog layout into a FragmentGaldaVanDialogBinding. The class is
 * a three-argument function reference to the binding's inflate, so its shared companion instance
 * can be passed wherever a (LayoutInflater, ViewGroup?, Boolean) -> binding function is expected.
 * invoke inflates the layout without attaching it, and attaches it to the parent only when asked.
 * It then checks each required child by ID and builds the binding from the root and the children
 * it keeps. A layout whose root is not a ConstraintLayout fails the cast at the end.
 */
package galdavan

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
import com.velrefen.draletra.databinding.FragmentGaldaVanDialogBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments give the arity, the owner class, the name and the JVM signature of the inflate
 * method this object stands for.
 */
class GaldaVanBindingInflater : FunctionReferenceImpl(
    3,
    FragmentGaldaVanDialogBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentGaldaVanDialogBinding;",
    0
), Function3<LayoutInflater, ViewGroup?, Boolean, FragmentGaldaVanDialogBinding> {

    companion object {
        /**
         * A single stateless instance is enough, because invoke keeps nothing between calls.
         */
        val inflater = GaldaVanBindingInflater()
    }


    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGaldaVanDialogBinding {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // parameters; the explicit addView then does the attaching.
        val root = layoutInflater.inflate(R.layout.fragment_galda_van_dialog, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent throws a NullPointerException here.
            parent!!.addView(root)
        }
        // Fails on the first required child view that the layout lacks
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val centerPiece = ViewBindings.a(R.id.centerPiece, root) as View? ?: missing(R.id.centerPiece)
        val closeBtn = ViewBindings.a(R.id.closeBtn, root) as ImageView? ?: missing(R.id.closeBtn)
        val collectionsRv =
            ViewBindings.a(R.id.collections_rv, root) as RecyclerView?
                ?: missing(R.id.collections_rv)
        val headerTv = ViewBindings.a(R.id.header_tv, root) as FrameLayout? ?: missing(R.id.header_tv)
        // The layout must contain ivErrorIcon for inflation to succeed, even though the binding
        // constructor takes no argument for it.
        ViewBindings.a(R.id.ivErrorIcon, root) as ImageView? ?: missing(R.id.ivErrorIcon)
        val submitBtn = ViewBindings.a(R.id.submitBtn, root) as TextView? ?: missing(R.id.submitBtn)
        val tvErrorTitle = ViewBindings.a(R.id.tvErrorTitle, root) as TextView? ?: missing(R.id.tvErrorTitle)
        // The child order must match the parameter order of the binding constructor.
        return FragmentGaldaVanDialogBinding(
            root as ConstraintLayout,
            centerPiece,
            closeBtn,
            collectionsRv,
            headerTv,
            submitBtn,
            tvErrorTitle
        )
    }

}
