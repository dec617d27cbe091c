/*
 * Runs one suspending job chosen by kind, taking its collaborators from receiver and input and its
 * integer parameters from intArg and stateLabel. Kind 0 rebuilds the add-session UI state from a
 * saved session or from the book's progress, kind 1 builds a books-limit result, kinds 2 to 5
 * forward to view-model, database and consent helpers, kind 6 credits purchased diamonds, and any
 * other kind reads a payload substring over an SQLite connection. Arguments are cast unchecked, so
 * a mismatched kind and argument set throws ClassCastException.
 */
package app.sessions

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.nowMillis
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryLocalDataRepositoryImpl
import com.velrefen.draletra.events.RefreshDiamonds
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.models.book.BooksLimitModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.DailyGoalSessionViewModel
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import com.velrefen.draletra.ui.session.AddSessionViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import collections.CollectionUtils

/**
 * intArg and stateLabel change meaning per kind: the first two copy arguments in kind 0, substring
 * start and length in the SQL branch, and stateLabel alone is the page argument in kind 2, a
 * goal-update argument in kind 4 and a request id in kind 5.
 */
class SuspendTask(
    private val kind: Int,
    private val intArg: Int,
    private val stateLabel: Int,
    private val receiver: Any?,
    private val input: Any?,
) {
    suspend fun execute(): Any? = when (kind) {
        0 -> {
            val vm = receiver as AddSessionViewModel
            val stateFlow = vm.uiState
            // Retries until no concurrent update replaced the state in between
            do {
                // compareAndSet succeeds only if the flow still holds this snapshot; otherwise the
                // state is rebuilt from the newer value and vm.sessionDate is assigned again.
                val current = stateFlow.value
                val newState = if (input != null) {
                    val model = input as ReadingSessionModel
                    vm.sessionDate =
                        model.startDate ?: 0
                    val hours = model.readTimeHours ?: 0
                    val minutes = model.readTimeMinute ?: 0
                    val startPage =
                        "${model.startPage}"
                    val endPage =
                        "${model.endPage}"
                    val date =
                        model.getDate
                    // Zero hours and minutes give null text; 1 h 30 min becomes (60+30)*60*1000 =
                    // 5,400,000 ms before formatting.
                    val durationText = if (hours == 0 && minutes == 0) {
                        null
                    } else {
                        val durationMillis = (hours * 60L + minutes) * 60L * 1000L
                        formatDuration(durationMillis)
                    }
                    current.copy(
                        intArg,
                        stateLabel,
                        startPage,
                        endPage,
                        date,
                        hours,
                        minutes,
                        durationText,
                        !vm.pagesDisabled,
                        false,
                        null,
                    )
                } else {
                    vm.sessionDate = nowMillis()
                    // Without a saved session the start page is the book's completed percentage or
                    // current page, depending on usePercentage.
                    val startPage = if (vm.usePercentage) {
                        val bookModel = vm.bookModel
                        bookModel.completedPercentage
                    } else {
                        val bookModel = vm.bookModel
                        bookModel.currentPageNumber()
                    }
                    val initialStartPage = "$startPage"
                    val initialStartDate = vm.sessionDate
                    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    // The formatted day named endPage fills the date position of copy, while the
                    // end page itself is empty and the duration zero.
                    val endPage = sdf.format(Date(initialStartDate))
                    current.copy(
                        intArg,
                        stateLabel,
                        initialStartPage,
                        "",
                        endPage,
                        0,
                        0,
                        null,
                        !vm.pagesDisabled,
                        false,
                        null,
                    )
                }
            } while (!stateFlow.compareAndSet(current, newState))
            Unit
        }
        1 -> {
            val useCase = input as HasBooksLimitUseCase
            val currentBooksCount = useCase.dataStoreManager.getCurrentBooksCount()
            val remoteConfig = useCase.proFeaturesProvider.getProFeatures()
            val currentUserSize = CollectionUtils.toList(useCase.booksRepository.currentlyReading).size
            val readAtAtTimeLimit = useCase.storeRepository.getReadAtATimeLimit(currentBooksCount)
            // A missing remote config shows the limit by default; pro users pass, others pass
            // while fewer books are being read than the limit, e.g. 2 against 3.
            val showBooksLimit = remoteConfig?.showBooksLimit ?: true
            val passed = useCase.proRepository.isPro() || currentUserSize < readAtAtTimeLimit
            BooksLimitModel(
                showBooksLimit,
                passed,
                readAtAtTimeLimit,
            )
        }
        2 -> {
            val vm = input as CalrenixPageViewModel
            val config = vm.calrenixPage
            // postValue hands the page to observers on the main thread.
            val data = vm.repository.getCalrenixPage(stateLabel)
            config.postValue(data)
            Unit
        }
        3 -> { // Clears the discovery tables within the surrounding transaction
            val dao = (input as DiscoveryLocalDataRepositoryImpl).database.discoveryStateDao()
            dao.deleteStates()
            dao.deleteHistory()
            dao.deletePending()
            Unit
        }
        4 -> {
            val vm = receiver as DailyGoalSessionViewModel
            GoalRepository.launchGoalUpdate(vm.goalRepository, input as GoalModel, stateLabel)
            Unit
        }
        5 -> {
            val manager = receiver as GoogleAdsConsentManager
            val consentRequired = manager.requestConsentInfo() as Boolean
            // The result is applied only if requestId still matches, so a superseded consent
            // request is ignored.
            if (stateLabel == manager.requestId) {
                manager.handleConsentResult(input as () -> Unit, consentRequired)
            }
            Unit
        }
        6 -> {
            val viewModel = input as MainActivityViewModel
            val product = receiver as String
            val storeRepository: StoreRepository
            storeRepository = viewModel.storeRepository
            var totalDiamonds = 0
            when (product) {
                "small_diamonds_package" -> {
                    totalDiamonds = 1500
                }
                "diamonds_bag_package" -> {
                    totalDiamonds = 6000
                }
                "diamonds_chest_package" -> {
                    totalDiamonds = 20000
                }
            }
            // Unknown product ids return before the preferences are read or the refresh event
            // posted.
            if(totalDiamonds == 0) return Unit
            val storeProperties = storeRepository.getStorePrefs()
            val diamonds = storeProperties.diamonds
            // The purchase is added only to a stored count; the preferences are merged and
            // RefreshDiamonds posted either way.
            if (diamonds != null) {
                storeProperties.diamonds = totalDiamonds + diamonds
            }
            storeRepository.mergeStorePreferences(storeProperties)
            EventBus.getDefault().post(RefreshDiamonds())
            Unit
        }
        else -> {
            val conn = receiver as SQLiteConnection
            // SUBSTR is 1-based: intArg 3 and stateLabel 4 return payload characters 3 to 6 for
            // the row whose id is input.
            val sql = conn.prepare(
                "SELECT SUBSTR(payload, ?, ?) FROM shelf_edit_sessions WHERE id = ?"
            )
            try {
                sql.bindInt(1, intArg)
                sql.bindInt(2, stateLabel)
                sql.bindText(3, input as String)
                // No row or a NULL payload gives null; finally closes the statement even if
                // binding or stepping throws.
                if (sql.step() && !sql.isNull(0)) {
                    sql.getText(0)
                } else {
                    null
                }
            } finally {
                sql.close()
            }
        }
    }
}
