package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboarding5Binding
import onboarding.Onboarding5BindingInflater

/** Onboarding summary page: the yearly, daily and monthly goals answered on the pages before it. */
class OnboardingSummaryFragment : BaseBindingFragment<FragmentOnboarding5Binding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, Onboarding5BindingInflater)

    /** The monthly goal is the daily minutes over 30 days in whole hours, as the adapter saves it. */
    fun showGoals(yearlyBooks: Int, dailyMinutes: Int) = withBinding {
        goalOneDetail.text = getString(R.string.onboarding_summary_yearly_goal, yearlyBooks)
        goalTwoDetail.text = getString(R.string.onboarding_summary_daily_goal, dailyMinutes)
        goalThreeDetail.text = getString(R.string.onboarding_summary_monthly_goal, dailyMinutes * 30 / 60)
    }

    companion object {
        fun newInstance() = OnboardingSummaryFragment()
    }
}
