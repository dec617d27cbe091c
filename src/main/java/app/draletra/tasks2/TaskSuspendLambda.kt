/*
 * Implements a set of small coroutine bodies in one SuspendLambda class, and taskIndex picks which
 * body runs. The bodies apply a preferences edit, store the selected book, collection or filters,
 * handle a splash navigation event, clear and save a book review, start import collectors, build
 * shelf spine candidates from Realm, start a photo capture, and assemble one calendar day's
 * reading-session items. A call to invoke passes the lambda argument and the completion
 * continuation to create, which builds a fresh instance holding that task's receiver and payload,
 * and then runs invokeSuspend on it once. For tasks 1, 7 and 12 the lambda argument becomes the
 * new receiver. Every other task reuses the prototype's receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.draletra.tasks2

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.MutablePreferences
import com.velrefen.draletra.bookshelf.data.library.RealmShelfSpineSource
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineCandidate
import com.velrefen.draletra.helpers.photopicker.PhotoPickerHelper
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewViewModel
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.main.grid.usecase.SaveBookFiltersUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2NavEvent
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsItemViewType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsViewItem
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsDayDetailsUseCase
import com.velrefen.draletra.ui.splash.SplashActivity
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import maingrid.ImportFlowCollectorLambda

/**
 * receiver is a var because create assigns it after construction for tasks 1, 7 and 12. The arity
 * of 2 matches the Function2 shape of (argument, continuation).
 */
