/*
 * Shows one calrenix in a full-screen dialog that the user cannot cancel. The dialog has a header,
 * an image, start and end dates with a live countdown, goal rows filled from stats the view model
 * loads, a checklist of prompts, a reminder switch, register and send-report buttons, and an
 * optional web view. newInstance passes the model as a Parcelable argument. onViewCreated reads it
 * back, builds the view model, requests stats, then wires observers and UI. Prompt checks,
 * reminder toggles and local registrations all save by handing the whole model to
 * viewModel.addCalrenix. Registering and sending a report both go through viewModel.registerUser,
 * whose result observeRegisterStatus handles.
 */
package com.velrefen.draletra.ui.calrenix.page

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.parse.ParseUser
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.databinding.CalrenixPageGoalItemBinding
import com.velrefen.draletra.databinding.CalrenixPagePromptItemBinding
import com.velrefen.draletra.helpers.AppPreferences
import com.velrefen.draletra.helpers.StringHelper
import com.velrefen.draletra.helpers.ViewModelFactory
import com.velrefen.draletra.helpers.billingclient.StartPurchaseFlowOrigin
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixGoalType
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserRealm
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.receivers.CalrenixReminderReceiver
import com.velrefen.draletra.ui.assistant.report.ReportFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.ProFragment
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepositoryImpl
import com.velrefen.draletra.gone
import com.velrefen.draletra.loadImageFromByteArray
import com.velrefen.draletra.saveUserToMailChimp
import com.velrefen.draletra.showProDialog
import com.velrefen.draletra.showSnackBar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import kotlin.concurrent.timer

