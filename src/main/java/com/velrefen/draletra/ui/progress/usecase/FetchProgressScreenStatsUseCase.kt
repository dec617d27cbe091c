/*
 * Builds the ordered list of items for the progress screen from the repository's books, narrowed
 * to one collection when an id is given, and from those books' reading sessions. invoke reads the
 * stored screen settings and the reading-stats position from Realm. It filters books and sessions
 * for the selected period and the period before it, packs them into ProgressScreenStatsData and
 * passes everything to mapToAdapterItems. mapToAdapterItems appends the calendar, the optional
 * active calrenix, the period selector, the stat cards (only with an active subscription), the
 * reading-stats graph, and the annotation and button items. The companion holds the period
 * filters, the percent maths and the formatting helpers those steps share.
 */
package com.velrefen.draletra.ui.progress.usecase

import android.app.Application
import com.twodoor.draletra.R
import com.velrefen.draletra.millisToLocalDate as epochMillisToLocalDate
import com.velrefen.draletra.formatDurationHm as formatReadTime
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenBookGenre
import com.velrefen.draletra.ui.progress.models.ProgressScreenBookType
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition
import io.realm.Realm
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import progressstats.Position
import app.progress.GraphStatsCollector
import app.progress.ProgressScreenStatsData
import app.progress.UserPropsSnapshot
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Builds the item list for the progress screen. Every stat card except the last-session card and
 * the calrenix and achievement cards pairs the selected period with the previous one from
 * ProgressScreenStatsData.
 */
