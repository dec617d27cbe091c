/*
 * Hosts the goal list screen. In onResume it attaches the injected presenter, wires the adapter
 * and swipe handling, and then requests the goals and the costume. Results come back through the
 * View callbacks. A swipe passes the goal to presenter.updateGoal, so the rows change only when
 * the presenter calls showGoals again. The presenter is detached in onDestroy, not onPause, so it
 * stays attached while the fragment is paused.
 */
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

    private val presenter: GoalListPresenter<GoalListContract.View> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Lazy, so one adapter, together with its current list, is reused each time onResume sets it
     * on the RecyclerView.
     */
    private val adapter by lazy {
        GoalListAdapter { goal ->
            presenter.updateGoal(goal)
        }
    }

    /**
     * Kept between resumes so the previous helper can be detached before a new one is created.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    companion object {
        fun newInstance() = GoalListFragment()
    }

    override fun showList() {
        // The text and icon make up the empty state, so exactly one side is visible.
        binding.noneRegion.hide()
        binding.blueDudeIcon.hide()

        binding.recyclerView.showView()
    }

    override fun showEmptyState() {
        binding.recyclerView.hide()

        binding.noneRegion.showView()
        binding.blueDudeIcon.showView()
    }

    override fun showCostume(costume: StoreBlooCostumeModel) {
        // The costume loads into the icon, which is only shown with the empty state.
        binding.blueDudeIcon.loadCostumeImage(costume)
    }

    override fun showGoals(goals: List<GoalModel>) {
        adapter.submitList(goals)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, FragmentGoalListBinding::inflate)

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Attaching comes before the data requests below, so their results can reach this view.
        presenter.attachView(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // The swiped row's adapterPosition is handed to deleteItem, which looks up the goal at
        // that position and passes it to the presenter.
        val swipeHandler = object : SwipeToDeleteCallback(requireContext(), this::canSwipe) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.deleteItem(viewHolder.adapterPosition)
            }
        }

        // Without this, each resume would leave an earlier helper attached to the same
        // RecyclerView alongside the new one.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(swipeHandler).also { it.attachToRecyclerView(binding.recyclerView) }

        presenter.getGoalList()
        presenter.loadStoreCostume()

        binding.topBarBackArea.setOnFastClick {
            findTabContainer().popBackStack(true)
        }
    }

    /**
     * Every row may be swiped. SwipeToDeleteCallback receives this as its per-position check.
     */
    private fun canSwipe(position: Int) = true
}
