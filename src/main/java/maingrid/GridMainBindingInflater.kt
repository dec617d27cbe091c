/*
 * Builds a FragmentGridMainBinding from the fragment_grid_main layout by hand: it inflates the
 * layout, attaches it to the parent if asked, then finds each required view by id and throws on
 * the first one that is absent. The lookups run in a fixed order, so the error always names the
 * earliest missing id in that order. The companion object keeps one shared instance, which can be
 * passed anywhere a three-argument binding factory function is expected.
 */
package maingrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentGridMainBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

class GridMainBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGridMainBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentGridMainBinding {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // the parent, and the ConstraintLayout cast below depends on that; attaching is then done
        // by hand.
        val view = inflater.inflate(R.layout.fragment_grid_main, parent, false)
        // A true attachToRoot needs a non-null parent, otherwise the !! throws a
        // NullPointerException after inflation.
        if (attachToRoot) {
            parent!!.addView(view)
        }
        // findChildViewById searches only below the root view; a null result becomes a
        // NullPointerException whose message holds the full resource name, such as a
        // package-qualified id/addBtn.
        val addBtn =
            ViewBindings.findChildViewById<ImageView>(view, R.id.addBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.addBtn)
                    )
                )
        val collectionsView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.collectionsView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.collectionsView)
                    )
                )
        val filterBtn =
            ViewBindings.findChildViewById<ImageView>(view, R.id.filterBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.filterBtn)
                    )
                )
        val gridRv =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.grid_rv)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.grid_rv)
                    )
                )
        val progressBar =
            ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.progress_bar)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.progress_bar)
                    )
                )
        val searchIcon =
            ViewBindings.findChildViewById<ImageView>(view, R.id.searchIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.searchIcon)
                    )
                )
        val settingsImg =
            ViewBindings.findChildViewById<ImageView>(view, R.id.settings_img)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.settings_img)
                    )
                )
        val snowBtn =
            ViewBindings.findChildViewById<ImageView>(view, R.id.snowBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.snowBtn)
                    )
                )
        val title =
            ViewBindings.findChildViewById<ImageView>(view, com.parse.R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(com.parse.R.id.title)
                    )
                )
        ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(view, R.id.toolbar_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.toolbar_container)
                    )
                )
        // The divider is typed as a plain View, so a view of any class under this id is accepted.
        val topBarDivider =
            ViewBindings.findChildViewById<View>(view, R.id.topBarDivider)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.topBarDivider)
                    )
                )
        // The arguments are positional and must stay in the binding constructor's parameter order.
        // The root is cast to ConstraintLayout and throws ClassCastException if the layout's root
        // element is of another type.
        return FragmentGridMainBinding(
            view as ConstraintLayout,
            addBtn,
            collectionsView,
            filterBtn,
            gridRv,
            progressBar,
            searchIcon,
            settingsImg,
            snowBtn,
            title,
            topBarDivider,
        )
    }

    companion object {
        /**
         * The class has no fields, so this one instance can be reused for every inflation.
         */
        val inflater = GridMainBindingInflater()
    }
}
