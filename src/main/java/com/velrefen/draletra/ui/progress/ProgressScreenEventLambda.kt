/*
 * Turns one ProgressScreenEvents value into its effect on ProgressScreenViewModel when invoked as
 * a suspend function. Settings events write through a Realm transaction and then reload the stats
 * with refreshStats(false). Navigation events build a fragment, attach a Bundle of arguments where
 * needed, and hand it to bindFragment. The remaining events emit a ProgressScreenUiState on
 * mutableEvents, such as a dialog, a paywall or a page. Each instance handles only the event it
 * was built with.
 */
package com.velrefen.draletra.ui.progress

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.dispatch6.LambdaDispatcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.localDateToEpochMillis as toEpochMillis
import com.velrefen.draletra.ui.achievements.AchiListFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksFragment
import com.velrefen.draletra.ui.infographic.InfographicListFragment
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState.ShowGaldaVanDialog
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState.ShowDefaultProPaywall
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState.ShowEditStatsDialog
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState.ShowCalrenixPage
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.calrenix.main.ReadathonsFragment
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.session.SessionListFragment
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.storage2.StatsVisibilityTransaction
import app.dispatch7.DispatchingCallback

/**
 * Handles a single progress screen event for the given view model; any failure is reported to Crashlytics.
 */
class ProgressScreenEventLambda
/**
 * events is fixed at construction and inspected on each invoke, so invoking the same instance
 * again repeats the same effect, including any Realm write.
 */
