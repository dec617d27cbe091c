/*
 * Produces one calendar entry per day, from endDate up to startDate inclusive, for a
 * reading-sessions calendar; when startDate is null the range ends today. collect reads all books
 * and their sessions and loads the range's repair and freeze records through a Realm transaction.
 * It then walks the days in order, classifying each one and attaching the books read or finished
 * that day. endDate is the earlier bound: if it falls after the later one, the loop never runs and
 * the list is empty.
 */
package calendar

import com.twodoor.draletra.R
import com.velrefen.draletra.today
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarBookSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import io.realm.Realm
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import streakdays.CalendarTransaction

@OptIn(ExperimentalTime::class)
class CalendarDataCollector(
    private val startDate: LocalDate?,
    private val endDate: LocalDate,
    private val useCase: FetchReadingSessionsCalendarListUseCase
) {
    fun collect(): List<ReadingSessionsCalendarDayData> {
        val bookRepository = useCase.bookRepository
        val result = mutableListOf<ReadingSessionsCalendarDayData>()
        val startDateOrCurrent = startDate ?: Clock.System.now().toEpochMilliseconds().toLocalDate()
        val books: List<BookModel> = bookRepository.books.toList()
        val finishedBooks = books.filter { book -> book.bookState == BookModel.BookState.FINISHED }
        val sessions = mutableListOf<ReadingSessionModel>()
        books.forEach { book -> sessions.addAll(book.sessionList) }
        // The range is inclusive, so sessions on either bound are kept; a session without a
        // startDate is tested as 0L.
        val sessionsInRange = sessions.filter { session ->
            (endDate..startDateOrCurrent).contains((session.startDate ?: 0L).toLocalDate())
        }
        // Filled in by the transaction with the repairs and freezes of the range
        val repairs = Ref.ObjectRef<List<FenleTraRepairFreeze>>()
        // Both holders start with the same empty list. The transaction gets the holders, so
        // whatever it stores in element is what the loop reads.
        repairs.element = emptyList()
        val freezes = Ref.ObjectRef<List<FenleTraRepairFreeze>>()
        freezes.element = repairs.element
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction(
                CalendarTransaction(
                    realm,
                    repairs,
                    freezes,
                    endDate,
                    startDateOrCurrent
                )
            )
        } finally {
            // The Realm is closed even if the transaction throws, and only the holders' lists are
            // used after this point.
            realm.close()
        }

        var date = endDate
        while (date <= startDateOrCurrent) {
            val booksWithStateInDate = finishedBooks.filter { book -> book.finishLocalDate == date }
            val sessionsInDate =
                sessionsInRange.filter { session -> session.startDate?.toLocalDate() == date }

            // A day is BOOK when it has a session or a finished book. Only otherwise are repair
            // and then freeze records checked, so a repair outranks a freeze on the same day and a
            // reading day shows neither. Record dates must parse with LocalDate.parse.
            val type = if (sessionsInRange.none { session -> session.startDate!!.toLocalDate() == date } &&
                booksWithStateInDate.isEmpty()
            ) {
                val isRepair =
                    repairs.element.firstOrNull { repairFreeze -> LocalDate.parse(repairFreeze.date!!) == date }

                if (isRepair != null) {
                    ReadingSessionsCalendarItemType.REPAIR
                } else {
                    val freezeStreak =
                        freezes.element.firstOrNull { repairFreeze -> LocalDate.parse(repairFreeze.date!!) == date }
                    if (freezeStreak != null) {
                        ReadingSessionsCalendarItemType.FREEZE
                    } else {
                        ReadingSessionsCalendarItemType.EMPTY
                    }
                }
            } else {
                ReadingSessionsCalendarItemType.BOOK
            }

            // Only repair and freeze days carry an icon.
            val icon = when (type) {
                ReadingSessionsCalendarItemType.REPAIR -> R.drawable.repair
                ReadingSessionsCalendarItemType.FREEZE -> R.drawable.freeze_streak
                else -> null
            }

            // Keeps the first session of each book, so a book read twice that day appears once;
            // null bookIds are dropped next.
            val sessionsInDateNoDuplicates =
                sessionsInDate.distinctBy { sessionData -> sessionData.bookId }

            val books = sessionsInDateNoDuplicates.mapNotNull { sessionData -> sessionData.bookId }
                .map { bookId ->
                    val book = bookRepository.findBookByLocalId(bookId)

                    // A book started on the 1st and finished on the 5th is continued on the 3rd.
                    // If findBookByLocalId returns null, both date checks see null, so the entry
                    // counts as continued and not finished.
                    val returnValue = ReadingSessionsCalendarBookSessionData(
                        book = book,
                        isFinished = book?.finishLocalDate == date,
                        isContinued = book?.startLocalDate != date && book?.finishLocalDate != date
                    )
                    return@map returnValue
                }.sortedByDescending { readingSessionsCalendarBookSessionData -> readingSessionsCalendarBookSessionData.book?.localId ?: "" }

            val readingSessionsCalendarSessionData =
                if (sessionsInDate.isEmpty() && booksWithStateInDate.isEmpty()) {
                    null
                } else if (booksWithStateInDate.isNotEmpty()) {
                    // Finished books are appended after the sorted session books, and distinctBy
                    // keeps the first entry per localId. A book both read and finished that day
                    // therefore keeps its session entry, and the appended entries stay unsorted.
                    val finishedBooksData =
                        booksWithStateInDate.map { finishedBook ->
                            return@map ReadingSessionsCalendarBookSessionData(
                                book = finishedBook,
                                isFinished = true,
                                isContinued = false
                            )
                        }
                    val allBooks = books + finishedBooksData
                    val distinctBy = allBooks.distinctBy { sessionData -> sessionData.book?.localId }
                    ReadingSessionsCalendarSessionData(
                        sessions = sessionsInDate,
                        books = distinctBy
                    )
                } else {
                    ReadingSessionsCalendarSessionData(
                        sessions = sessionsInDate,
                        books = books
                    )
                }

            result.add(
                ReadingSessionsCalendarDayData(
                    dayOfWeek = date.dayOfWeek.name.take(3)
                        .lowercase()
                        .replaceFirstChar { char -> char.uppercase(Locale.ROOT) },
                    dayOfMonth = date.day.toString(),
                    type = type,
                    date = date,
                    isToday = date == today(),
                    sessionData = readingSessionsCalendarSessionData,
                    icon = icon
                )
            )

            date = date.plus(1, DateTimeUnit.DAY)
        }
        return result
    }
}
