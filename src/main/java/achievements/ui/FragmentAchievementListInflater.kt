/*
 * Inflates the achievement list fragment layout and wraps it in a FragmentAchievementListBinding
 * using the same nested lookup scheme as the dialog inflater. viewId tracks the current lookup,
 * and the first missing view ends the chain in an exception naming it. Four children are required,
 * but the binding is built from title, the ConstraintLayout root and recyclerView.
 */
package achievements.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentAchievementListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout
import kotlin.jvm.internal.FunctionReferenceImpl

class FragmentAchievementListInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentAchievementListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentAchievementListBinding {
        val root: View = inflater.inflate(R.layout.fragment_achievement_list, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        var viewId: Int = R.id.recyclerView
        // ViewBindings.a takes the ID first and the root second, the reverse of findChildViewById
        // in the dialog inflater.
        val recyclerView = ViewBindings.a(
            R.id.recyclerView,
            root
        ) as RecyclerView?
        if (recyclerView != null) {
            // The title ID comes from com.parse.R rather than the app's R class, so the layout
            // must use that library's ID.
            viewId = com.parse.R.id.title
            val title = ViewBindings.a(
                com.parse.R.id.title,
                root
            ) as TextView?
            if (title != null) {
                viewId = R.id.toolbar
                val toolbar = ViewBindings.a(
                    R.id.toolbar,
                    root
                ) as TopBarInsetPaddingLayout?
                if (toolbar != null) {
                    viewId = R.id.topBarDivider
                    val topBarDivider = ViewBindings.a(
                        R.id.topBarDivider,
                        root
                    ) as ImageView?
                    if (topBarDivider != null) {
                        // The argument order differs from the lookup order: title comes before
                        // root, then recyclerView.
                        return FragmentAchievementListBinding(
                            title, root as ConstraintLayout, recyclerView
                        )
                    }
                }
            }
        }
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        /**
         * Shared reference with arity 3 describing FragmentAchievementListBinding.inflate with a
         * LayoutInflater, ViewGroup and boolean.
         */
        val inflateRef = FragmentAchievementListInflater(
            3,
            FragmentAchievementListBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentAchievementListBinding;",
            0
        )
    }
}