class TaskSuspendLambda(var receiver: Any?, val payload: Any?, continuation: Continuation<*>?, val taskIndex: Int): SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Leaves receiver null. Only the tasks that later set receiver to the lambda argument use this
     * constructor.
     */
    constructor(payload: Any?, continuation: Continuation<*>?, taskIndex: Int): this(null, payload, continuation, taskIndex)

    /**
     * Builds a new instance for each start, so a body never sees state from an earlier run. Tasks
     * 1, 7 and 12 keep action as their receiver. All other tasks ignore action and copy this
     * instance's receiver and payload, cast to the types their bodies expect. A wrong type fails
     * here with ClassCastException.
     */
    public override fun create(action: Any?, continuation: Continuation<*>): Continuation<Unit> = when (taskIndex) {
        1 -> {
            val update = payload as (MutablePreferences) -> Unit
            TaskSuspendLambda(update, continuation, 1).apply { receiver = action }
        }
        5 -> {
            val task = receiver as ChangeDefaultBookUseCase
            TaskSuspendLambda(task, payload as BookModel, continuation, 5)
        }
        6 -> {
            val task = receiver as ChangeDefaultCollectionUseCase
            TaskSuspendLambda(task, payload as String?, continuation, 6)
        }
        7 -> {
            val activity = payload as SplashActivity
            TaskSuspendLambda(activity, continuation, 7).apply { receiver = action }
        }
        8 -> {
            val bookModel = receiver as BookModel?
            TaskSuspendLambda(bookModel, payload as BookReviewViewModel, continuation, 8)
        }
        12 -> {
            val fragment = payload as MainGridFragment
            TaskSuspendLambda(fragment, continuation, 12).apply { receiver = action }
        }
        14 -> {
            val task = receiver as Set<String>
            TaskSuspendLambda(task, payload as RealmShelfSpineSource, continuation, 14)
        }
        15 -> {
            val task = receiver as PhotoPickerHelper
            TaskSuspendLambda(task, payload as Context, continuation, 15)
        }
        16 -> {
            val task = receiver as SaveBookFiltersUseCase
            TaskSuspendLambda(task, payload as FilterModel, continuation, 16)
        }
        else -> {
            val task = receiver as ReadingSessionsCalendarDayData
            TaskSuspendLambda(task, payload as FetchReadingSessionsDayDetailsUseCase, continuation, 18)
        }
    } as Continuation<Unit>

    /**
     * app is the lambda's first argument, and action must be the completion continuation because
     * it is cast to one.
     */
    public override fun invoke(app: Any?, action: Any?): Any? = when (taskIndex) {
        1 -> {
            // Every body runs straight through with a successful Unit result and never suspends.
            // Branches ending in Unit discard the body's value; 14, 17 and the else branch
            // return it.
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        5 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        6 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        7 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        8 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        12 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        14 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
        }
        15 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        16 -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
            Unit
        }
        else -> {
            val lambda = create(app, action as Continuation<*>) as TaskSuspendLambda
            lambda.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each branch calls result.getOrThrow, which rethrows a failure resumed into the body before
     * any work is done.
     */
    protected override fun invokeSuspend(result: Result<Any?>): Any? = when (taskIndex) {
        1 -> {
            result.getOrThrow()
            val preferences = receiver as MutablePreferences
            val update = payload as (MutablePreferences) -> Unit
            // Applies the caller's edit to the preferences object that was passed as the lambda
            // argument.
            update.invoke(preferences)
            Unit
        }
        5 -> {
            result.getOrThrow()
            val userRepository = (receiver as ChangeDefaultBookUseCase).userRepository
            val localId = (payload as BookModel).localId
            // Throws NullPointerException when the book has no localId, and in that case nothing
            // is stored.
            userRepository.setSelectedBookId2(localId!!)
            Unit
        }
        6 -> {
            result.getOrThrow()
            val userRepository = (receiver as ChangeDefaultCollectionUseCase).userRepository
            val properties = userRepository.getUserProperties()
            // A null payload writes null as the selected collection id before the properties are
            // saved.
            properties.selectedCollectionId = payload as String?
            userRepository.saveUserProperties(properties)
            Unit
        }
        7 -> {
            // The event is cast before the result check. Only Finish opens the main activity, with
            // a null argument, and every other event does nothing.
            val navEffect = receiver as OnboardingV2NavEvent
            result.getOrThrow()
            if (navEffect is OnboardingV2NavEvent.Finish) {
                (payload as SplashActivity).openMainActivity(null)
            }
            Unit
        }
        8 -> {
            result.getOrThrow()
            val book = receiver as BookModel?
            book?.review = null
            val bookRepository = (payload as BookReviewViewModel).bookRepository
            // When the book is null, nothing is saved. Otherwise the save runs on a new scope
            // built from the repository's launchDispatcher. This body returns Unit without waiting
            // for the save to finish.
            if (book != null) {
                CoroutineScope(bookRepository.launchDispatcher).launch { bookRepository.saveBooks(listOf(book)) }
            }
            Unit
        }
        12 -> {
            val scope = receiver as CoroutineScope
            result.getOrThrow()
            val fragment = payload as MainGridFragment
            // Starts two coroutines on the scope passed as the lambda argument, one with index 0
            // and one with index 1, both for the same fragment.
            scope.launch { ImportFlowCollectorLambda(0, fragment) }
            scope.launch { ImportFlowCollectorLambda(1, fragment) }
            Unit
        }
        14 -> {
            result.getOrThrow()
            // use closes the Realm instance even if the block throws, and it returns the block's
            // candidate list as the task result.
            Realm.getDefaultInstance().use { realm ->
                val bookIds = receiver as Set<String>
                val source = payload as RealmShelfSpineSource
                val candidates = ArrayList<ShelfSpineCandidate>()
                for (bookId in bookIds) {
                    // Checks for cancellation before each lookup. If the job has been cancelled,
                    // it throws CancellationException and use still closes the Realm instance.
                    context.ensureActive()
                    // Takes the first BookModel whose localId matches. An id with no book, or one
                    // whose book gives a null candidate, is skipped. So three ids with one missing
                    // book give two candidates, in set iteration order.
                    val book = realm.where(BookModel::class.java).equalTo("localId", bookId).findFirst()
                    val candidate = if (book != null) source.toSpineCandidate(book) else null
                    if (candidate != null) {
                        candidates.add(candidate)
                    }
                }
                candidates
            }
        }
        15 -> {
            result.getOrThrow()
            val helper = receiver as PhotoPickerHelper
            val imageHelper = helper.imageHelper
            val context = payload as Context
            // The first element of the pair is the Uri. It is stored in photoUri before the
            // launcher starts, so the capture result can be matched to the file afterwards.
            val pair = imageHelper.createImageFileAndUri(context)
            val uri = pair.first
            helper.photoUri = uri
            // Starts the capture with no launch options.
            helper.takePictureLauncher.launch(uri, null)
            pair.second
            Unit
        }
        16 -> {
            result.getOrThrow()
            val filter = receiver as SaveBookFiltersUseCase
            val userRepository = filter.userRepository
            val model = payload as FilterModel
            userRepository.saveFilterModel(model)
            Unit
        }
        else -> {
            // Builds the detail rows for dayData.localDate from that day's sessions and the books
            // finished on that day.
            result.getOrThrow()
            val dayData = receiver as ReadingSessionsCalendarDayData
            val repository = (payload as FetchReadingSessionsDayDetailsUseCase).bookRepository
            val sessionData = dayData.readingSessionsCalendarSessionData
            // Keeps only the sessions that started on the selected day. With no session data,
            // sessions is null and the list is built from finished books only.
            val sessions = if (sessionData != null) {
                sessionData.readingSessions.filter { session ->
                    session.startDate?.toLocalDate() == dayData.localDate
                }
            } else {
                null
            }
            val finishedBooks = repository.getFinishedBooks().filter { book ->
                book.finishLocalDate == dayData.localDate
            }
            val localDate = dayData.localDate
            val items = ArrayList<ReadingSessionsDayDetailsViewItem>()
            // Distinct book ids in order of first appearance. They give the grouping order, so all
            // rows for one book stay together.
            val bookIds = sessions?.map { it.bookId }?.distinct()
            if (bookIds != null) {
                for (bookId in bookIds) {
                    val book = repository.findBookByLocalId(bookId)
                    // Checks the start date before the finish date, so a book started and finished
                    // on the same day counts as STARTED. A book that cannot be found compares null
                    // and becomes SESSION. Only the STARTED value changes the output.
                    val type = if (book?.startLocalDate == localDate) {
                        ReadingSessionsDayDetailsItemViewType.STARTED
                    } else if (book?.finishLocalDate == localDate) {
                        ReadingSessionsDayDetailsItemViewType.BOOK
                    } else {
                        ReadingSessionsDayDetailsItemViewType.SESSION
                    }
                    val bookSessions = sessions.filter { it.bookId == bookId }
                    for (session in bookSessions) {
                        // Updates the shared session objects directly. A session whose book cannot
                        // be found is marked as not an audiobook and gets a null bookModel.
                        session.isAudioBook = book?.isAudioBook ?: false
                        val sessionType = ReadingSessionsDayDetailsItemViewType.SESSION
                        session.bookModel = book
                        val readTime = session.readTime
                        val totalTime = readTime?.formatDuration()
                        val date = localDate.formatDate()
                        // Each session row has the SESSION type, whatever the book type computed
                        // above.
                        items.add(
                            ReadingSessionsDayDetailsViewItem(
                                sessionType,
                                book = book,
                                readingSession = session,
                                totalTime = totalTime,
                                date = date
                            )
                        )
                    }
                    // A started book gets one extra row after its sessions, with no session and an
                    // empty totalTime. For example, sessions s1 and s2 of a started book A give
                    // the rows [s1, s2, started A].
                    val startedType = ReadingSessionsDayDetailsItemViewType.STARTED
                    if (type == startedType) {
                        items.add(
                            ReadingSessionsDayDetailsViewItem(
                                startedType,
                                book = book,
                                readingSession = null,
                                totalTime = "",
                                date = localDate.formatDate()
                            )
                        )
                    }
                }
            }
            if (finishedBooks.isNotEmpty()) {
                for (book in finishedBooks) {
                    // A finished book goes before the first session of the same book, or at the end.
                    val index = items.indexOfFirst { it.readingSession?.bookId == book.localId }
                    // For example, with rows [session A, session B] and book B finished, B's first
                    // row is at index 1. That gives [session A, finished B, session B]. A finished
                    // book with no session that day is appended at the end.
                    if (index == -1) {
                        items.add(FetchReadingSessionsDayDetailsUseCase.fetchDayDetails(book, localDate))
                    } else {
                        items.add(index, FetchReadingSessionsDayDetailsUseCase.fetchDayDetails(book, localDate))
                    }
                }
            }
            // The first finished-book entry, or else the first session, is repeated at the top as the header.
            val headerSource = items.firstOrNull {
                it.readingSessionsDayDetailsItemViewType == ReadingSessionsDayDetailsItemViewType.BOOK
            } ?: items.firstOrNull {
                it.readingSessionsDayDetailsItemViewType == ReadingSessionsDayDetailsItemViewType.SESSION
            }
            if (headerSource != null) {
                // The header copies every field of its source row and adds the book's
                // finishedInThePast flag, which is false when the book is null. An empty list gets
                // no header and is returned empty.
                items.add(
                    0,
                    ReadingSessionsDayDetailsViewItem(
                        headerSource.readingSessionsDayDetailsItemViewType,
                        headerSource.book?.finishedInThePast ?: false,
                        headerSource.book,
                        headerSource.readingSession,
                        headerSource.totalTime,
                        headerSource.date
                    )
                )
            }
            // This list is the task result, and invoke returns it.
            items
        }
    }
}
