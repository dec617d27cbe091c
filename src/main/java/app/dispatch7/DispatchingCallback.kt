/*
 * Implements two unrelated callbacks on one class, each casting the untyped receiver and argument
 * to the types it needs. As an insets listener on the main activity it shows or hides the bottom
 * navigation, pads the bottom bar and shifts the library and stats chips. As a Realm transaction
 * it loads or creates the progress-screen user properties and changes their selected period.
 */
package app.dispatch7

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import collections.CollectionsKt2
import util.BookListUtils
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

/**
 * Shared implementation of several callback interfaces: the window insets listener and the Realm transaction.
 */
class DispatchingCallback(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Realm.Transaction, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        // Both casts throw ClassCastException if the instance was built with a Realm and stats
        // instead.
        val activity = receiver as MainActivity
        val binding = argument as ActivityMainBinding
        val imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val systemInsets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        val fragments = activity.currentFragment()?.childFragmentManager?.fragments
        // The last child fragment of the current fragment counts as the one on top; it is null
        // when there is no current fragment.
        val topFragment: Fragment? = if (fragments != null) {
            CollectionsKt2.lastOrNull(fragments)
        } else {
            null
        }
        // The larger bottom inset wins, e.g. keyboard 800 and navigation bar 48 give 800 px of
        // bottom-bar padding.
        val max = Math.max(imeBottom, systemInsets.bottom)
        // The navigation is shown only while the keyboard is closed and the add-multiple-books
        // container is not on top.
        if (imeBottom <= 0 && topFragment !is AddMultipleBooksFragmentContainer) {
            binding.bottomNavigation.show()
        } else {
            binding.bottomNavigation.hide()
        }
        binding.bottomBar.setPadding(0, 0, 0, max)
        val libraryNavigationChrome = activity.navigationChrome
        if (libraryNavigationChrome != null) {
            val keyboardVisible = imeBottom > 0
            val ui = libraryNavigationChrome.ui
            // With the keyboard closed, a negative margin of the inset size moves the chips down
            // by it; with the keyboard open the margin is zero.
            val bottomMargin = if (keyboardVisible) 0 else -max
            for (view2 in BookListUtils.asList(arrayOf<ViewGroup>(ui.libraryChip, ui.statsChip))) {
                val layoutParams = view2.layoutParams
                val layoutParams2: ViewGroup.MarginLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                // Params are replaced only when the margin differs, since assigning layoutParams
                // requests a new layout.
                if (layoutParams2.bottomMargin != bottomMargin) {
                    val layoutParams3: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(layoutParams2)
                    layoutParams3.bottomMargin = bottomMargin
                    view2.layoutParams = layoutParams3
                }
            }
        }
        // The insets are returned unchanged, so they keep being passed on.
        return compat
    }

    override fun execute(realm: Realm) {
        val sourceRealm = receiver as Realm
        val stats = argument as ProgressScreenStatsSelectedTime
        var progressScreenUserProperties =
            sourceRealm.where(ProgressScreenUserProperties::class.java).findFirst()
        // With no stored record, fresh default properties are used instead.
        if (progressScreenUserProperties == null) {
            progressScreenUserProperties = ProgressScreenUserProperties().defaultUserProperties()
        }
        progressScreenUserProperties.changeSelectedPeriod(stats)
    }
}
