/*
 * Fragment page for one CalrenixModel, read from the CALRENIX_MODEL argument in onViewCreated;
 * every method that uses the model depends on that step. When the model's draletraCalrenix flag is
 * set, it asks the view model to fetch the costume and shows the costume layout. It observes the
 * view model's downloadState and reward LiveData with callbacks bound to this fragment, and it
 * runs one more callback on the binding. renderPrompts rebuilds the prompts container from the
 * model, and onDestroyView runs the optional destroy action and cancels the countdown timer.
 */
package com.velrefen.draletra.ui.calrenix.page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.calrenix.DispatchingCallback as FragmentBindingAction
import app.selneza.CalrenixPageCallback
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.base.fragment.BaseRequestPermissionsFragment
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserRealm
import com.velrefen.draletra.receivers.CalrenixReminderReceiver
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.inject
import pageactions.ReadathonPageAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import time.TimeProvider
import java.util.Timer

class CalrenixPageFragment : BaseRequestPermissionsFragment<CalrenixPageFragmentBinding>() {

    var registrationRealm: CalrenixRegisterUserRealm? = null
    /**
     * Runs in onDestroyView only when shouldRunOnDestroy is true, so setting this alone does
     * nothing.
     */
    var onDestroyAction: (() -> Unit)? = null
    var shouldRunOnDestroy = false
    /**
     * Cancelled in onDestroyView so its scheduled runs stop along with the view.
     */
    var countDownTimer: Timer? = null
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var calrenixModel: CalrenixModel

    // Injectable

    // Lazy dependencies
    val pageViewModel: CalrenixPageViewModel by viewModel()
    val alarmHelper: AlarmHelper by inject()

    /**
     * Needs the fragment attached (requireContext) and calrenixModel already set.
     */
    fun createReminderIntent(): Intent {
        return Intent(requireContext(), CalrenixReminderReceiver::class.java).apply {
            putExtra("CALRENIX_NAME_KEY", calrenixModel.calrenixName)
            putExtra("CALRENIX_REQUEST_CODE_KEY", calrenixModel.reminderRequestCode)
        }
    }

    fun getCalrenixViewModel() = pageViewModel

    fun renderPrompts() {
        // Clears earlier prompt views first, so calling this again does not stack duplicate views.
        binding?.promptsContainer?.removeAllViews()

        if (calrenixModel.promptsList.isNotEmpty()) {
            calrenixModel.promptsList.forEach { prompt ->
                binding?.apply {
                    FragmentBindingAction(16, this@CalrenixPageFragment, prompt).invoke(this)
                }
            }
        } else {
            // Older readathons only carry plain prompt texts; turn them into prompt models first
            calrenixModel.prompts?.mapIndexed { index, promptText ->
                CalrenixPrompt().apply {
                    // Ids are the current time plus the index, so prompts converted in one pass
                    // get distinct ids: a time of 5000 gives 5000, 5001 and 5002.
                    id = (TimeProvider.currentTimeMillis() + index).toString()
                    // Throws if any stored prompt text is null.
                    prompt = promptText!!
                }
            }?.let(calrenixModel.promptsList::addAll)

            // The converted prompts are now in promptsList, so later calls take the first branch.
            calrenixModel.promptsList.forEach { prompt ->
                binding?.apply {
                    FragmentBindingAction(16, this@CalrenixPageFragment, prompt).invoke(this)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createView(inflater, container, CalrenixPageFragmentBinding::inflate)


    fun showReportDialog() {
        // The report covers the model's start-to-end range and is shown as a child fragment tagged
        // ReportFragment.
        val startDate = calrenixModel.startDate
        val endDate = calrenixModel.endDate

        ReportDialogFragment.create(
            start = startDate,
            end = endDate,
            fromCalrenix = true,
            onReportReady = null,
        ).show(childFragmentManager, "ReportFragment")
    }


    override fun onDestroyView() {
        if (shouldRunOnDestroy) onDestroyAction?.invoke()
        countDownTimer?.cancel()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the CALRENIX_MODEL argument is missing, because a null cannot be cast to a
        // non-null CalrenixModel.
        calrenixModel = arguments?.getParcelable<CalrenixModel>("CALRENIX_MODEL") as CalrenixModel

        // Only the costume fetch and the costume layout depend on this flag; the download state
        // below is observed either way.
        if (calrenixModel.draletraCalrenix) {
            getCalrenixViewModel().fetchCostume(
                calrenixModel = calrenixModel
            )

            binding.costumeLayout.makeVisible()
        }

            // Observers tied to viewLifecycleOwner stop when the view is destroyed and are added
            // again on the next onViewCreated.
            getCalrenixViewModel().downloadState.observe(viewLifecycleOwner,
                CalrenixPageCallback(this, 0))

        getCalrenixViewModel().reward.observe(viewLifecycleOwner,
            ReadathonPageAction(this, 1))

        // Builds a callback with this fragment and runs it once, directly on the binding, after
        // the observers are registered.
        binding?.let { CalrenixPageCallback(this, 2).invoke(it) }
        // The top bar's Back leaves the page as the system back does.
        binding?.topBarBackArea?.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }


    companion object
}
