/*
 * Hosts one bottom-navigation tab's screens in its child fragment manager and tracks them in its
 * own stack of tags rather than the fragment back stack. onViewCreated adds the root screen chosen
 * by the "tab_id" argument. showTab hides the top screen and pushes a new one, popBackStack
 * removes the top and shows the one beneath, and resetToRoot drops all but the root. The tag stack
 * is saved and restored so a recreated container reuses the restored fragments instead of adding a
 * second root.
 */
package com.velrefen.draletra.ui.mainActivity.tabs

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.ui.assistant.AssistantFragment
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.store.StoreFragment

import com.velrefen.draletra.ui.main.applyFloatingNavigationInsets

class TabContainerFragment : Fragment(R.layout.tab_container_layout) {

    /**
     * Lazy, so the argument is read on first use in onViewCreated; a missing key reads as 0 and
     * ends in the error branch.
     */
    private val selectedTabId: Int by lazy { requireArguments().getInt("tab_id") }
    /**
     * Tags of the pushed child fragments, root first and the visible screen last.
     */
    private val backStack = ArrayDeque<String>()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Passing true also reports fragments nested inside the children, so deep screens get the
        // insets too.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedState: Bundle?) {
                // Fragments hosted inside a dialog do not get the floating navigation insets
                val hasContainerDialog = generateSequence(fragment) { it.parentFragment }.any { it is DialogFragment }
                if (!hasContainerDialog) {
                    applyFloatingNavigationInsets(view)
                }
            }
        }, true)
        // Restored in onCreate, before onViewCreated, so the non-empty stack stops a second root
        // from being added.
        val restored = savedInstanceState?.getStringArrayList(STATE_STACK)
        restored?.let { backStack.addAll(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Bundle stores string lists only as ArrayList, so the deque is copied.
        outState.putStringArrayList(STATE_STACK, java.util.ArrayList(backStack))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stack is empty only on first creation; after a restore the fragment manager brings
        // the children back itself.
        if (backStack.isEmpty()) {
            val root = when (selectedTabId) {
                R.id.carousel_menu_item -> MainCarouselFragment()
                R.id.grid_menu_item -> MainGridFragment()
                R.id.bookshelf_menu_item -> BookshelfFragment()
                R.id.progress_menu_item -> ProgressScreenFragment()
                R.id.store_menu_item -> StoreFragment()
                R.id.goals_menu_item -> ObraVelContainerFragment()
                R.id.assistant_menu_item -> AssistantFragment()

                else -> error("Unknown tabId=$selectedTabId")
            }
            // The tag joins the class name and hashCode, for example "…StoreFragment@1234", so two
            // instances of one class usually get different tags.
            val rootTag = tagFor(root)

            val transaction = childFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.add(R.id.tab_container, root, rootTag)
            transaction.commit()
            // commit() runs later, but the stack is updated at once, so later calls see the new
            // top.
            backStack.addLast(rootTag)

        }
    }

    fun popBackStack(animate: Boolean): Boolean {
        // The root is never popped; false tells the caller the back press was not consumed.
        if (backStack.size <= 1) return false

        val currentTag = backStack.removeLast()
        val current = childFragmentManager.findFragmentByTag(currentTag)
        // Looked up after the removal, so this is the screen beneath the popped one.
        val previous = backStack.lastOrNull()?.let { childFragmentManager.findFragmentByTag(it) }

        val toast = childFragmentManager.beginTransaction()
        toast.setReorderingAllowed(true)

        if (animate) {
            // Only enter and exit animations are set; the pop animations stay 0.
            toast.setCustomAnimations(
                R.animator.slide_in_left, R.animator.slide_out_right,
                0, 0
            )
        }

        // If a tag finds no fragment, the stack still shrinks and the transaction skips that step.
        current?.let { toast.remove(it) }
        previous?.let { toast.show(it) }
        toast.commit()
        return true
    }

    /** The screens' back button: pops the top with the slide animation. */
    fun popFragment() = popBackStack(true)

    fun resetToRoot() {
        // Keep root only
        while (backStack.size > 1) backStack.removeLast()
        // Requires the root to have been added, since last() throws on an empty stack.
        val rootTag = backStack.last()

        val toast = childFragmentManager.beginTransaction()
        toast.setReorderingAllowed(true)

        // Remove all non-root fragments
        childFragmentManager.fragments
            .filter { it.tag != rootTag && it.isAdded }
            .forEach { toast.remove(it) }

        // showTab may have hidden the root, so it is shown again.
        childFragmentManager.findFragmentByTag(rootTag)?.let { toast.show(it) }
        toast.commit()
    }

    /** Selects the library tab (bookshelf, carousel or grid: the menu's first item) in the activity's bottom navigation. */
    fun switchToBookShelf() = (activity as? com.velrefen.draletra.ui.mainActivity.MainActivity)?.let { it.viewModel.selectTab(it.binding.bottomNavigation.menu.getItem(0).itemId) }

    /**
     * Hides rather than removes the current screen, so its view and state survive for popBackStack
     * to show again.
     */
    fun showTab(tab: BaseBindingFragment<*>) {
        val current = backStack.lastOrNull()?.let { childFragmentManager.findFragmentByTag(it) }
        // The tag comes from this instance, so a found fragment means this same instance was
        // pushed before.
        val newTag = tagFor(tab)

        val toast = childFragmentManager.beginTransaction()
        toast.setReorderingAllowed(true)
        current?.let { toast.hide(it) }

        val existing = childFragmentManager.findFragmentByTag(newTag)
        if (existing == null) {
            // The slide animation applies only when the screen is newly added.
            toast.setCustomAnimations(
                R.animator.slide_in_right, R.animator.slide_out_left,
                0, 0
            )
            toast.add(R.id.tab_container, tab, newTag)
        } else {
            toast.show(existing)
        }

        toast.commit()
        backStack.addLast(newTag)
    }

    companion object {
        private const val STATE_STACK = "state_stack"

        /**
         * hashCode keeps tags distinct per instance rather than per class.
         */
        private fun tagFor(f: Fragment): String = "${f.javaClass.name}@${f.hashCode()}"

        /** The form the callers use: TabContainerFragment.showTab(container, tab). */
        @JvmStatic fun showTab(container: TabContainerFragment, tab: BaseBindingFragment<*>) = container.showTab(tab)
    }
}
