package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboarding2Binding
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.repositories.GoalRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The second screen of the onboarding flow.
 * Allows user to set their yearly reading goal.
 */
class OnboardingFragment2 : BaseBindingFragment<FragmentOnboarding2Binding>() {
    val repository: GoalRepository by inject()

    companion object {
        /**
         * Creates a new instance of [OnboardingFragment2] with default arguments.
         */
        fun newInstance() = OnboardingFragment2().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView(inflater, container, FragmentOnboarding2Binding::inflate)
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state
     * has been restored into the view.
     * Sets up the dropdown with values from 1 to 999 and sets the default value to 25.
     * @param view The View returned by [onCreateView]
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a
     * previous saved state as given here
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Index i holds the text of i + 1, so values[24] below is "25".
        val values = (1..999).map { it.toString() }
        val adapter = ArrayAdapter(requireContext(), R.layout.item_dropdown, values)
        binding.countryInput.setAdapter(adapter)

        // Default value: 25
        binding.countryInput.setText(values[24], false)
    }

    /**
     * Saves the user's yearly goal through the repository.
     * Creates a goal with the current date as start date and one year later as end date.
     * The goal is set as active by default.
     */
    fun saveYearlyGoal() {
        // Create yearly goal with current date and next year
        val calendar = Calendar.getInstance()
        // Read before the add below, because that call changes the same calendar.
        val startDate = calendar.timeInMillis

        // Set end date to next year
        calendar.add(Calendar.YEAR, 1)
        // Adding a year to 29 February gives 28 February, since Calendar clamps the day.
        val endDate = calendar.timeInMillis

        val goal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.YEARLY)
            // Reads the dropdown through binding, so this must run while the view exists.
            numberGoal = getGoalCount()
            // The this qualifier is needed because the local val of the same name would otherwise
            // be picked over the goal's property.
            this.startDate = startDate
            this.endDate = endDate
            isActive = true
        }

        val scope = CoroutineScope(Dispatchers.IO)

        // The insert runs on the IO dispatcher and this method returns at once, so the goal may
        // not be stored yet when it returns.
        scope.launch {
            repository.persistGoal(goal)
        }
    }

    /**
     * Gets the current goal count from the dropdown.
     * @return The goal count as an integer, or 0 if the value is invalid
     */
    fun getGoalCount(): Int {
        // Any text that is not an integer, including empty text, gives 0.
        return binding.countryInput.text.toString().toIntOrNull() ?: 0
    }
}
