/*
 * Turns each state the view model emits into changes on the progress screen. Every state first
 * resets the header, then updates the card list, opens a dialog or switches tab, depending on its
 * type. It keeps no state of its own. The binding, adapter, view models and fragment managers all
 * live on the fragment and are read again at every state. The adapter is built and stored on the
 * fragment at the first Success, and later list states only push data into it. Choices made in
 * dialogs and list items go back through the view model's onEvent, which emits the next state
 * here.
 */
package com.velrefen.draletra.ui.progress

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.show
import com.velrefen.draletra.hide
import com.velrefen.draletra.today
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.editStats.ObbeRenDialog
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.NoReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogUserEvents
import kotlinx.coroutines.flow.FlowCollector
import app.pro.CompatUtils

class ProgressScreenStateCollector(
    private val fragment: ProgressScreenFragment,
) : FlowCollector<ProgressScreenViewModel.ProgressScreenUiState> {

    override suspend fun emit(value: ProgressScreenViewModel.ProgressScreenUiState) {
        // Every state starts by putting the header back in its normal look, with the title and
        // settings button shown and the add-stats image and done label hidden. Only the edit-mode
        // branch reverses this, so any other state leaves the edit-mode header.
        val binding = fragment.binding
        val loading = binding.loadingBar
        val pageTitle = binding.selectedCollectionTv
        pageTitle.show()
        val editStatsButton = binding.settingsButton
        editStatsButton.show()
        val subtitle = binding.addStatsImg
        subtitle.hide()
        val reOrder = binding.editDoneTv
        reOrder.hide()

        when (value) {
            is ProgressScreenViewModel.ProgressScreenUiState.Success -> {
                binding.loadingBar.hide()
                val data = value.data
                val currentAdapter = fragment.adapter
                // The adapter, layout manager and title click listener are set up only once, at
                // the first Success. Later Success states just hand the new list to the existing
                // adapter.
                if (currentAdapter != null) {
                    currentAdapter.updateData(data, editMode = false)
                } else {
                    val recyclerView = binding.progressScreenRv
                    val newAdapter = ProgressScreenRVAdapter(
                        fragment.viewModel::onEvent,
                        fragment.subscriptionManager.isActive(),
                    )
                    fragment.adapter = newAdapter
                    newAdapter.updateData(data, editMode = false)
                    // Keeps up to 25 off-screen cards bound before they go to the shared recycled
                    // pool.
                    recyclerView.setItemViewCacheSize(25)
                    recyclerView.adapter = newAdapter
                    val layoutManager = GridLayoutManager(recyclerView.context, 2)
                    // Each stats card decides whether it takes one or both columns
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            ProgressScreenSpanSizeLookup(fragment).getSpanSize(position)
                    }
                    recyclerView.layoutManager = layoutManager
                    // This is the only place the title listener is set. A tap asks the view model
                    // to open the collection picker.
                    binding.selectedCollectionTv.setOnClickListener {
                        fragment.viewModel.onEvent(ProgressScreenEvents.ShowGaldaVan)
                    }
                }
                val selectedCollection = value.selectedCollection
                // A null collection means none is selected and shows the all-books label. The
                // picker callback sets the same text.
                binding.selectedCollectionTv.text = selectedCollection?.name ?: fragment.requireContext().getString(R.string.all_books)
            }
            is ProgressScreenViewModel.ProgressScreenUiState.EditModeShown -> {
                // Edit mode swaps the header, hiding the title and settings and showing the
                // add-stats image and done label. Before the first Success there is no adapter, so
                // this state changes only the header.
                binding.selectedCollectionTv.hide()
                binding.settingsButton.hide()
                binding.addStatsImg.show()
                binding.editDoneTv.show()
                fragment.adapter?.updateData(value.data, editMode = true)
            }
            ProgressScreenViewModel.ProgressScreenUiState.Error -> {
                // Error hides the bar and shows a message, but it leaves the current list as it
                // was.
                loading.hide()
                fragment.showMessage(R.string.generic_error_message)
            }
            ProgressScreenViewModel.ProgressScreenUiState.Loading -> {
                // Only Success and Error hide the bar again.
                loading.show()
            }
            is ProgressScreenViewModel.ProgressScreenUiState.NavigateToFragment -> {
                TabContainerFragment.showTab(
                    container = fragment.findTabContainer(),
                    tab = value.fragment,
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowGaldaVanDialog -> {
                val galdaVan = GaldaVanDialogFragment(
                    GaldaVanDialogFragment.PickerStyle.SINGLE_TICK,
                    value.collections,
                )
                // The listener reports the choice to the view model, which saves it and reloads.
                // It also sets the title at once, so the name shows before the reload finishes.
                galdaVan.setSelectListener { collection ->
                    value.onCollectionSelected(collection)
                    binding.selectedCollectionTv.text = collection?.name ?: fragment.requireContext().getString(R.string.all_books)
                }
                galdaVan.show(
                    fragment.childFragmentManager,
                    "GaldaVanDialogFragment",
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowDefaultProPaywall -> {
                // value.page is used as the request code. HiddenStatsClick sends 2.
                CompatUtils.showProDialog(
                    proHelper = fragment.proHelper,
                    fragmentManager = fragment.parentFragmentManager,
                    requestCode = value.page,
                    origin = ProDialogOrigin.STATS_SCREEN,
                )
            }
            ProgressScreenViewModel.ProgressScreenUiState.ShowEditStatsDialog -> {
                val dialog = ObbeRenDialog()
                // Confirming this dialog sends ShowEditMode, which returns here as EditModeShown
                // with the view model's current items.
                dialog.dialogHelper = {
                    fragment.viewModel.onEvent(ProgressScreenEvents.ShowEditMode)
                }
                dialog.show(fragment.parentFragmentManager, "ObbeRenDialog")
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowCalrenixPage -> {
                val tabContainer = fragment.findTabContainer()
                val calrenixPage = CalrenixPageFragment()
                val bundle = bundleOf()
                bundle.putParcelable("CALRENIX_MODEL", value.calrenix)
                calrenixPage.arguments = bundle
                // Stats are reloaded without the loading state when the calrenix page is
                // destroyed, so changes made there show on return.
                calrenixPage.onDestroyAction = {
                    fragment.viewModel.refreshStats(false)
                }
                TabContainerFragment.showTab(
                    container = tabContainer,
                    tab = calrenixPage,
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowReadingSessionsCalendarDayDetails -> {
                // The day's books are handed over through the shared view model's pendingBooks
                // rather than dialog arguments. Clearing the list first keeps items from an
                // earlier day out of it.
                fragment.sharedViewModel.pendingBooks.clear()
                fragment.sharedViewModel.pendingBooks.addAll(value.details.items)
                ReadingSessionsCalendarDayDetailsDialog().show(
                    fragment.childFragmentManager,
                    "ReadingSessionsCalendarDayDetailsDialog",
                )
            }
            is ProgressScreenViewModel.ProgressScreenUiState.ShowReadingSessionsCalendarDayDetailsNoSessions -> {
                val details = value.details
                // isToday is true only when the clicked day equals today().
                val dialog = NoReadingSessionsCalendarDayDetailsDialog.newInstance(
                    type = details.dialogType,
                    diamonds = details.availableDiamonds,
                    isToday = details.localDate == today(),
                )
                dialog.resultListener = { result ->
                    // A repair costs 400 diamonds and a freeze 200.
                    val isRepair = result == ReadingSessionsCalendarDayDialogUserEvents.REPAIR
                    if (details.availableDiamonds < (if (isRepair) 400 else 200)) {
                        fragment.showNotEnoughDiamondsDialog()
                    } else {
                        fragment.viewModel.onEvent(
                            ProgressScreenEvents.RepairFreezeDate(
                                localDate = details.localDate,
                                isRepair = isRepair,
                            )
                        )
                        // The dialog is dismissed only after a request is sent. With too few
                        // diamonds it stays open.
                        dialog.dismiss()
                    }
                }
                dialog.show(
                    fragment.childFragmentManager,
                    "ReadingSessionCalendarDayDetailsDialog",
                )
            }
        }
    }
}