constructor(
    private val events: ProgressScreenEvents, private val viewModel: ProgressScreenViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Everything inside, including suspending calls on the view model, is covered by the catch
        // below, so a failure ends its branch early and invoke still returns normally.
        try {
            when (events) {
                is ProgressScreenEvents.ChangeReadingStatsSettings -> {
                    val pagesSelected = events.pagesSelected
                    val weekSelected = events.weekSelected
                    // use closes the Realm instance after the transaction, also when it throws;
                    // executeTransaction runs the transaction object synchronously and commits
                    // before use returns, so the stats reload only after the write is stored.
                    Realm.getDefaultInstance().use { realm ->
                        realm.executeTransaction(
                            StatsVisibilityTransaction(
                                realm,
                                pagesSelected,
                                weekSelected,
                                1
                            )
                        )
                    }
                    // Reached only when the transaction did not throw; otherwise control jumps to
                    // the catch and the stats are not refreshed.
                    viewModel.refreshStats(false)
                }

                is ProgressScreenEvents.PeriodSelectorChanged -> {
                    val selectedTime = events.selectedTime
                    // Same pattern as the settings branch: the selected period is written in its
                    // own transaction on a freshly opened and closed Realm instance before the
                    // reload.
                    Realm.getDefaultInstance().use { realm ->
                        realm.executeTransaction(
                            DispatchingCallback(
                                1,
                                realm,
                                selectedTime
                            )
                        )
                    }
                    viewModel.refreshStats(false)
                }

                is ProgressScreenEvents.RepairFreezeDate -> {
                    // The date is checked as epoch millis but given to repairStreak as its
                    // toString text, so both forms must describe the same day. When the check
                    // fails, nothing is repaired and no refresh happens.
                    if (viewModel.canPurchaseRepairFreeze.canPurchase(events.localDate.toEpochMillis())) {
                        viewModel.repairFreezeStreak.repairStreak(
                            events.localDate.toString(),
                            events.isRepair
                        )
                        viewModel.refreshStats(false)
                    } else {
                        return
                    }
                }

                is ProgressScreenEvents.ReadingSessionsCalendarDayClicked -> {
                    val dayData = events.dayData
                    // The launched coroutine is not awaited: invoke returns right after starting
                    // it, and the day details are emitted later on viewModel.dispatcher within the
                    // view model's scope. A failure inside it is not caught by this try.
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        DayDetailsEmitter(viewModel, dayData).emit()
                    }
                }

                is ProgressScreenEvents.ShowBooksRead -> {
                    val books = events.books
                    val fragment = FinishedBooksFragment()
                    val args = Bundle()
                    // The books go under the FINISHED_BOOKS key as a parcelable list, the form
                    // Bundle requires for an ArrayList of Parcelable items.
                    args.putParcelableArrayList("FINISHED_BOOKS", books)
                    fragment.arguments = args
                    viewModel.bindFragment(fragment)
                }

                is ProgressScreenEvents.RemoveStat -> {
                    val item = events.item
                    // Only saves the change; unlike the other stat-changing branches here, no
                    // refreshStats call follows.
                    viewModel.editStatsChanges.saveStatChanges(item, false)
                }

                is ProgressScreenEvents.ActiveCalrenixClick -> {
                    val calrenix = events.calrenix
                    viewModel.mutableEvents.emit(ShowCalrenixPage(calrenix))
                }

                is ProgressScreenEvents.EditDoneClick -> {
                    val items = events.items
                    // The positions are saved on Dispatchers.IO and this call suspends until it
                    // finishes. refreshStats only starts after they are saved.
                    withContext(Dispatchers.IO) { viewModel.changeStatsPositions(items) }
                    viewModel.refreshStats(false)
                }

                ProgressScreenEvents.ShowEditMode -> {
                    // The only branch that passes true to refreshStats; every other reload here
                    // passes false.
                    viewModel.refreshStats(true)
                }

                ProgressScreenEvents.ShowQuotes -> {
                    val fragment = QuoteListFragment()
                    val args = Bundle().apply {
                        // BOOK_ID is put with a null value, so the key exists but names no book;
                        // the thoughts, definitions and sessions branches build the same argument.
                        putString("BOOK_ID", null)
                    }
                    fragment.arguments = args
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowThoughts -> {
                    val fragment = ThoughtListFragment()
                    val args = Bundle().apply {
                        putString("BOOK_ID", null)
                    }
                    fragment.arguments = args
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowDefinitions -> {
                    val fragment = DefinitionListFragment()
                    val args = Bundle().apply {
                        putString("BOOK_ID", null)
                    }
                    fragment.arguments = args
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowAchievements -> {
                    // Achievements and infographics take no arguments, so the fragment is bound as
                    // created.
                    val fragment = AchiListFragment()
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowInfographics -> {
                    val fragment = InfographicListFragment()
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowAddCards -> {
                    viewModel.mutableEvents.emit(ShowEditStatsDialog)
                }

                ProgressScreenEvents.HiddenStatsClick -> {
                    viewModel.mutableEvents.emit(ShowDefaultProPaywall(2))
                }

                ProgressScreenEvents.CalendarSeeAll -> {
                    // Unlike the list screens, the calendar gets a boolean flag rather than a
                    // BOOK_ID.
                    val fragment = ReadingSessionCalendarFragment()
                    val args = Bundle().apply {
                        putBoolean("SHOW_PREVIOUS_MONTH_SHARE", false)
                    }
                    fragment.arguments = args
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowReadathons -> {
                    val fragment = ReadathonsFragment()
                    // A back press on the readathons screen (its callback takes every one) reloads the stats
                    // and leaves the top screen of the tab: a readathon's page, else the list.
                    fragment.onBackPressedAction = { viewModel.refreshStats(false); fragment.findTabContainer().popFragment() }
                    viewModel.bindFragment(fragment)
                }

                ProgressScreenEvents.ShowReadingSessions -> {
                    // When hasAllReadingSessions is true the session list opens with a null
                    // BOOK_ID; otherwise the paywall state is emitted and no fragment is bound.
                    if (viewModel.proFeatures
                            .hasAllReadingSessions()
                    ) {
                        val fragment = SessionListFragment()
                        val args = Bundle().apply {
                            putString("BOOK_ID", null)
                        }
                        fragment.arguments = args
                        viewModel.bindFragment(fragment)
                    } else {
                        viewModel.mutableEvents.emit(ShowDefaultProPaywall(0))
                    }
                }

                ProgressScreenEvents.ShowGaldaVan -> {
                    // Collections are fetched before the dialog state is built, so the dialog
                    // receives the list as it stood at emission.
                    val collections = viewModel.collectionRepository
                        .fetchCollections()
                    viewModel.mutableEvents
                        .emit(
                            ShowGaldaVanDialog(
                                collections,
                                { LambdaDispatcher(viewModel, 9)(it) }
                            )
                        )
                }
            }
        } catch (e: Exception) {
            // The exception is recorded and then dropped; invoke returns normally and the caller
            // gets no signal that the event failed.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
