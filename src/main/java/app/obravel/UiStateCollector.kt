/*
 * Writes each emitted UI state into the fragment's binding: reminder states set the daily reminder
 * text, and finished-goal states set the finished goals label.
 */
package app.obravel

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.goals.obraVel.viewmodel.ObraVelContainerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val fragment: ObraVelContainerFragment
) : FlowCollector<ObraVelContainerViewModel.UiState> {

    override suspend fun emit(value: ObraVelContainerViewModel.UiState) {
        when (value) {
            is ObraVelContainerViewModel.UiState.ReminderFetched -> {
                // The text depends on the reminder count: zero shows a default string, one lets
                // that settings object bind its own summary, and two or more fill the count, for
                // example 3, into the multiple reminders string.
                val settingsList = value.reminders
                when {
                    settingsList.isEmpty() -> {
                        val container = fragment.binding
                        // context?. gives null text if the fragment is detached, while the
                        // multiple-reminders branch uses requireContext, which throws instead.
                        container.dailyReminder.text = fragment.context?.getString(R.string.remember_daily)
                    }
                    settingsList.size == 1 -> {
                        val settings = settingsList.first()
                        val container = fragment.binding
                        settings.bindSummary(container.dailyReminder)
                    }
                    else -> {
                        val container = fragment.binding
                        container.dailyReminder.text = fragment
                            .requireContext()
                            .getString(R.string.multiple_reminders_set, settingsList.size)
                    }
                }
            }

            is ObraVelContainerViewModel.UiState.FinishedGoalsTextFetched -> {
                // The description is shown exactly as the state carries it.
                fragment.binding.lnlFinishedGoals.goalsFinished.text = value.description
            }
        }
    }
}
