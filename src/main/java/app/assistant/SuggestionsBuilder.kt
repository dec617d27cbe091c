/*
 * Builds the assistant's suggestion cards from the user's books and goals and hands them to
 * ShowSuggestionsLambda on the presenter's dispatcher. Conditional cards are gathered first: no
 * books or no sessions, the latest finished book with a rating-based title, a short book close to
 * finishing, a comparison of finished books across two calendar years, and a yearly-goal prompt.
 * Fixed cards for achievements, sounds, infographics, sharing and goals are always added. The pool
 * is then shuffled and three cards are kept, so each call can show a different set.
 */
package app.assistant

import android.content.Context
import com.twodoor.draletra.R
import com.velrefen.draletra.formatTimeLeft
import com.velrefen.draletra.helpers.sharedCalendar
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.ShowSuggestionsLambda
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class SuggestionsBuilder(private val presenter: AssistantPresenter, private val context: Context) {

    suspend fun build() {
        val finalSuggestions = mutableListOf<SuggestionModel>()
        val lowPrioritySuggestions = mutableListOf<SuggestionModel>()

        // Every book the repository returns, whatever its state; the filters below pick out the
        // finished and reading ones.
        val activeBooks = getActiveBooks()

        if (activeBooks.isEmpty()) {
            val title = context.getString(R.string.sug_no_book)
            val description = context.getString(R.string.sug_no_book_body)
            finalSuggestions.add(SuggestionModel(0, null, title, description, null, R.drawable.ic_pages_read_so_far))
        } else {
            // Total sessions across all books, so the no-session card appears only when every book
            // has none.
            val readingSessions = activeBooks.sumOf {
                it.sessionList.size
            }
            if (readingSessions == 0) {
                val nameText = context.getString(R.string.sug_no_session)
                val bodyText = context.getString(R.string.sug_no_session_body)
                finalSuggestions.add(SuggestionModel(0, null, nameText, bodyText, null, R.drawable.ic_pages_read_so_far))
            }
        }

        val finishedBooks = activeBooks.filter {
            it.bookState == BookModel.BookState.FINISHED
        }
        // The most recently finished book by finish time stamp; null when nothing is finished, and
        // then no card is added.
        val finishedBook = finishedBooks.maxByOrNull {
            it.finishDateTimeStamp
        }
        finishedBook?.let {
            val recommendedBookTitle = context.getString(R.string.sug_book)
            // Only a rating strictly above 3 gets the good title: 3.0 uses sug_book_bad, 3.5 uses
            // sug_book.
            val title = if (it.ratingFloat > 3) {
                recommendedBookTitle.format(it.ratingFloat)
            } else {
                context.getString(R.string.sug_book_bad).format(it.ratingFloat)
            }

            val postSimpleText = context.getString(R.string.share_simple)
            finalSuggestions.add(SuggestionModel(6, it.localId, title, null, it, postSimpleText = postSimpleText))
        }

        val readingBooks = activeBooks.filter {
            it.bookState == BookModel.BookState.READING && !it.isAudioBook && it.sessionList.isNotEmpty()
        }
        val shortBooks = readingBooks.filter {
            // toHours truncates, so a book needing 3 h 59 min counts as 3 hours and qualifies,
            // while one needing 4 h does not.
            TimeUnit.MILLISECONDS.toHours(it.timeToFinish) <= 3 && it.totalPages != null
        }
        // Shuffling picks one qualifying book at random on each call.
        val readingBook = shortBooks.shuffled().firstOrNull()
        readingBook?.let {
            val recommendationText = context.getString(R.string.sug_book_reading_today_body)
            // totalPages is known here, since books without it are left out of shortBooks.
            val pages = it.totalPages?.minus(it.currentPageNumber())
            val left = formatTimeLeft(it.timeToFinish)
            // Fills the template in order: pages left, time left, title, author; for example 300
            // total pages with currentPageNumber() at 250 gives 50.
            val readingUsualText = recommendationText.format(pages, left, it.name, it.author)
            finalSuggestions.add(SuggestionModel(6, null, readingUsualText, null, it))
        }

        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // booksRead holds books finished in the previous calendar year, from 1 January 00:00:00 to
        // before 31 December 23:59:59.
        val booksRead = activeBooks.filter {
            // sharedCalendar is changed in place and read at once, and both bounds are recomputed
            // for every book, so nothing else may touch it in between.
            val startDate =
                sharedCalendar
                    .apply {
                        set(
                            year,
                            Calendar.JANUARY,
                            1,
                            0,
                            0,
                            0
                        )
                    }.timeInMillis
            val endDate =
                sharedCalendar.apply {
                    set(
                        year,
                        Calendar.DECEMBER,
                        31,
                        23,
                        59,
                        59
                    )
                }.timeInMillis
            startDate <= it.finishDateTimeStamp && it.finishDateTimeStamp < endDate
        }
        // The comparison card appears only when the previous year has at least one finished book.
        if (booksRead.isNotEmpty()) {
            // Despite its name, this list holds books finished in the current calendar year,
            // strictly between its 1 January 00:00:00 and 31 December 23:59:59.
            val booksReadLastYear = activeBooks.filter {
                it.finishDateTimeStamp > sharedCalendar.apply {
                    set(
                        thisYear,
                        Calendar.JANUARY,
                        1,
                        0,
                        0,
                        0
                    )
                }.timeInMillis &&
                        it.finishDateTimeStamp < sharedCalendar.apply {
                    set(
                        thisYear,
                        Calendar.DECEMBER,
                        31,
                        23,
                        59,
                        59
                    )
                }.timeInMillis
            }

            val booksReadLastYearCount = booksReadLastYear.size
            val booksReadCurrentYearCount = booksRead.size

            // Every branch formats the same sug_current_year string with the current year.
            val title = when {
                booksReadLastYearCount < booksReadCurrentYearCount -> {
                    context.getString(R.string.sug_current_year).format(thisYear.toString())
                }
                booksReadLastYearCount > booksReadCurrentYearCount -> {
                    context.getString(R.string.sug_current_year).format(thisYear.toString())
                }
                else -> {
                    context.getString(R.string.sug_current_year).format(thisYear.toString())
                }
            }

            // booksReadLastYearCount is this year and booksReadCurrentYearCount last year; for
            // example 4 against 10 uses sug_current_year_body with 4 and 6, 12 against 10 uses the
            // _good string with 12 and 2, and a tie uses _go_go with the shared count.
            val body = when {
                booksReadLastYearCount < booksReadCurrentYearCount -> {
                    context.getString(R.string.sug_current_year_body).format(booksReadLastYearCount.toString(), (booksReadCurrentYearCount - booksReadLastYearCount).toString())
                }
                booksReadLastYearCount > booksReadCurrentYearCount -> {
                    context.getString(R.string.sug_current_year_body_good).format(booksReadLastYearCount.toString(), (booksReadLastYearCount - booksReadCurrentYearCount).toString())
                }
                else -> {
                    context.getString(R.string.sug_current_year_body_go_go).format(booksReadLastYearCount.toString())
                }
            }
            finalSuggestions.add(SuggestionModel(0, null, title, body, null, R.drawable.ic_year_so_far))
        }

        val title_1 = context.getString(R.string.sug_achi)
        val body_1 = context.getString(R.string.sug_achi_body)
        val suggestionAchiever = SuggestionModel(0, null, title_1, body_1, null, R.drawable.ic_achievements_white)
        val title_2 = context.getString(R.string.sug_sound)
        val body_2 = context.getString(R.string.sug_sound_body)
        val suggestionSound = SuggestionModel(0, null, title_2, body_2, null, R.drawable.ic_sounds)
        finalSuggestions.addAll(listOf(suggestionAchiever, suggestionSound))

        val yearlyGoals = presenter.goalRepository.getGoals()

        // The yearly-goal card needs at least one goal and none that is both active and YEARLY;
        // with no goals at all it is skipped.
        if (yearlyGoals.isNotEmpty()) {
            val yearlyGoalsWithoutCurrentYear = yearlyGoals.none {
                it.isActive && it.goalType == GoalType.YEARLY
            }
            if (yearlyGoalsWithoutCurrentYear) {
                val title = context.getString(R.string.sug_goal_year)
                val body = context.getString(R.string.sug_goal_year_body)
                finalSuggestions.add(SuggestionModel(0, null, title, body, null, R.drawable.ic_trophy_gray))
            }
        }

        val title_3 = context.getString(R.string.sug_infog)
        val body_3 = context.getString(R.string.sug_infog_body)
        val suggestionInfog = SuggestionModel(0, null, title_3, body_3, null, R.drawable.ic_infographic)
        val title_4 = context.getString(R.string.sug_share)
        val body_4 = context.getString(R.string.sug_share_body)
        val postSimpleText = context.getString(R.string.share_simple)
        // Uses 5 as its first argument and carries the share_simple text, as the finished-book
        // card also does.
        val suggestionShare = SuggestionModel(5, null, title_4, body_4, null, R.drawable.ic_bloo_invite, postSimpleText = postSimpleText)
        val title_5 = context.getString(R.string.sug_goal)
        val body_5 = context.getString(R.string.sug_goal_body)
        val suggestionGoal = SuggestionModel(0, null, title_5, body_5, null, R.drawable.ic_trophy_gray)
        finalSuggestions.addAll(listOf(suggestionInfog, suggestionShare, suggestionGoal))

        // Shuffled so the three kept cards vary between calls; take(3) returns fewer only when the
        // pool is smaller.
        val topSuggestions = finalSuggestions.shuffled().take(3)
        val bestFiveSuggestions = mutableListOf<SuggestionModel>()
        // With too few suggestions, a generic "read more" card goes first
        if (topSuggestions.size <= 2) {
            val title = context.getString(R.string.sug_read_more)
            val body = context.getString(R.string.sug_read_more_body)
            bestFiveSuggestions.add(SuggestionModel(0, null, title, body, null, R.drawable.mascot))
        }
        bestFiveSuggestions.addAll(topSuggestions)
        // Appends at most one random card from lowPrioritySuggestions; an empty list adds nothing.
        bestFiveSuggestions.addAll(lowPrioritySuggestions.shuffled().take(1))


        // withContext returns only after the lambda finishes, so build suspends until the cards
        // are handed over.
        withContext(presenter.dispatcher, ShowSuggestionsLambda(presenter, bestFiveSuggestions))
    }

    private suspend fun getActiveBooks(): List<BookModel> {
        // Collects the repository's books into a List for the filters and sums in build.
        return presenter.bookRepository.books.toList()
    }
}