class CalrenixPageDialogFragment :
    BaseRequestPermissionsDialogFragment<CalrenixPageFragmentBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Only one countdown runs at a time: startCountDownTimer cancels the previous one before
     * replacing it, and onDestroyView cancels whatever is left.
     */
    private var timer: Timer? = null
    /**
     * Set once in onViewCreated and then changed in place (registered, reminderActive,
     * reminderRequestCode, prompt checks) before each save.
     */
    private lateinit var calrenixModel: CalrenixModel
    private lateinit var viewModel: CalrenixPageViewModel
    /**
     * Invoked when the dialog closes, so attachListener must be called before the user can leave,
     * or this lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var refreshCallback: () -> Unit
    /**
     * Stays null until the stored registration is delivered, and also for unregistered calrenixes;
     * showReportPage then falls back to null id, email and pro flag.
     */
    private var registeredUserCalrenix: CalrenixRegisterUserRealm? = null

    /**
     * Cancelling is turned off so the dialog's own back and outside-tap handling never dismisses
     * it; the key listener handles back instead. The window is sized here, once the dialog exists,
     * to fill the screen over a translucent background.
     */
    override fun onStart() {
        super.onStart()

        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent_alert_3)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(inflater, container, CalrenixPageFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was created without newInstance, because no model is in
        // the arguments.
        calrenixModel = arguments?.getParcelable(CALRENIX_MODEL)!!

        val factory = ViewModelFactory {
            CalrenixPageViewModel(CalrenixPageRepositoryImpl())
        }

        viewModel = ViewModelProvider(
            this,
            factory
        )[CalrenixPageViewModel::class.java]

        // A missing start or end date falls back to the current time, so a calrenix with neither
        // date asks for a zero-length range ending now.
        viewModel.getCalrenixStats(
            calrenixModel.startDate ?: Date().time,
            calrenixModel.endDate ?: Date().time
        )

        // The observers are attached after the request. LiveData hands its latest value to a new
        // observer, so a result that arrives early is still shown.
        observeCalrenixStats()

        addOnBackPressedListener()

        initUI()

        observeRegisterStatus()
        shouldObserveRegisteredUserCalrenix()
    }

    fun attachListener(refreshCallback: () -> Unit) {
        this.refreshCallback = refreshCallback
    }

    /**
     * Opens ReportFragment for the calrenix date range. Its callback supplies the generated report
     * file, which goes out with the user's email. The email comes from the signed-in Parse user if
     * there is one, otherwise from the stored registration. sendPro is true only when the user is
     * subscribed now and the stored registration has isPro false. If the registration is not
     * loaded yet, the null-safe comparison yields false. So a subscriber whose stored isPro is
     * false sends sendPro = true, and a subscriber with no stored registration sends false.
     */
    fun showReportPage() {
        activity?.supportFragmentManager?.run {
            ReportFragment.newInstance(calrenixModel.startDate, calrenixModel.endDate, true) {
                val email = if (ParseUser.getCurrentUser() != null) {
                    ParseUser.getCurrentUser().email
                } else {
                    registeredUserCalrenix?.email
                }
                val calrenixRegisterModel = CalrenixRegisterUserModel(
                    registeredUserCalrenix?.calrenixId, email,
                    isPro = DraletraApp.isUserSubscribed(),
                    sendPro = DraletraApp.isUserSubscribed() && registeredUserCalrenix?.isPro == false,
                    reportFile = it
                )
                // sendReport asks for an email first when none was found.
                sendReport(calrenixRegisterModel)
            }
                .show(this, "ReportFragment")
        }
    }

    private fun shouldObserveRegisteredUserCalrenix() {
        // The stored registration is loaded only for registered readathons. showReportPage reads
        // it for the calrenix id, the email and the pro flag.
        if (!calrenixModel.registered) return

        calrenixModel.id?.let { id ->
            viewModel.getRegisteredUserModelFromRealmById(id)
            viewModel.userRegisteredModel.observe(viewLifecycleOwner) {
                registeredUserCalrenix = it
            }
        }
    }

    private fun addOnBackPressedListener() {
        // Returning true consumes every key event, so the dialog never handles keys itself. Back
        // is routed to checkIfWebViewIsDisplayed, the same path as the top bar's back area.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                checkIfWebViewIsDisplayed()
            }
            true
        }
    }

    private fun observeCalrenixStats() {
        // Each pair holds the target first and the progress string second. The linked map keeps
        // the order books, pages, time for the rows, and goals the model leaves null are never
        // added.
        viewModel.calrenixStats.observe(viewLifecycleOwner) { stats ->
            val goals: LinkedHashMap<String, Pair<Int, String?>> = linkedMapOf()
            calrenixModel.bookGoal?.let { goals[CalrenixGoalType.BOOKS.name] = it to stats.books }
            calrenixModel.pagesGoal?.let { goals[CalrenixGoalType.PAGES.name] = it to stats.pagesRead }
            calrenixModel.timeGoal?.let { goals[CalrenixGoalType.TIME.name] = it to stats.hoursRead }

            addGoalView(goals)
        }
    }

    /**
     * Both registering and sending a report call viewModel.registerUser, so this one observer
     * handles the result of either. An error only shows a toast and leaves the model and buttons
     * unchanged.
     */
    private fun observeRegisterStatus() {
        viewModel.registerStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is RequestResult.Success -> {
                    showToast(R.string.registered_successfully)

                    // The model is marked registered and saved before showPrompts runs, so the
                    // rebuilt prompt rows now keep their check images.
                    calrenixModel.registered = true
                    viewModel.addCalrenix(calrenixModel, isInternetAvailable(null, false))

                    changeCalrenixStatusToRegistered()

                    showSendReportButton()

                    showPrompts()
                }

                is RequestResult.Error -> showToast(R.string.registered_unsuccessfully)
            }
        }
    }

    private fun initUI() {
        with(binding) {
            val stringHelper = StringHelper()

            // These run first because they wire the reminder switch and the register, more-info
            // and send-report buttons, all of which depend on the model's dates, status and flags.
            bindReminder()

            prepareCta(calrenixModel.draletraCalrenix)

            topBarTitle.text = calrenixModel.calrenixName
            calrenixStatus.text = calrenixModel.calrenixStatus
            calrenixName.text = calrenixModel.calrenixName

            // A remote image name wins over stored bytes. With neither, calrenixImg keeps whatever
            // the layout gives it.
            if (calrenixModel.imageName != null) {
                Glide.with(requireContext())
                    .load(calrenixModel.imageName)
                    .into(calrenixImg)
            } else if (calrenixModel.imageBytes != null) {
                calrenixImg.loadImageFromByteArray(calrenixModel.imageBytes!!)
            }

            calrenixDescription.text = calrenixModel.calrenixDescription


            showPrompts()

            topBarBackArea.setOnClickListener {
                checkIfWebViewIsDisplayed()
            }

            // The end-date body is set only when both dates exist. An ENDED calrenix shows fixed
            // text. UPCOMING and FEATURED relabel the field as "starts in" and count down to the
            // start. Any other status counts down to the end. The value of the when is only the
            // first text; the timer keeps updating it every second.
            calrenixModel.startDate?.let { startDate ->
                calrenixStartDateBody.text = stringHelper.formatDateToDateStringWithTime(
                    Date(startDate)
                )

                calrenixModel.endDate?.let { endDate ->
                    calrenixEndDateBody.text = when (calrenixModel.status) {
                        CalrenixStatus.ENDED.name -> context?.getString(R.string.calrenix_ended)
                        CalrenixStatus.UPCOMING.name,
                        CalrenixStatus.FEATURED.name -> {
                            calrenixEndDate.text = requireContext().getString(R.string.starts_in)
                            startCountDownTimer(stringHelper, startDate)
                            stringHelper.getTimeRemainingFromDate(startDate)
                        }
                        else -> {
                            startCountDownTimer(stringHelper, endDate)
                            stringHelper.getTimeRemainingFromDate(endDate)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the container first, so calling this again after registration rebuilds the rows
     * instead of adding duplicates.
     */
    private fun showPrompts() {
        with(binding) {
            addCalrenixPromptsList.removeAllViews()

            if (calrenixModel.promptsList.isNotEmpty()) {
                calrenixModel.promptsList.forEach {
                    addPrompt(it)
                }
            } else {
                // With no prompt objects yet, they are built from the plain prompt strings. Ids
                // are the current time plus the index, so at time 1000 three prompts get "1000",
                // "1001" and "1002", unique within one build.
                val newList = calrenixModel.prompts
                    ?.mapIndexed { index, s ->
                        CalrenixPrompt().apply {
                            id = (Date().time + index).toString()
                            prompt = s
                        }
                    }

                newList?.let {
                    // Storing the new objects in promptsList means later calls reuse them and keep
                    // their checked state, and the next addCalrenix saves them with the model.
                    calrenixModel.promptsList.addAll(newList)

                    calrenixModel.promptsList.forEach {
                        addPrompt(it)
                    }
                }
            }
        }
    }

    private fun bindReminder() {
        // Reminders only make sense before the start. Once the start has passed, or when there is
        // no start date (read as 0), the switch is left as the layout defines it and gets no
        // listener.
        if (System.currentTimeMillis() >= (calrenixModel.startDate ?: 0)) return

        val appPreferences = AppPreferences(requireContext())

        with(binding.calrenixReminder) {
            isChecked = calrenixModel.reminderActive
            isEnabled = true
            visibility = View.VISIBLE

            // Each toggle saves the model before scheduling or cancelling, so the stored
            // reminderActive always matches the switch.
            setOnCheckedChangeListener { _, checked ->
                calrenixModel.reminderActive = checked
                // The calrenix id doubles as the alarm request code, so cancelAlarm can find the
                // same alarm later.
                calrenixModel.reminderRequestCode = calrenixModel.id
                viewModel.addCalrenix(calrenixModel, isInternetAvailable(null, false))

                if (checked) {
                    scheduleAlarm()
                } else {
                    cancelAlarm()
                }
            }
        }

    }

    /**
     * Does nothing when no request code was ever stored, because no alarm was created under one.
     */
    private fun cancelAlarm() {
        calrenixModel.reminderRequestCode?.let {
            getAlarmHelper().cancelAlarm(it)
        }
    }

    /**
     * canScheduleAlarm gets two callbacks. The first unchecks the switch, which fires the change
     * listener again with false, saving the model and cancelling the alarm. The second creates the
     * alarm to fire at the start time.
     */
    private fun scheduleAlarm() {
        with(binding) {
            calrenixModel.startDate?.let { startDate ->
                canScheduleAlarm({
                    calrenixReminder.isChecked = false
                }, {
                    getAlarmHelper(startDate).createAlarm()
                })
            }
        }
    }

    /**
     * The default start time of 0 is only for cancelAlarm, which needs the request code but no
     * trigger time. The intent carries the name and request code for CalrenixReminderReceiver.
     */
    private fun getAlarmHelper(startTime: Long = 0) = AlarmHelper(
        requireContext(),
        Intent(requireContext(), CalrenixReminderReceiver::class.java).also {
            it.putExtra("CALRENIX_NAME_KEY", calrenixModel.calrenixName)
            it.putExtra("CALRENIX_REQUEST_CODE_KEY", calrenixModel.reminderRequestCode)
        },
        startTime,
        false,
        calrenixModel.reminderRequestCode ?: 0
    )

    /**
     * kotlin.concurrent.timer starts ticking at once and repeats every 1000 ms until cancelled.
     * Cancelling first keeps the UPCOMING and active branches from leaving two timers writing the
     * same view.
     */
    private fun startCountDownTimer(stringHelper: StringHelper, endDate: Long) {
        timer?.cancel()
        timer = timer(period = 1000) {
            binding.calrenixEndDateBody.text = stringHelper.getTimeRemainingFromDate(endDate - 1000)
            if (endDate <= 0) {
                cancel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling here stops the timer from writing into the binding after the view is gone.
        timer?.cancel()
    }

    /**
     * One back press closes the web view if it is showing. The next one refreshes the caller and
     * dismisses the dialog.
     */
    private fun checkIfWebViewIsDisplayed() {
        if (binding.calrenixPageWebView.visibility == View.VISIBLE) {
            binding.calrenixPageWebView.visibility = View.GONE
        } else {
            refreshCallback.invoke()

            dismiss()
        }
    }

    private fun getCalrenixStatus() = if (calrenixModel.registered) {
        context?.getString(R.string.user_registered)
    } else {
        context?.getString(R.string.user_not_registered)
    }

    /**
     * The register button is wired for every calrenix. The more-info web view and the send-report
     * button are wired only when draletraCalrenix is true.
     */
    private fun prepareCta(isDraletraCalrenix: Boolean) {
        with(binding) {
            handleRegisterBtnClick()

            if (isDraletraCalrenix) {
                calrenixMoreInfo.visibility = View.VISIBLE
                // Captured by the web view client and kept across clicks, so the progress bar
                // shows during resource loads only until the first page finishes, and never again
                // after that.
                var isLoadingShowed = false

                calrenixMoreInfo.setOnClickListener {
                    calrenixPageWebView.apply {
                        visibility = View.VISIBLE
                        settings.setSupportZoom(true)

                        calrenixPageWebView.settings.javaScriptEnabled = true

                        webViewClient = object : WebViewClient() {
                            override fun onLoadResource(view: WebView?, url: String?) {
                                super.onLoadResource(view, url)

                                if (!isLoadingShowed) {
                                    calrenixPageProgressBar.visibility = View.VISIBLE
                                }
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)

                                calrenixPageProgressBar.visibility = View.GONE

                                isLoadingShowed = true
                            }
                        }

                        loadUrl("https://app-link.example/e/calrenix")
                    }
                }

                handleSendReportBtnClick()
            }
        }
    }

    /**
     * The button becomes visible only for a registered calrenix, either here or later from
     * observeRegisterStatus.
     */
    private fun handleSendReportBtnClick() {
        binding.calrenixSendReportBtn.apply {
            if (calrenixModel.registered) {
                visibility = View.VISIBLE
            }

            setOnClickListener {
                // A missing end date counts as 0, so the "not ended" snackbar appears only when a
                // real end date lies in the future.
                if ((calrenixModel.endDate ?: 0) >= Date().time) {
                    context?.getString(R.string.calrenix_not_ended)?.let {
                        view?.let { it1 -> it1.showSnackBar(it) }
                    }
                    return@setOnClickListener
                }

                // An unsubscribed user who is online gets the pro dialog instead of the report. An
                // unsubscribed user who is offline falls through and still reaches showReportPage.
                if (!DraletraApp.isUserSubscribed() && isInternetAvailable(requireView())) {
                    activity?.supportFragmentManager?.showProDialog(
                        ProFragment.newInstance(
                            screen = ProDialogOrigin.CALRENIX_PAGE_SCREEN.screen,
                            startPurchaseFlowOrigin = StartPurchaseFlowOrigin.CALRENIX
                        )
                    )

                    return@setOnClickListener
                }

                showReportPage()
            }
        }
    }

    private fun handleRegisterBtnClick() {
        with(binding) {
            // The register button appears only for a calrenix that has not ended and that the user
            // has not registered for.
            if (calrenixModel.status != CalrenixStatus.ENDED.name) {
                if (!calrenixModel.registered) {
                    calrenixRegisterBtn.apply {
                        visibility = View.VISIBLE

                        setOnClickListener {
                            // Only draletraCalrenix calrenixes go to the server through
                            // register(). Others are just marked registered and saved locally,
                            // with no send-report button shown.
                            if (calrenixModel.draletraCalrenix) {
                                register()
                            } else {
                                calrenixModel.registered = true
                                viewModel.addCalrenix(calrenixModel, isInternetAvailable(null, false))

                                changeCalrenixStatusToRegistered()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun sendReport(userRegisterModel: CalrenixRegisterUserModel) {
        // A null or blank email shows EnterEmailDialog, which calls registerUser itself once the
        // user enters an address.
        if (userRegisterModel.email.isNullOrBlank()) {
            askForEmail(userRegisterModel)
            return
        }

        viewModel.registerUser(userRegisterModel)
    }

    private fun addGoalView(goals: LinkedHashMap<String, Pair<Int, String?>>) {
        // The goals container is made visible even when every goal is filtered out below.
        binding.addCalrenixGoalsList.visibility = View.VISIBLE

        // Goals with a target of 0 get no row, so a calrenix with only a pages goal of 300 shows
        // a single row.
        goals.filter {
            it.value.first != 0
        }.forEach { goal ->
            val goalView = CalrenixPageGoalItemBinding.inflate(layoutInflater, null, false)
            when (goal.key) {
                CalrenixGoalType.BOOKS.name -> {
                    goalView.calrenixPageGoalImg.setImageResource(R.drawable.readathons_icon)
                    goalView.calrenixPageGoalHeaderTv.text =
                        context?.getString(R.string.calrenix_books_goal, goal.value.first)
                    goalView.calrenixPageGoalBodyTv.text =
                        context?.getString(
                            R.string.calrenix_books_goal_progress,
                            goal.value.second
                        )

                    // The progress string is parsed as a whole number. With a target of 5 and
                    // progress "5", 5 <= 5 shows the check mark.
                    if (goal.value.second != null && goal.value.first <= goal.value.second!!.toInt()) {
                        goalView.calrenixPageGoalCheckMark.visibility = View.VISIBLE
                    }
                }

                CalrenixGoalType.TIME.name -> {
                    goalView.calrenixPageGoalImg.setImageResource(R.drawable.ic_calrenix_page_time)
                    goalView.calrenixPageGoalHeaderTv.text =
                        context?.getString(R.string.calrenix_time_goal, goal.value.first)
                    goalView.calrenixPageGoalBodyTv.text =
                        context?.getString(
                            R.string.calrenix_time_goal_progress,
                            goal.value.second
                        )

                    // The hours read arrive as "12.5"; their leading whole number is compared.
                    if (goal.value.second != null && goal.value.first <= goal.value.second!!.takeWhile { it.isDigit() }
                            .toInt()
                    ) {
                        goalView.calrenixPageGoalCheckMark.visibility = View.VISIBLE
                    }
                }

                // pages
                else -> {
                    goalView.calrenixPageGoalImg.setImageResource(R.drawable.ic_calrenix_page_pages)
                    goalView.calrenixPageGoalHeaderTv.text =
                        context?.getString(R.string.calrenix_pages_goal, goal.value.first)
                    goalView.calrenixPageGoalBodyTv.text =
                        context?.getString(
                            R.string.calrenix_pages_goal_progress,
                            goal.value.second
                        )

                    // With a target of 300 and progress "299", 300 <= 299 is false, so no check
                    // mark appears.
                    if (goal.value.second != null && goal.value.first <= goal.value.second!!.toInt()) {
                        goalView.calrenixPageGoalCheckMark.visibility = View.VISIBLE
                    }
                }
            }

            binding.addCalrenixGoalsList.addView(goalView.root)
        }
    }

    private fun addPrompt(prompt: CalrenixPrompt) {
        with(binding) {
            // The row is inflated without attaching it, then added to the prompts container below.
            val promptView = CalrenixPagePromptItemBinding.inflate(
                layoutInflater,
                addCalrenixGoalsList,
                false
            )

            // The prompt section headers stay hidden until at least one prompt row is added.
            addCalrenixPromptsList.visibility = View.VISIBLE
            calrenixPromptOptional.visibility = View.VISIBLE
            calrenixPrompts.visibility = View.VISIBLE

            changeCheckState(promptView, prompt)

            promptView.calrenixPagePromptItem.text = prompt.prompt

            // For Draletra readathons, prompts can be checked only after registering.
            if (calrenixModel.draletraCalrenix && !calrenixModel.registered) {
                promptView.checkImg.gone()
            }

            binding.addCalrenixPromptsList.addView(promptView.root)

            // Each tap flips the prompt's checked flag, saves the whole model, and recolors the
            // icon.
            promptView.checkImg.setOnClickListener {
                prompt.checked = !prompt.checked

                viewModel.addCalrenix(calrenixModel, isInternetAvailable(null, false))

                changeCheckState(promptView, prompt)
            }
        }
    }

    private fun changeCheckState(promptView: CalrenixPagePromptItemBinding, prompt: CalrenixPrompt) {
        // Checked prompts are tinted green, unchecked ones use the achi_unlocked color.
        promptView.checkImg.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (prompt.checked) R.color.draletra_green else R.color.achi_unlocked
        )
    }

    /**
     * Builds the server registration for a draletraCalrenix calrenix. A missing id becomes 0 and a
     * missing Parse user or email becomes "", which sends the user to askForEmail. The outcome
     * arrives in observeRegisterStatus.
     */
    private fun register() {
        // non draletra calrenix
        if (!calrenixModel.draletraCalrenix) {
            calrenixModel.registered = true
            viewModel.addCalrenix(calrenixModel, isInternetAvailable(null, false))

            changeCalrenixStatusToRegistered()

            showSendReportButton()

            return
        }

        val calrenixRegisterModel = CalrenixRegisterUserModel(
            calrenixModel.id ?: 0,
            // if parse user is empty should ask for email
            ParseUser.getCurrentUser()?.email ?: "",
            DraletraApp.isUserSubscribed(),
            true, false, null
        )

        if (calrenixRegisterModel.email.isNullOrBlank()) {
            askForEmail(calrenixRegisterModel)
            return
        }

        viewModel.registerUser(calrenixRegisterModel)
    }

    /**
     * Only the status text and the register button change here. showSendReportButton is called
     * separately where the report button should appear.
     */
    private fun changeCalrenixStatusToRegistered() {
        with(binding) {
            calrenixStatus.text = context?.getString(R.string.user_registered)
            calrenixRegisterBtn.visibility = View.GONE
        }
    }

    private fun showSendReportButton() {
        with(binding) {
            calrenixSendReportBtn.visibility = View.VISIBLE
            calrenixRegisterBtn.visibility = View.GONE
        }
    }

    /**
     * The dialog starts with the stored email filled in. A submitted email is saved to
     * preferences, set on the pending model, passed to saveUserToMailChimp, and then sent with
     * registerUser. The result arrives in observeRegisterStatus.
     */
    private fun askForEmail(calrenixRegisterUserModel: CalrenixRegisterUserModel) {
        activity?.supportFragmentManager?.run {
            EnterEmailDialog(
                AppPreferences(requireActivity()).userEmail
            ) {
                AppPreferences(requireActivity()).saveUserEmail(it)

                calrenixRegisterUserModel.email = it
                saveUserToMailChimp(it)

                viewModel.registerUser(calrenixRegisterUserModel)
            }.show(this, "EnterEmailDialog")
        }
    }

    companion object {
        private const val CALRENIX_MODEL = "CALRENIX_MODEL"

        /**
         * The model travels as a Parcelable argument so onViewCreated can read it back under
         * CALRENIX_MODEL.
         */
        fun newInstance(calrenixModel: CalrenixModel) = CalrenixPageDialogFragment().apply {
            arguments = bundleOf().also {
                it.putParcelable(CALRENIX_MODEL, calrenixModel)
            }
        }
    }
}
