package com.velrefen.draletra.ui.progress

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.show
import com.velrefen.draletra.hide
import com.velrefen.draletra.today
import com.velrefen.draletra.parentTabContainer
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.editStats.ObbeRenDialog
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.NoReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDayDetailsDialog
import kotlinx.coroutines.flow.FlowCollector
import app.pro.CompatUtils

class ProgressScreenStateCollector(
    private val fragment: ProgressScreenFragment,
) : FlowCollector<ProgressScreenViewModel.ProgressScreenUiState> {

    override suspend fun emit(value: ProgressScreenViewModel.ProgressScreenUiState) {
        // The cast fails if binding is null or not a FragmentProgressBinding, so states must only
        // arrive while the view exists.
        val binding = (fragment.binding as FragmentProgressBinding)
        // The loading indicator is not reset for every state. Only Success and Error hide it.
        val loading = binding.d
        val pageTitle = binding.f
        // Every state first resets the header: title and edit button shown, subtitle and reorder
        // control hidden. EditModeShown reverses this, so any other state leaves the edit-mode
        // header.
        pageTitle.show()
        val editStatsButton = binding.g
        editStatsButton.show()
        val subtitle = binding.b
        subtitle.hide()
        val reOrder = binding.c
        reOrder.hide()

        when (value) {
            is ProgressScreenViewModel.ProgressScreenUiState.Success -> {
                binding.d.hide()
                val data = value.data
                val currentAdapter = fragment.adapter
                // The adapter is built once, on the first Success, and kept on the fragment. Later
                // Success states only swap its data, so the layout manager and title click
                // listener below are set once.
                if (currentAdapter != null) {
                    currentAdapter.updateData(data, isEditMode = false)
                } else {
                    val recyclerView = binding.e
                    // The subscription state is read only when the adapter is created. Later
                    // changes do not reach this adapter.
                    val newAdapter = ProgressScreenRVAdapter(
                        fragment.getViewModel()::onEvent,
                        fragment.subscriptionManager.value.isActive(),
                    )
                    fragment.adapter = newAdapter
                    newAdapter.updateData(data, isEditMode = false)
                    recyclerView.setItemViewCacheSize(25)
                    recyclerView.adapter = newAdapter
                    val layoutManager = GridLayoutManager(recyclerView.context, 2)
                    // Each stats card decides whether it takes one or both columns
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // The grid has two columns, so 2 is a full row. That width is also used
                        // when there is no adapter.
                        override fun getSpanSize(position: Int): Int =
                            fragment.adapter?.getSpanSize(position) ?: 2
                    }
                    recyclerView.layoutManager = layoutManager
                    binding.f.setOnClickListener {
                        fragment.getViewModel().onEvent(ProgressScreenEvents.OpenGaldaVan)
                    }
                }
                val selectedCollection = value.selectedCollection
                // A null collection means no filter and is shown as all books.
                binding.f.text = selectedCollection?.name ?: fragment.requireContext().getString(R.string.all_books)
            }
            is ProgressScreenViewModel.ProgressScreenUiState.EditModeShown -> {
                binding.f.hide()
                binding.g.hide()
                binding.b.show()
                binding.c.show()
                fragment.adapter?.updateData(value.data, isEditMode = true)
            }
            ProgressScreenViewModel.ProgressScreenUiState.Error -> {
                loading.hide()
                fragment.notifyActivity(R.string.generic_error_message)
            }
            ProgressScreenViewModel.ProgressScreenUiState.Loading -> {
                loading.show()
            }
            is ProgressScreenViewModel.ProgressScreenUiState.NavigateToFragment -> {
                TabContainerFragment.showTab(
                    parent = fragment.parentTabContainer(),
                    fragment = value.fragment,
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowGaldaVanDialog -> {
                val galdaVan = GaldaVanDialogFragment(
                    GaldaVanDialogFragment.PickerStyle.SINGLE_TICK,
                    value.collections,
                )
                // The title changes at once, before the refresh started by the selection emits
                // Success and sets it again.
                galdaVan.onCollectionSelected = { collection ->
                    value.onCollectionSelected(collection)
                    binding.f.text = collection?.name ?: fragment.requireContext().getString(R.string.all_books)
                }
                galdaVan.show(
                    fragment.childFragmentManager,
                    "GaldaVanDialogFragment",
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowDefaultProPaywall -> {
                CompatUtils.showProDialog(
                    helper = fragment.proHelper.value,
                    parentFragmentManager = fragment.parentFragmentManager,
                    ref = value.page,
                    origin = ProDialogOrigin.STATS_SCREEN,
                )
            }
            ProgressScreenViewModel.ProgressScreenUiState.ShowEditStatsDialog -> {
                val dialog = ObbeRenDialog()
                dialog.dialogHelper = {
                    fragment.getViewModel().onEvent(ProgressScreenEvents.StartEditMode)
                }
                dialog.show(fragment.parentFragmentManager, "ObbeRenDialog")
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowCalrenixPage -> {
                val tabContainer = fragment.parentTabContainer()
                val calrenixPage = CalrenixPageFragment()
                val bundle = bundleOf()
                bundle.putParcelable("CALRENIX_MODEL", value.calrenix)
                calrenixPage.arguments = bundle
                // Stats are reloaded without the loading state when the calrenix page is
                // destroyed, so changes made there show on return.
                calrenixPage.onDestroyAction = {
                    fragment.getViewModel().refreshStats(false)
                }
                TabContainerFragment.showTab(
                    parent = tabContainer,
                    fragment = calrenixPage,
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowReadingSessionsCalendarDayDetails -> {
                // The list is replaced, not appended to, so it holds only the clicked day's items
                // when the dialog opens.
                fragment.sharedViewModel.value.pendingBooks.clear()
                fragment.sharedViewModel.value.pendingBooks.addAll(value.details.items)
                ReadingSessionsCalendarDayDetailsDialog().show(
                    fragment.childFragmentManager,
                    "ReadingSessionsCalendarDayDetailsDialog",
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowReadingSessionsCalendarDayDetailsNoSessions -> {
                val details = value.details
                // New sessions are offered only when the clicked day is today.
                val dialog = NoReadingSessionsCalendarDayDetailsDialog.newInstance(
                    input = details.dialogType,
                    availableDiamonds = details.availableDiamonds,
                    isValidDateForNewSession = details.localDate == today(),
                )
                // The dialog's result is sent back together with the day details it was opened
                // for.
                dialog.resultListener = { result ->
                    fragment.getViewModel().onEvent(
                        ProgressScreenEvents.NoSessionsDialogResult(
                            details = details,
                            result = result,
                        )
                    )
                }
                dialog.show(
                    fragment.childFragmentManager,
                    "ReadingSessionCalendarDayDetailsDialog",
                )
            }
        }
    }
}
