package com.velrefen.draletra.ui.goals.goalList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentGoalListBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.helpers.recyclerview.SwipeToDeleteCallback
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.showView
import org.koin.android.ext.android.inject

class GoalListFragment : BaseBindingFragment<FragmentGoalListBinding>(), GoalListContract.View {

    /**
     * Resolved once, on first use, under a synchronized lazy, so every call sees the same
     * presenter.
     */
    private val presenter: GoalListPresenter<GoalListContract.View> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Lazy, so repeated onResume calls reuse one adapter and its list. A swiped goal goes to
     * presenter.updateGoal.
     */
    private val adapter by lazy {
        GoalListAdapter { goal ->
            presenter.updateGoal(goal)
        }
    }

    companion object {
        fun newInstance() = GoalListFragment()
    }

    override fun showList() {
        // c and b make up the empty state and d is the list, so exactly one side is visible.
        binding.c.hide()
        binding.b.hide()

        binding.d.showView()
    }

    override fun showEmptyState() {
        binding.d.hide()

        binding.c.showView()
        binding.b.showView()
    }

    override fun showCostume(costume: StoreBlooCostumeModel) {
        // The costume loads into b, which is only shown with the empty state.
        binding.b.loadCostumeImage(costume)
    }

    override fun showGoals(goals: List<GoalModel>) {
        adapter.submitItems(goals)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, savedInstanceState, FragmentGoalListBinding::inflate)

    override fun onDestroy() {
        // The view is attached on every resume but detached only here, once.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Attached before the loads below, so their results have a view to reach.
        presenter.attachView(this)
        binding.d.layoutManager = LinearLayoutManager(requireContext())
        binding.d.adapter = adapter

        val swipeHandler = object : SwipeToDeleteCallback(requireContext(), this::canSwipe) {
            override fun B(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.deleteItem(viewHolder.adapterPosition)
            }
        }

        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.d)

        presenter.getGoalList()
        presenter.loadStoreCostume()

        binding.e.setOnFastClick {
            findTabContainer().openTab()
        }
    }

    /**
     * Every row can be swiped, whatever its position.
     */
    private fun canSwipe(position: Int) = true
}
