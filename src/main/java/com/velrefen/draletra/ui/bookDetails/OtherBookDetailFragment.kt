package com.velrefen.draletra.ui.bookDetails

// Left out of the build (README): BookDetailFragment.showReadingSessions' call into the reading
// sessions view, a custom view with setNewData that this version does not hold.

class OtherBookDetailFragment : BookDetailFragment() {

    override fun showReadingSessions(dataList: List<*>, showTimeOnly: Boolean, showPb: Boolean) {
        binding.readingSessionsView.setNewData(dataList, showTimeOnly, showPb)
    }
}
