/*
 * Shows goal models as list rows and deletes them by swipe. The rows come from a list held by an
 * AsyncListDiffer, so the fragment replaces them by passing in whole new lists. Each row shows the
 * dates, the goal type name and the completion state. A per-type branch then fills the amount and
 * progress text. A swipe calls deleteItem, which hands the goal to the constructor callback and
 * does not remove the row itself.
 */
package com.velrefen.draletra.ui.goals.goalList

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.ListItemGoalBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import java.util.Locale

class GoalListAdapter(
    private val deleteListener: (goal: GoalModel) -> Unit
) : BaseRecyclerViewAdapter<GoalModel>(null) {

    init {
        // The differ is built over this adapter, so lists it applies update the rows that items
        // and getItemCount report.
        initDiffer { AsyncListDiffer(this, diffCallback) }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<GoalModel> {
        val binding = ListItemGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoalViewHolder(binding)
    }

    /**
     * Read again on each access, so counting, binding and deleting all use the list the differ
     * holds at that moment.
     */
    val items: List<GoalModel> get() = currentListCopy

    override fun getItemCount(): Int = items.count()

    /**
     * The row is not removed here. The goal at position goes to deleteListener, and the row stays
     * until a new list arrives. The position must lie within items, or the lookup throws.
     */
    fun deleteItem(position: Int) {
        items[position].let(deleteListener)
    }

    /**
     * The cast holds only because createItem builds every holder as a GoalViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as GoalViewHolder).bind(position, items[position])
    }

    inner class GoalViewHolder(val binding: ListItemGoalBinding) :
        BaseRecyclerViewAdapter<GoalModel>.BaseItemView<GoalModel>(binding) {

        /**
         * data arrives untyped and is cast directly, so a null or non-goal value throws instead of
         * binding an empty row.
         */
        override fun bind(position: Int, data: Any?) {
            val item = data as GoalModel
            val context = binding.root.context

            binding.startDateTv.text = item.startDateStringYMD
            binding.endDateTv.text = item.endDateStringYMD
            binding.goalTypeTv.text = item.getGoalTypeEnum().name.uppercase(Locale.ROOT)

            if (item.isCompleted) {
                binding.goalStatusTv.text = context.getString(R.string.complete)
                binding.goalStatusImg.setImageResource(R.drawable.vd_goal_completed)
            } else {
                binding.goalStatusTv.text = context.getString(R.string.pending)
                binding.goalStatusImg.setImageResource(R.drawable.vd_goal_waiting)
            }

            // Daily goals set only the progress, while monthly and yearly goals also fill the target
            // amount.
            when (item.getGoalTypeEnum()) {
                GoalType.DAILY -> {
                    bindDailyGoal(binding, item, context)
                }

                GoalType.MONTHLY -> {
                    bindMonthlyGoal(binding, item, context)
                }

                GoalType.YEARLY -> {
                    bindYearlyGoal(binding, item, context)
                }
            }
        }

        private fun bindDailyGoal(binding: ListItemGoalBinding, model: GoalModel, context: Context) {
            // Cleared because holders are recycled. A holder last bound to a monthly or yearly
            // goal would otherwise keep its amount text on a daily row.
            binding.goalAmountTv.text = ""
            // A goal with no recorded progress shows "0", not "null".
            val progress = model.progress?.toString() ?: "0"
            binding.goalProgressTv.text = when (model.getDailyGoalTypeEnum()) {
                DailyGoalType.MINUTES -> context.getString(R.string.minutes_for_goal_list, progress)
                DailyGoalType.PAGES -> context.getString(R.string.pages_for_goal_list, progress)
            }
        }

        private fun bindMonthlyGoal(binding: ListItemGoalBinding, model: GoalModel, context: Context) {
            val monthlyTypeString = when (model.getMonthlyGoalTypeEnum()) {
                MonthlyGoalType.HOURS -> context.getString(R.string.hours)
                MonthlyGoalType.PAGES -> context.getString(R.string.pages)
            }
            // For example, a numberGoal of 20 with HOURS passes "20" and the lowercased hours
            // string into amount_unit.
            binding.goalAmountTv.text = context.getString(R.string.amount_unit, model.numberGoal.toString(), monthlyTypeString.lowercase())
            // The template follows the monthly type. Both templates receive the progress, or "0"
            // when it is null, followed by daysRead.
            binding.goalProgressTv.text = context.getString(
                if (model.getMonthlyGoalTypeEnum() == MonthlyGoalType.HOURS) R.string.x_of_hours_in_x_days else R.string.x_of_pages_in_x_days,
                model.progress?.toString() ?: "0",
                model.daysRead
            )
        }

        private fun bindYearlyGoal(binding: ListItemGoalBinding, model: GoalModel, context: Context) {
            // Yearly goals have no subtype here, so their unit is always books.
            val yearlyTypeString = context.getString(R.string.books)
            binding.goalAmountTv.text = context.getString(R.string.amount_unit, model.numberGoal.toString(), yearlyTypeString.lowercase())
            binding.goalProgressTv.text = context.getString(R.string.y_of_books_in_x_days, model.progress?.toString() ?: "0", model.daysRead)
        }
    }
}
