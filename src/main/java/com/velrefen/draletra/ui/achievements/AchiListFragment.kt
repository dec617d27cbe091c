/*
 * Shows achievements in a three-column grid, where each achievement takes one column and each
 * header fills a whole row. Once the view exists, it wires up the adapter and the tabs button and
 * starts collecting the view model's UI state while the lifecycle is at least STARTED. Only then
 * does it ask the view model to load. Each loaded state replaces the adapter's contents, and an
 * error state shows its message as a toast. Tapping an achievement opens either a completed or a
 * locked dialog through the child fragment manager.
 */
package com.velrefen.draletra.ui.achievements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentAchievementListBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.models.book.AchiItem
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.ui.achievements.completedAchievement.CompletedAchievementDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AchiListFragment : BaseBindingFragment<FragmentAchievementListBinding>() {

    val viewModel by viewModel<AchiListViewModel>()

    /**
     * Lazy, so the adapter, which calls requireContext, is built on first use in onViewCreated
     * while the fragment is attached.
     */
    private val adapter by lazy { createAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBinding(inflater, container, FragmentAchievementListBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Three spans per row. The lookup below gives achievement cells one span and anything else
        // three, so headers always start and fill their own row.
        val layoutManager = GridLayoutManager(activity, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(
                position: Int
            ): Int {
                // Reads the view type from the adapter by position, so the answer follows the
                // adapter's current items.
                return when {
                    adapter.getItemViewType(position) == AchiAdapter.VIEW_TYPE_ACHIEVEMENT -> {
                        1
                    }

                    else -> {
                        3
                    }
                }

            }
        }
        binding.achiRecyclerView.layoutManager = layoutManager
        binding.achiRecyclerView.adapter = adapter

        binding.tabsView.setOnClickListener(::onTabsClicked)

        // flowWithLifecycle collects only while at least STARTED and restarts collection on
        // return. Each ItemsLoaded replaces the adapter's contents, so a replayed state adds nothing twice.
        lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collect { uiState ->
                    when (uiState) {
                        is AchiListViewModel.UiState.ItemsLoaded -> {
                            addItems(uiState.items)
                        }

                        is AchiListViewModel.UiState.Error -> {
                            // A throwable with no message produces an empty toast text rather than
                            // a null.
                            showToast(uiState.throwable.message.orEmpty())
                        }
                    }
                }
        }

        // Runs on every view creation after the collector is set up, so a recreated view asks for
        // the list again.
        viewModel.loadAchievements()
    }

    private fun createAdapter(): AchiAdapter {
        // The listener is a reference to onItemClicked, which takes a nullable model and so also
        // fits the adapter's non-null parameter.
        return AchiAdapter(requireContext(), ::onItemClicked)
    }

    /**
     * Null models are ignored. The dialog is chosen by isUnlocked, and a null value takes the else
     * branch (locked).
     */
    private fun onItemClicked(model: AchiModel?) {
        model?.let {
            when (model.isUnlocked()) {
                true -> {
                    // Both dialogs go to the child fragment manager, which ties them to this
                    // fragment rather than to the activity.
                    childFragmentManager.showDialogOnce(
                        CompletedAchievementDialogFragment.newInstance(it)
                    )
                }

                else -> {
                    childFragmentManager.showDialogOnce(
                        AchievementLockedDialogFragment.newInstance(it)
                    )
                }
            }
        }
    }

    private fun addItems(items: List<AchiItem>) {
        // Removal and insertion are announced separately: a 5-item state sends one range removal
        // and then 5 single insertions.
        adapter.clearItems()
        items.forEach { adapter.addItem(it) }
    }

    private fun onTabsClicked(view: View) {
        // The tabs button pops the back stack of the tab container found from this fragment,
        // passing true.
        findTabContainer().popBackStack(true)
    }

    companion object {
        fun newInstance() =
            AchiListFragment()
    }
}
