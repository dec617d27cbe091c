/*
 * Shows the reading assistant's home screen and acts as the presenter's View: the presenter is
 * attached in onViewCreated, and it pushes greeting, level, progress, stats, prompts, suggestions
 * and the yearly wrap-up back through the set/show methods. Loads are started in onViewCreated,
 * and greeting, suggestions, costume and word of the day are loaded again in onResume. The costume
 * coroutine is kept in costumeJob and cancelled when a new load starts or the view is destroyed.
 * EventBus delivers events only between onStart and onStop, and a sticky event opens the monthly
 * report. Most dialogs go through showDialog on the activity's fragment manager; the referral and
 * share-rate dialogs use childFragmentManager.
 */
package com.velrefen.draletra.ui.assistant

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ShareActionProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.showView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentAssistantBinding
import com.velrefen.draletra.events.SharePreviousMonthReportEvent
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.dialog.AskNameDialog
import com.velrefen.draletra.ui.dialog.LevelUpDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ShareRateDialog
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData
import com.vanniktech.rxpermission.Permission
import com.vanniktech.rxpermission.RealRxPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class AssistantFragment : BaseBindingFragment<FragmentAssistantBinding>(),
    AssistantContract.View {

    /**
     * Injected lazily by Koin and attached in onViewCreated, so every presenter call that reaches
     * back into this View must happen after attachView.
     */
    private val presenter by inject<AssistantPresenter<AssistantContract.View>>()

    /**
     * Holds only the most recent costume load, so loadBlooCostume and onDestroyView can cancel it.
     */
    private var costumeJob: Job? = null

    private val suggestionAdapter: SuggestionAdapter by lazy {
        // Built lazily once per fragment instance, so the same adapter is reused when the view is
        // recreated. The data argument is used only by code 6, and any code not listed here is
        // ignored.
        SuggestionAdapter { action, data ->
            // Action codes sent by the suggestion cells
            when (action) {
                -1 -> showProDialog()
                1 -> requestCameraPermission()
                3 -> openMarketPage()
                4 -> showReferralDialog()
                5 -> showShareRateDialog()
                6 -> showDialog(InfographicsDialogFragment.newInstance(data, null))
            }
        }
    }

    //region Dialogs
    private fun requestCameraPermission() {
        // The request goes through the hosting activity, and each emitted Permission is passed to
        // onPermissionResult.
        RealRxPermission.getInstance(requireActivity())
            .request(Manifest.permission.CAMERA)
            .subscribe { perm -> onPermissionResult(perm) }
    }

    // The permission result is not acted upon
    private fun onPermissionResult(permission: Permission) {
    }

    private fun showProDialog() {
        // Forwards to the two-argument showProDialog overload with request code 5 and the
        // assistant-screen origin.
        showProDialog(
            requestCode = 5,
            dialogOrigin = ProDialogOrigin.ASSISTANT_SCREEN
        )
    }

    private fun showReferralDialog() {
        ReferralDialog.newInstance().show(childFragmentManager, "ReferralDialog")
    }

    private fun openMarketPage() {
        val uri = Uri.parse("market://details?id=${activity?.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            // Clicking rateButton runs its hideBanner listener, so the pro indicator is removed
            // before the store opens. Both calls sit inside the try, so when no app handles the
            // market URI the banner is still hidden and the ActivityNotFoundException is only
            // printed.
            binding.rateButton.performClick()
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showShareRateDialog() {
        val shareRateDialog = ShareRateDialog.newInstance()
        // The dialog's listener runs shareApp, which sends a fixed subject and link through the
        // system chooser.
        shareRateDialog.setListener { shareApp() }
        shareRateDialog.show(childFragmentManager, "ShareRateDialog")
    }

    private fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title")
        share.putExtra(Intent.EXTRA_TEXT, "https://readingapp.example/")
        val shareActionProvider = ShareActionProvider(activity)
        shareActionProvider.setShareIntent(share)
        shareActionProvider.setOnShareTargetSelectedListener { _, _ -> false }
        startActivity(Intent.createChooser(share, "Choose sharing method"))
    }
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createBindingView(inflater, container, savedInstanceState, FragmentAssistantBinding::inflate)

    /**
     * The view is detached from the presenter before the fragment leaves its activity.
     */
    override fun onDetach() {
        presenter.detachView()
        super.onDetach()
    }

    override fun setTitle(title: String) {
        binding.helloTitle.text = title
    }

    override fun setCount(count: Int) = with(binding) {
        profileLevelIndicator.text = count.toString()
    }

    override fun setProgress(exp: Int) {
        val progressBar = binding.expProgress
        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices get the plain, unanimated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            progressBar.setProgress(exp, true)
        else
            progressBar.progress = exp
    }

    override fun showEmptyMessage() = with(binding) {
        // INVISIBLE keeps the share button's space in the layout, while GONE removes the congrats
        // text entirely.
        shareButton.visibility = View.INVISIBLE
        statsCongrats.visibility = View.GONE
        statsTitle.text = getString(R.string.no_readings)
    }

    override fun showErrorMessage() {
        // The error, loading and empty-state messages all write to the same errorMessage view, so
        // the last call wins.
        binding.statsView.errorMessage.text = getText(R.string.error_load_data)
    }

    override fun showLoadingMessage() {
        binding.statsView.errorMessage.text = getText(R.string.loading_data)
    }

    override fun showEmptyState() {
        binding.statsView.errorMessage.text = getText(R.string.empty_state_message)
    }

    // The seasonal prompt is the stats card's invitation to its report.
    override fun showNewYearPrompt() {
        binding.statsView.seasonalPrompt.text = getText(R.string.assistant_prompt_new_year)
    }

    override fun showNewMonthPrompt() {
        binding.statsView.seasonalPrompt.text = getText(R.string.assistant_prompt_new_month)
    }

    override fun showDefaultPrompt() {
        binding.statsView.seasonalPrompt.text = getText(R.string.assistant_prompt_default)
    }

    override fun showSecondsNeeded(totalSecondsNeeded: String, time: Int) = with(binding) {
        // The template is filled with the seconds text first and the integer second, so the
        // placeholders in stats_assistant must follow that order.
        val time = String.format(getString(R.string.stats_assistant), totalSecondsNeeded, time)
        descriptionStats.text = time
    }

    override fun showShareInfo(percentage: String?, numberBooks: String?) = with(binding) {
        statsCongrats.text = percentage
        statsTitle.text = numberBooks

        // The listener captures the values from this call, so each new call replaces the share
        // text that the button sends.
        shareButton.setOnClickListener { shareText(percentage, numberBooks, it) }
    }

    override fun showSuggestions(sugesstions: List<SuggestionModel>) {
        // Clearing before adding replaces the list instead of appending to it, which matters
        // because suggestions are loaded both in onViewCreated and in onResume.
        suggestionAdapter.clearItems()
        suggestionAdapter.addAllItems(sugesstions)
        binding.lottieLoadingView.hide()
    }

    override fun showLevelUp(previousLevel: Long, newLevel: Int) {
        showDialog(LevelUpDialog.newInstance(previousLevel, newLevel))
    }

    override fun showYearlyWrapUp(yearlyWrapUpCellData: YearlyWrapUpCellData) {
        val wrapUpData = yearlyWrapUpCellData
        val bindingCell = binding.wrapUpCell

        // When the data is disabled nothing is changed, so the cell keeps whatever visibility it
        // already has.
        if (wrapUpData.enabled) {
            bindingCell.root.showView()
            binding.wrapUpTv.showView()

            bindingCell.checkYearlyWrapUpTv.text = bindingCell.root.context.getString(
                R.string.yearly_wrap_up_cell_title,
                wrapUpData.year
            )
            bindingCell.root.setOnClickListener { openYearlyWrapUp() }
            bindingCell.closeImg.hide()
            if (wrapUpData.books.isEmpty()) {
                bindingCell.emptyStateImg.showView()
            } else {
                // At most three covers are filled, by index. For a list of two books, the first
                // and second covers load and the third stays untouched; any books after the third
                // are ignored.
                wrapUpData.books.getOrNull(0)?.let {
                    bindingCell.firstBookCover.loadBookCover(it)
                }
                wrapUpData.books.getOrNull(1)?.let {
                    bindingCell.secondBookCover.loadBookCover(it)
                }
                wrapUpData.books.getOrNull(2)?.let {
                    bindingCell.thirdBookCover.loadBookCover(it)
                }
            }
        }
    }

    private fun openYearlyWrapUp() {
        // The wrap-up opens as a tab in the enclosing tab container instead of as a dialog.
        this.findTabContainer().showTab(YearlyWrapUpFragment())
    }

    //region OTHERS
    fun showDialog(fragment: DialogFragment) {
        // Nothing is shown if the fragment is not attached. The tag is the dialog's class name.
        activity?.let {
            val fragmentManager = it.supportFragmentManager
            fragment.show(fragmentManager, fragment.javaClass.name)
        }
    }

    private fun loadBlooCostume() {
        // The job is cancelled when a new load starts or the view is destroyed. A null costume
        // leaves the current image in place.
        costumeJob?.cancel()
        // A fresh scope on the main dispatcher is not bound to the fragment's lifecycle, so only
        // the cancellations here and in onDestroyView stop it.
        costumeJob = CoroutineScope(Dispatchers.Main).launch {
            presenter.loadCostume()?.let { costume ->
                withBinding {
                    blooView.loadCostumeImage(costume)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching comes first so that the presenter calls below have a View to report to.
        presenter.attachView(this)
        presenter.showSeasonalPrompt()
        presenter.updateReadingProgress()
        presenter.loadYearlyWrapUp()

        loadBlooCostume()

        // The same listener runs when openMarketPage clicks this button in code.
        binding.rateButton.setOnClickListener { hideBanner() }

        val viewStats = binding.statsView
        // A tap on the stats card opens the report with the default arguments, while the card's
        // share button asks for a date range first.
        viewStats.root?.setOnClickListener { openReport() }

        viewStats.shareStatsButton?.setOnClickListener { showDateRangePicker() }

        binding.suggestions.addItemDecoration(RecyclerViewMargin())
        // The suggestions scroll horizontally, with RecyclerViewMargin spacing the items.
        binding.suggestions.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.suggestions.adapter = suggestionAdapter
        // On first display, suggestions load here and again in onResume, and showSuggestions
        // replaces the list each time.
        presenter.loadSuggestions(requireContext())
        binding.helloTitle.setOnClickListener { onAddNameClicked() }
        binding.profileLevelIndicator.setOnClickListener { onLevelClicked() }
        binding.blooView.setOnClickListener { onBlooClicked() }
    }

    override fun onResume() {
        super.onResume()
        // The reloads run only while the fragment has an activity.
        activity?.let {
            presenter.loadGreeting(it)
            presenter.loadSuggestions(requireContext())

            loadBlooCostume()

            presenter.loadWordOfTheDay()
        }
    }

    override fun onDestroyView() {
        // Clearing the reference after cancelling keeps a finished or late coroutine from being
        // cancelled again through a stale job.
        costumeJob?.cancel()
        costumeJob = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, an event posted while the fragment was stopped is still
     * delivered on the next registration. Removing it first keeps the monthly report from
     * reopening on every later onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: SharePreviousMonthReportEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        showDialog(ReportDialogFragment.create(showMonthly = true))
        hideLoading()
    }

    private fun hideBanner() {
        binding.proIndicator.visibility = View.GONE
    }

    private fun openReport() {
        showDialog(ReportDialogFragment.create())
    }

    private fun shareText(percentage: String?, numberBooks: String?, v: View) {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The share_text template receives the percentage first and the number of books
            // second.
            val shareText = String.format(resources.getString(R.string.share_text), percentage, numberBooks)
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        startActivity(Intent.createChooser(share, resources.getString(R.string.share_label)))
    }

    private fun showDateRangePicker() {
        activity?.let {
            val fragmentManager = it.supportFragmentManager
            // When the user picks a range, a report for startDay to endDay is shown untagged on
            // the activity's fragment manager.
            DateRangePicker(requireContext(), requireContext().getString(R.string.generate_report)) { startDay, endDay ->
                val report = ReportDialogFragment.create(startDay, endDay)
                report.show(fragmentManager, null)
            }
        }
    }

    private fun onAddNameClicked() {
        showAskNameDialog()
    }

    override fun showAskNameDialog() {
        // When the fragment is detached, orEmpty yields an empty list, so the check passes and
        // showDialog then does nothing.
        val fragments = activity?.supportFragmentManager?.fragments.orEmpty().filterIsInstance<AskNameDialog>()
        // The dialog is not shown when the activity's fragment manager already holds an AskNameDialog.
        if (fragments.firstOrNull() != null) return

        val dialog = AskNameDialog().apply {
            // After a successful dialog the greeting is reloaded so the title reflects the new
            // input.
            onSuccess = {
                this@AssistantFragment.activity?.let { presenter.loadGreeting(it) }
            }
        }
        showDialog(dialog)
    }

    private fun onBlooClicked() {
        // Tapping the character reuses the title's click listener, which opens the ask-name
        // dialog.
        binding.helloTitle.performClick()
    }

    private fun onLevelClicked() {
        // Tapping the level indicator only asks the presenter to refresh the summary; any view
        // change comes back through the View callbacks.
        presenter.updateSummary()
    }
    //endregion
}