class FetchProgressScreenStatsUseCase(
    private val application: Application,
    private val fenleTraUseCase: FetchFenleTraUseCase,
    private val readathonsStatsUseCase: FetchReadathonsStatsUseCase,
    private val readingSessionsCalendarUseCase: FetchReadingSessionsCalendarListUseCase,
    private val graphStatsUseCase: GetGraphStatsUseCase,
    private val activeCalrenixUseCase: GetActiveCalrenixUseCase,
    val bookRepository: BookRepository,
    private val achievementsRepository: AchievementsRepository,
    private val subscriptionManager: SubscriptionManager
) {
    /**
     * Reads the stored screen settings, filters books and sessions by the collection and the
     * selected period (and the one before it), and hands the built items to onItems.
     */
    suspend operator fun invoke(
        selectedCollectionId: String?,
        onItems: (List<ProgressScreenItemView>) -> Unit,
    ): Pair<ProgressScreenStatsSelectedTime, String?> {
        // The Realm instance is closed by use when the block ends, so only the snapshot from
        // buildStatsState and the plain position value leave it. With nothing stored, the defaults
        // are used. A missing position stays null, and addReadingStats then puts the graph at
        // index 1.
        val (storedProps, readingStatsPosition) = Realm.getDefaultInstance().use { realm ->
            val properties = realm.where(ProgressScreenUserProperties::class.java).findFirst()
                ?: ProgressScreenUserProperties().defaultUserProperties()
            Pair(buildStatsState(properties), realm.where(ProgressScreenViewsPosition::class.java).findFirst()?.readingStats)
        }
        // The argument replaces the stored collection id even when it is null, so the caller's
        // choice always wins over the persisted one.
        val userProps = storedProps.copy(selectedCollectionId = selectedCollectionId)
        // A null or blank id keeps every book. Otherwise only books whose collectionsId contains
        // the id are kept. The result is copied into an ArrayList because filterBooksByTime takes
        // that type.
        val books = ArrayList(bookRepository.books.filter { selectedCollectionId.isNullOrBlank() || it.collectionsId.contains(selectedCollectionId) })
        // Sessions come from the collection-filtered books before any period filter. This full
        // list is what the since-last-session card reads.
        val allSessions = ArrayList(books.flatMap { it.sessionList })
        val selectedTime = userProps.selectedTime
        // All has no earlier period, so it is compared with itself, and isAllTime later hides
        // every percentage anyway. Otherwise Year(2024) becomes Year(2023), and a Custom range is
        // shifted back by its own length.
        val previousTime = if (selectedTime is ProgressScreenStatsSelectedTime.All) selectedTime else previousPeriod(selectedTime)
        // Books and then sessions are each passed as the selected period, the previous period, and
        // the set without any time filter.
        val fullData = ProgressScreenStatsData(
            filterBooksByTime(books, selectedTime), filterBooksByTime(books, previousTime), books,
            filterSessionsByTime(allSessions, selectedTime), filterSessionsByTime(allSessions, previousTime), allSessions
        )
        // addExtras is false here, so annotation counts and the Buttons item are appended at the
        // end.
        onItems(mapToAdapterItems(userProps, fullData, Position(readingStatsPosition), false))
        return Pair(selectedTime, selectedCollectionId)
    }

    /**
     * Item order matters to the caller. The calendar is always at index 0, then the optional
     * active calrenix and the period selector. The stat cards, or HiddenStats, come next. Reading
     * stats are inserted afterwards, and annotations and buttons come last unless addExtras is
     * set.
     */
    suspend fun mapToAdapterItems(
        userProps: UserPropsSnapshot,
        fullData: ProgressScreenStatsData,
        readingStatsPosition: Position?,
        addExtras: Boolean
    ): MutableList<ProgressScreenItemView> {
        val items = mutableListOf<ProgressScreenItemView>()
        val selectedTime = userProps.selectedTime
        val isAllTime = selectedTime == ProgressScreenStatsSelectedTime.All

        // Six days back plus today gives seven dates inclusive. For example, if today is the 10th,
        // the calendar covers the 4th through the 10th.
        val lastWeekDateZu = today().minus(6, DateTimeUnit.DAY)
        val todayDateZu = today()
        val readingSessionsCalendarMap =
            readingSessionsCalendarUseCase.fetchReadingSessionsCalendarData(
                lastWeekDateZu,
                todayDateZu
            )
        // The stored streak repairs and freezes: a day without sessions that has one shows it.
        val repairFreezes = readingSessionsCalendarUseCase.bookRepository.fetchUserStats()
        // One day per column, from six days ago to today; a day without sessions is EMPTY.
        val readingSessionsCalendarData = (0..6).map { lastWeekDateZu.plus(it, DateTimeUnit.DAY) }.map { date ->
            val booksData = readingSessionsCalendarMap[date].orEmpty()
            // A day with books is always BOOK, even if a repair or freeze is stored for it.
            // Otherwise the first stored entry whose date string equals the LocalDate's ISO text
            // (yyyy-MM-dd) decides between REPAIR and FREEZE. No match gives EMPTY.
            val type = if (booksData.isNotEmpty()) ReadingSessionsCalendarItemType.BOOK else when (repairFreezes.firstOrNull { it.date == date.toString() }?.isRepair) {
                true -> ReadingSessionsCalendarItemType.REPAIR
                false -> ReadingSessionsCalendarItemType.FREEZE
                null -> ReadingSessionsCalendarItemType.EMPTY
            }
            // dayData builds the base cell, and copy then overrides its type. Only REPAIR and
            // FREEZE get an icon; BOOK and EMPTY cells get null.
            readingSessionsCalendarUseCase.dayData(date, booksData).copy(readingSessionsCalendarItemType = type,
                icon = when (type) { ReadingSessionsCalendarItemType.REPAIR -> R.drawable.repair; ReadingSessionsCalendarItemType.FREEZE -> R.drawable.freeze_streak; else -> null })
        }
        // The calendar is the first item added, so it sits at index 0. The insert at index 1 in
        // addReadingStats relies on the list never being empty.
        items.add(ProgressScreenItemView.Calendar(readingSessionsCalendarData))

        // Use the locally known active calrenix, otherwise load it
        val activeCalrenix = activeCalrenixUseCase.calrenixRepository.getCachedCalrenix()
            ?: activeCalrenixUseCase.calrenixRepository.getUserNewestCalrenix().getOrNull()

        // status is set from calrenixStatus before the item is wrapped. When neither the cache nor
        // the load yields a calrenix, no item is added and the period selector moves up to index
        // 1.
        activeCalrenix?.let {
            it.status = it.calrenixStatus
            items.add(ProgressScreenItemView.ActiveCalrenix(it))
        }

        // These are the labels for the two year options, for example "2025" and "2024".
        val currentYear = today().year.toString()
        val previousYear = today().year.minus(1).toString()
        items.add(ProgressScreenItemView.PeriodSelector(selectedTime, currentYear, previousYear))

        // Without an active subscription every stat card is skipped and only the placeholder is
        // shown. The calendar, the reading-stats graph and the annotations are still added below.
        if (!subscriptionManager.isActive()) {
            items.add(ProgressScreenItemView.HiddenStats)
        } else {

            val filteredBooks = fullData.fullyFilteredBooks
            val previousFilteredBooks = fullData.fullyFilteredPreviousBooks
            val filteredSessions = fullData.readingSessions
            val previousFilteredSessions = fullData.previousReadingSessions
            // Only books in the FINISHED state of the selected period count. They feed both the
            // books-read card and the average rating.
            val finishedFilteredBooks =
                filteredBooks.filter { it.bookState == BookModel.BookState.FINISHED }
            val totalPagesFilteredSessions = filteredSessions.sumOf { it.numberOfPages }
            val previousTotalPagesFilteredSessions =
                previousFilteredSessions.sumOf { it.numberOfPages }
            // A missing readTime counts as 0. Totals are in milliseconds, as the later divisions
            // by 60000 and by one hour in millis show.
            val totalTimeFilteredSessions = filteredSessions.sumOf { it.readTime ?: 0L }
            val previousTotalTimeFilteredSessions = previousFilteredSessions.sumOf { it.readTime ?: 0L }

            // Each card is gated by its own flag, and the order of these blocks fixes the order of
            // the cards in the list.
            if (userProps.showBooksRead) {
                val booksFinished =
                    finishedFilteredBooks.size
                val booksFinishedPrevious = previousFilteredBooks
                    .count { it.bookState == BookModel.BookState.FINISHED }
                // The previous count applies the same FINISHED filter to the previous period's
                // books. In All mode the badge is null and not shown.
                val booksChangePercent =
                    if (isAllTime) null else percentChange(booksFinished, booksFinishedPrevious).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.BooksRead(
                        value = "$booksFinished",
                        percentageChange = booksChangePercent,
                        books = ArrayList(finishedFilteredBooks)
                    )
                )
            }

            // The value is grouped by the default locale, for example 12345 becomes "12,345" in US
            // English.
            if (userProps.showPagesRead) {
                val pagesChangePercent =
                    if (isAllTime) null else percentChange(
                        totalPagesFilteredSessions,
                        previousTotalPagesFilteredSessions
                    ).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.pages_read,
                        icon = R.drawable.progress_pages_read,
                        value = formatNumber(totalPagesFilteredSessions),
                        percentageChange = pagesChangePercent,
                        type = ObbeRenItem.PagesRead
                    )
                )
            }

            if (userProps.showTimeRead) {
                val readTimeChangePercent =
                    if (isAllTime) null else percentChange(
                        totalTimeFilteredSessions,
                        previousTotalTimeFilteredSessions
                    ).formatSignedPercent()
                // formatReadTime receives the summed milliseconds of the selected period.
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.time_read_so_far,
                        icon = R.drawable.progress_time_read,
                        value =
                            formatReadTime(totalTimeFilteredSessions),
                        percentageChange = readTimeChangePercent,
                        type = ObbeRenItem.TimeRead
                    )
                )
            }

            if (userProps.showBookRating) {
                // Finished books without a rating count as 0 toward the average. An empty list
                // averages to NaN, which is displayed as "0.0".
                val avgRating = finishedFilteredBooks.map { it.ratingFloat ?: 0f }.average()
                val previousAvgRating = previousFilteredBooks
                    .filter { it.bookState == BookModel.BookState.FINISHED }
                    .map { it.ratingFloat ?: 0f }.average()
                // If either average is NaN, every comparison in percentChange is false, so it
                // returns 0 and the badge reads "0%".
                val ratingChangePercent =
                    if (isAllTime) null else percentChange(
                        avgRating,
                        previousAvgRating
                    ).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.average_book_rating,
                        icon = R.drawable.progress_book_rating,
                        value = if (avgRating.isNaN()) "0.0" else String.format(
                            Locale.getDefault(),
                            "%.2f",
                            avgRating
                        ),
                        percentageChange = ratingChangePercent,
                        type = ObbeRenItem.BookRating
                    )
                )
            }

            // Each book is counted once. Audio takes precedence. A book is an e-book when its type
            // equals EBOOK.type, or when its type is null and it is in percentage mode. Everything
            // else is print, including books with a null type that are not in percentage mode.
            if (userProps.showBookTypes) {

                var audioBooks = 0
                var printBooks = 0
                var eBooks = 0

                for (book in filteredBooks) {
                    if (book.isAudioBook) {
                        audioBooks += 1
                    } else if (book.bookType == BookModel.BookType.EBOOK.type ||
                        book.bookType == null && book.isPercentageMode
                    ) {
                        eBooks += 1
                    } else {
                        printBooks += 1
                    }
                }

                // With no books the division gives NaN, rounding throws and the share falls back to 0
                val printBooksPercent = try {
                    (printBooks * 100f / filteredBooks.size).roundToInt()
                } catch (e: Exception) {
                    0
                }

                val audioBooksPercent = try {
                    (audioBooks * 100f / filteredBooks.size).roundToInt()
                } catch (e: Exception) {
                    0
                }

                val eBooksPercent = try {
                    (eBooks * 100f / filteredBooks.size).roundToInt()
                } catch (e: Exception) {
                    0
                }

                // Each share is rounded on its own, so the three need not add up to 100. With one
                // book of each type, each share is 33 and the total is 99.
                val bookTypeItem1 = ProgressScreenBookType(
                    name = R.string.physical_books,
                    icon = R.drawable.progress_physical_books,
                    value = "$printBooksPercent%"
                )
                val bookTypeItem2 = ProgressScreenBookType(
                    name = R.string.audiobooks,
                    icon = R.drawable.progress_audio_books,
                    value = "$audioBooksPercent%"
                )
                val bookTypeItem3 = ProgressScreenBookType(
                    name = R.string.e_books,
                    icon = R.drawable.progress_e_books,
                    value = "$eBooksPercent%"
                )

                // The list order is fixed: physical, audio, then e-books.
                val bookTypesItems = listOf(bookTypeItem1, bookTypeItem2, bookTypeItem3)

                items.add(
                    ProgressScreenItemView.BookTypes(bookTypes = bookTypesItems)
                )
            }

            if (userProps.showBestDay) {
                // findBestDay returns minutes first and pages second. The two maxima can come from
                // different days.
                val bestDayResults = findBestDay(filteredSessions)

                val bestDayPreviousResults = findBestDay(previousFilteredSessions)

                val bestDayPagesRead = bestDayResults.second ?: 0
                val bestDayPagesReadPrevious = bestDayPreviousResults.second ?: 0
                val bestDayMinutesRead = bestDayResults.first ?: 0
                val bestDayMinutesReadPrevious = bestDayPreviousResults.first ?: 0
                val bestDayPagesChangePercent =
                    if (isAllTime) null else percentChange(
                        bestDayPagesRead,
                        bestDayPagesReadPrevious
                    ).formatSignedPercent()
                val bestDayMinutesChangePercent =
                    if (isAllTime) null else percentChange(
                        bestDayMinutesRead,
                        bestDayMinutesReadPrevious
                    ).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.BestDay(
                        pages = bestDayPagesRead.toString(),
                        minutes = bestDayMinutesRead.toString(),
                        pagesChange = bestDayPagesChangePercent,
                        minutesChange = bestDayMinutesChangePercent
                    )
                )
            }

            // Both streaks are computed before the flag is checked, and only the second element of
            // fetchStreak's pair is used.
            val longestStreak =
                fenleTraUseCase.fetchStreak(filteredSessions).second
            val longestStreakPrevious =
                fenleTraUseCase.fetchStreak(previousFilteredSessions).second
            if (userProps.showLongestStreak) {

                val longestStreakChangePercent =
                    if (isAllTime) null else percentChange(
                        longestStreak,
                        longestStreakPrevious
                    ).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.longest_streak_2,
                        icon = R.drawable.progress_streak,
                        value = "$longestStreak",
                        percentageChange = longestStreakChangePercent,
                        type = ObbeRenItem.Streak
                    )
                )
            }

            if (userProps.showTotalReadingDays) {
                // Sessions without a startDate are ignored, and several sessions on the same date
                // count as one reading day.
                val dates =
                    filteredSessions.mapNotNull { session -> session.startDate?.let { epochMillisToLocalDate(it) } }
                val totalReadingDays = dates.distinct().size
                val datesPrevious =
                    previousFilteredSessions.mapNotNull { session -> session.startDate?.let { epochMillisToLocalDate( it) } }
                val totalReadingDaysPrevious = datesPrevious.distinct().size
                val readingDaysChangePercent =
                    if (isAllTime) null else percentChange(
                        totalReadingDays,
                        totalReadingDaysPrevious
                    ).formatSignedPercent()

                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.total_reading_days,
                        icon = R.drawable.progress_reading_days,
                        value = formatNumber(totalReadingDays),
                        percentageChange = readingDaysChangePercent,
                        type = ObbeRenItem.ReadingDays
                    )
                )
            }

            // The speed is pages times one hour in millis, divided by total read milliseconds. The
            // Int-times-Long product is a Long, and the division truncates. For example, 90 pages
            // in 5,400,000 ms gives 60 pages per hour.
            if (userProps.showReadingSpeed) {

                // Pages per hour
                val readingSpeed =
                    if (totalPagesFilteredSessions == 0 || totalTimeFilteredSessions == 0L) {
                        0
                    } else {
                        (totalPagesFilteredSessions * TimeUnit.HOURS.toMillis(1) /
                            totalTimeFilteredSessions).toInt()
                    }

                // Despite its name, this value is the previous period's pages per hour, computed
                // with the same formula and the same zero guard.
                val readingDaysPrevious =
                    if (previousTotalPagesFilteredSessions == 0 || previousTotalTimeFilteredSessions == 0L) {
                        0
                    } else {
                        (previousTotalPagesFilteredSessions * TimeUnit.HOURS.toMillis(1) /
                            previousTotalTimeFilteredSessions).toInt()
                    }
                val readingSpeedChangePercent = if (isAllTime) null else percentChange(
                    readingSpeed,
                    readingDaysPrevious
                ).formatSignedPercent()
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.reading_speed_2,
                        icon = R.drawable.progress_reading_speed,
                        value = "$readingSpeed",
                        percentageChange = readingSpeedChangePercent,
                        type = ObbeRenItem.ReadingSpeed
                    )
                )
            }

            if (userProps.showSinceLastSession) {
                // These dates come from allReadingSessions, which has no period filter, so this
                // card does not change with the selected period.
                val allDates =
                    fullData.allReadingSessions.mapNotNull { session ->
                        session.startDate?.let {
                            epochMillisToLocalDate(
                                it
                            )
                        }
                    }
                // The latest start date among all sessions is taken as the most recent one.
                // With no dated sessions the date falls back to today and the count is 0.
                val mostRecentDate = allDates.maxOrNull()
                // maxOf clamps a start date in the future to 0. A last session three days ago
                // gives 3.
                val daysFromLastSession = maxOf((mostRecentDate ?: today()).daysUntil(today()), 0)
                percentChange(daysFromLastSession, 0)
                // Only exactly 1 uses the singular string. Zero and all larger counts use the
                // plural one.
                val daysFromLastSessionText = if (daysFromLastSession == 1) {
                    application.getString(R.string.progress_last_session_day, daysFromLastSession)
                } else {
                    application.getString(R.string.progress_last_session_days, daysFromLastSession)
                }
                items.add(
                    ProgressScreenItemView.SingleStats(
                        stringResource = R.string.since_last_session,
                        icon = R.drawable.progress_since_last_session,
                        value = daysFromLastSessionText,
                        percentageChange = null,
                        type = ObbeRenItem.SinceLastSession
                    )
                )
            }

            // Genres are counted across the selected period's books. A book that lists the same
            // genre twice adds two to that genre.
            if (userProps.showBookGenres) {
                val allGenres = mutableListOf<String>()
                for (book in fullData.fullyFilteredBooks) {
                    allGenres.addAll(book.genres ?: emptyList())
                }
                val genreCounts = mutableMapOf<String, Int>()

                for (genre in allGenres) {
                    genreCounts[genre] = (genreCounts[genre] ?: 0) + 1
                }
                val totalGenres = genreCounts.values.sum()
                val progressGenresItems = mutableListOf<ProgressScreenBookGenre>()
                // mutableMapOf keeps insertion order, so genres appear in order of first
                // appearance, not by count. The size check runs before each add, so up to four
                // entries are added, and the fourth is colored gray_dark. trim affects only the
                // shown name; counting uses the raw string.
                for ((genre, count) in genreCounts) {
                    if (progressGenresItems.size > 3) break
                    // Integer division truncates, for example 1 of 3 gives 33. totalGenres is at
                    // least 1 whenever this loop runs.
                    val percentage = (count * 100 / totalGenres)
                    val color = when (progressGenresItems.size) {
                        0 -> R.color.draletra_blue
                        1 -> R.color.draletra_blue_light
                        2 -> R.color.percentageGreen
                        else -> R.color.gray_dark
                    }
                    val progressGenresItem = ProgressScreenBookGenre(
                        genre.trim(),
                        "$percentage%",
                        color
                    )
                    progressGenresItems.add(progressGenresItem)
                }
                items.add(ProgressScreenItemView.BookGenres(ArrayList(progressGenresItems)))
            }

            if (userProps.showReadathons) {
                // The readathons are fetched on the use case's own dispatcher. Participation is
                // the number with calrenixStatus "ENDED" over the total, for example "2/5".
                val readathons = withContext(readathonsStatsUseCase.dispatcher) {
                    readathonsStatsUseCase.fetchReadathons()
                }
                val totalReadathons = readathons.size
                val finishedReadathons = readathons.count { it.calrenixStatus == "ENDED" }
                val participation = "$finishedReadathons/$totalReadathons"

                items.add(ProgressScreenItemView.Readathons(readathons, participation))
            }

            if (userProps.showAchievements) {
                val achievements = withContext(achievementsRepository.dispatcher) {
                    achievementsRepository.loadAchievements()
                }
                // Sorting by a Boolean in descending order puts unlocked achievements first. The
                // sort is stable, so the original order holds within each group. Only the first
                // three are passed to the card.
                val achievementsList = achievements.sortedByDescending { it.unlockedDate != null }
                val numberAchievements = achievements.size
                val achievementsUnlocked = achievements.count { it.unlockedDate != null }

                items.add(ProgressScreenItemView.Achievements(total = numberAchievements.toString(), unlocked = achievementsUnlocked.toString(), achievements = achievementsList.take(3)))
            }

        }

        // The graph is added whether or not the subscription is active, and only after all cards,
        // so its position is decided against the full list.
        addReadingStats(
            items,
            userProps.selectedCollectionId,
            readingStatsPosition,
            userProps
        )

        // Annotation counts and buttons are appended only when the flag is off
        if (!addExtras) {
            // Annotation totals use the collection-filtered books without a period filter, so they
            // ignore the selected period.
            val filteredForAnnotations = fullData.collectionFilteredBooks

            val totalQuotes = filteredForAnnotations.sumOf { it.quoteList.size }
            val totalThoughts = filteredForAnnotations.sumOf { it.thoughtList.size }
            val totalDefinitions = filteredForAnnotations.sumOf { it.definitionList.size }
            items.add(
                ProgressScreenItemView.BooksAnnotations(
                    totalQuotes.toString(),
                    totalThoughts.toString(),
                    totalDefinitions.toString()
                )
            )
            items.add(ProgressScreenItemView.Buttons)
        }
        return items
    }

    private suspend fun addReadingStats(
        items: MutableList<ProgressScreenItemView>,
        collectionId: String?,
        readingStatsPosition: Position?,
        userProps: UserPropsSnapshot
    ) {
        // The collector runs on the graph use case's dispatcher with the collection id and the
        // pages and week toggles from the snapshot.
        val graphStat = withContext(graphStatsUseCase.dispatcher) {
            GraphStatsCollector(
                graphStatsUseCase,
                collectionId,
                userProps.readingStatsPagesSelected,
                userProps.readingStatsWeekSelected
            ).collect()
        }
        val readingStatsView = ProgressScreenItemView.ReadingStats(graphStat)

        // A stored index of 1 puts the graph directly after the calendar. Any other stored index
        // appends it at the end. With no stored position it goes to index 1.
        if (readingStatsPosition != null) {
            when (readingStatsPosition.index) {
                1 -> items.add(1, readingStatsView)
                else -> items.add(items.size, readingStatsView)
            }
        } else {
            items.add(1, readingStatsView)
        }
    }

    companion object {

        /**
         * Stored flags are nullable, and only an explicit true shows a card; null and false both
         * hide it. The two reading-stats toggles default to true when they are null.
         */
        fun buildStatsState(properties: ProgressScreenUserProperties): UserPropsSnapshot {
            return UserPropsSnapshot(
                selectedTime = properties.getSelectedTime(),
                selectedCollectionId = properties.selectedCollectionId,
                showBooksRead = properties.showBooksRead == true,
                showPagesRead = properties.showPagesRead == true,
                showTimeRead = properties.showTimeRead == true,
                showBookRating = properties.showBookRating == true,
                showBookTypes = properties.showBookTypes == true,
                showBestDay = properties.showBestDay == true,
                showLongestStreak = properties.showLongestStreak == true,
                showTotalReadingDays = properties.showTotalReadingDays == true,
                showReadingSpeed = properties.showReadingSpeed == true,
                showSinceLastSession = properties.showSinceLastSession == true,
                showBookGenres = properties.showBookGenres == true,
                showReadathons = properties.showReadathons == true,
                showAchievements = properties.showAchievements == true,
                readingStatsPagesSelected = properties.readingStatsPagesSelected ?: true,
                readingStatsWeekSelected = properties.readingStatsWeekSelected ?: true
            )
        }

        /**
         * A book without a comparison date is treated as dated today. It then falls in the current
         * year and in All, and in a Custom range only when that range contains today. Custom
         * ranges include both ends.
         */
        fun filterBooksByTime(
            books: ArrayList<BookModel>,
            selectedTime: ProgressScreenStatsSelectedTime
        ): ArrayList<BookModel> {
            val filteredBooks = arrayListOf<BookModel>()
            books.forEach { book ->
                val bookTimeToCompare = book.getTimeToCompare() ?: today()
                val isInTimeFrame = when (selectedTime) {
                    is ProgressScreenStatsSelectedTime.Year ->
                        bookTimeToCompare.year == selectedTime.year
                    is ProgressScreenStatsSelectedTime.Custom ->
                        bookTimeToCompare in (selectedTime.startDate..selectedTime.endDate)
                    ProgressScreenStatsSelectedTime.All -> true
                }
                if (isInTimeFrame) {
                    filteredBooks.add(book)
                }
            }
            return filteredBooks
        }

        /**
         * All returns the same list instance unfiltered. For Year, sessions without a
         * startLocalDate drop out because a null year never matches. For Custom, a missing date is
         * replaced by the date for epoch millisecond 0, so it matches only ranges that cover that
         * date.
         */
        fun filterSessionsByTime(
            sessions: ArrayList<ReadingSessionModel>,
            selectedTime: ProgressScreenStatsSelectedTime
        ): List<ReadingSessionModel> {
            return when (selectedTime) {
                ProgressScreenStatsSelectedTime.All -> sessions
                is ProgressScreenStatsSelectedTime.Year -> {
                    sessions.filter { it.startLocalDate?.year == selectedTime.year }
                }

                is ProgressScreenStatsSelectedTime.Custom -> {
                    sessions.filter {
                        (it.startLocalDate ?: epochMillisToLocalDate(0L)) in (selectedTime.startDate..selectedTime.endDate)
                    }
                }
            }
        }

        /**
         * The larger of the two values is the denominator, so results stay between -100 and 100.
         * Five now against ten before gives -50, and ten against five gives +50. toInt truncates,
         * so three against two gives 33. Equal values, including both zero, give 0.
         */
        private fun percentChange(number1: Number, number2: Number): Int {
            return when {
                number1.toDouble() == 0.0 && number2.toDouble() > 0.0 -> -100
                number2.toDouble() == 0.0 && number1.toDouble() > 0.0 -> 100
                number1.toDouble() > number2.toDouble() -> (((number1.toDouble() - number2.toDouble()) / number1.toDouble()) * 100).toInt()
                number2.toDouble() > number1.toDouble() -> (((number1.toDouble() - number2.toDouble()) / number2.toDouble()) * 100).toInt()
                else -> 0
            }
        }

        /**
         * Positive values get an explicit plus, so 50 becomes "+50%". Negative values already
         * carry their minus, so -50 becomes "-50%".
         */
        private fun Int.formatSignedPercent(): String {
            return when {
                this > 0 -> "+$this%"
                this == 0 -> "0%"
                else -> "$this%"
            }
        }

        /**
         * A new formatter is taken from the current default locale on each call, so locale changes
         * take effect at once.
         */
        private fun formatNumber(num: Int): String {
            val locale = Locale.getDefault()
            val format = NumberFormat.getNumberInstance(locale)
            return format.format(num)
        }

        // The previous period has the same length and ends right before the selected one
        private fun previousPeriod(selectedTime: ProgressScreenStatsSelectedTime): ProgressScreenStatsSelectedTime {
            return when (selectedTime) {
                ProgressScreenStatsSelectedTime.All -> ProgressScreenStatsSelectedTime.All
                is ProgressScreenStatsSelectedTime.Year -> {
                    ProgressScreenStatsSelectedTime.Year(selectedTime.year - 1)
                }
                is ProgressScreenStatsSelectedTime.Custom -> {
                    // The length counts both ends. January 1 to 10 is 10 days, so the previous
                    // range is December 22 to 31. Year(2024) maps to Year(2023).
                    val days = selectedTime.startDate.daysUntil(selectedTime.endDate) + 1
                    ProgressScreenStatsSelectedTime.Custom(
                        startDate = selectedTime.startDate.minus(days, DateTimeUnit.DAY),
                        endDate = selectedTime.endDate.minus(days, DateTimeUnit.DAY)
                    )
                }
            }
        }

        /**
         * Sessions are grouped by start date, and sessions without a date form one null group that
         * also competes. Minutes are truncated per session before summing, so two 90-second
         * sessions give 2, not 3. An empty list yields nulls, which callers turn into 0.
         */
        private fun findBestDay(sessions: List<ReadingSessionModel>): Pair<Int?, Int?> {
            val sessionsGroupedByDays = sessions.groupBy { it.startLocalDate }
            val bestDayMinutesRead =
                sessionsGroupedByDays.values.maxOfOrNull { dailySessions ->
                    dailySessions.sumOf { ((it.readTime ?: 0L) / 60000).toInt() }
                }
            val bestDayPagesRead =
                sessionsGroupedByDays.values.maxOfOrNull { dailySessions ->
                    dailySessions.sumOf { it.numberOfPages }
                }
            return bestDayMinutesRead to bestDayPagesRead
        }
    }
}
