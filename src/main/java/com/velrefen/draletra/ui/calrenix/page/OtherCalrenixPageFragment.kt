package com.velrefen.draletra.ui.calrenix.page

// Left out of the build (README): the first commit's lines of CalrenixPageFragment that call
// ReadathonPageAction's kinds 3-5 (pageactions: another version's progress, unlock and report reward), the view
// model's progress/unlock members and ReportDialogFragment.newInstance of another version, which no class in the tree holds.

import pageactions.ReadathonPageAction

class OtherCalrenixPageFragment {
    fun showReportDialog() {
        ReportDialogFragment.newInstance(
            startDate = startDate,
            endDate = endDate,
            openReportCallback = null,
            rewardAssistantCallback = ReadathonPageAction(this, 5),
        ).show(childFragmentManager, "ReportFragment")
    }

    fun onViewCreated() {
        // A missing start or end date falls back to the current time.
        getCalrenixViewModel().fetchCalrenixProgress(
            startDate = calrenixModel.startDate ?: TimeProvider.currentTimeMillis(),
            endDate = calrenixModel.endDate ?: TimeProvider.currentTimeMillis(),
        )

        // The costume state's observer stands in CalrenixPageFragment (CalrenixPageCallback, branch 0).

        // The reward's observer stands in CalrenixPageFragment (ReadathonPageAction, kind 1).

        // The page's setup stands in CalrenixPageFragment (CalrenixPageCallback, branch 2).

        getCalrenixViewModel().progress.observe(viewLifecycleOwner,
            ReadathonPageAction(this, 3))

        // Unlock status is only checked and observed for registered readathons that have an id.
        if (calrenixModel.registered) {
            calrenixModel.id?.toInt()?.let { calrenixId ->
                getCalrenixViewModel().checkUnlockStatus(calrenixId)
                getCalrenixViewModel().unlock.observe(viewLifecycleOwner,
                    ReadathonPageAction(this, 4)
                )
            }
        }
    }
}
