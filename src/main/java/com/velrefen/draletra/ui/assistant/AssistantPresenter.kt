/*
 * Runs the assistant screen's presenter logic. Each loader starts a new coroutine on the IO
 * dispatcher, reads from the repositories, the use cases or Realm, and switches to the main
 * dispatcher before it calls the view. The view is reached through `view?`, so a result is dropped
 * if no view is attached when it arrives. `updateReadingProgress` turns the total reading time
 * into a level and a progress percentage, then caches both in fields. `updateSummary` only replays
 * those cached values, so it shows zeros until a progress run has finished. `loadSuggestions`
 * builds a pool of suggestion cards from books, yearly finish counts and goals, then shows three
 * random ones.
 */
package com.velrefen.draletra.ui.assistant

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.R
import app.assistant.AssistantDataLoader
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.formatDurationHmShort
import com.velrefen.draletra.helpers.endOfYear
import com.velrefen.draletra.helpers.startOfYear
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.ui.assistant.usecase.FetchUserPropertiesUseCase
import com.velrefen.draletra.ui.assistant.usecase.FetchWordOfTheDayUseCase
import com.velrefen.draletra.ui.assistant.usecase.SaveUserPropertiesUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import io.realm.Realm
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssistantPresenter<V : AssistantContract.View>(
    private val bookRepository: BookRepository,
    private val goalRepository: GoalRepository,
    internal val showYearlyWrapUpUseCase: ShowYearlyWrapUpUseCase,
    internal val fetchWordOfTheDayUseCase: FetchWordOfTheDayUseCase,
    private val fetchUserPropertiesUseCase: FetchUserPropertiesUseCase,
    private val saveUserPropertiesUseCase: SaveUserPropertiesUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    internal val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : BasePresenter<V>(), AssistantContract.Presenter<V> {

    //progress
    private var readingTime = 0L
    /**
     * Written only at the end of updateReadingProgress, on the IO dispatcher, and read by
     * updateSummary together with readingTime; both stay 0 until that first run completes.
     */
    private var level = 0

    override fun loadGreeting(activity: FragmentActivity) {
        CoroutineScope(ioDispatcher).launch {
            // nextInt(7) yields 0 to 6, so one of seven resource names from sug_title_00 to
            // sug_title_06 is looked up by name at runtime.
            val randomPickerValue = Random.nextInt(7)
            val id = "sug_title_0$randomPickerValue"

            val resID: Int = activity.resources.getIdentifier(id, "string", activity.packageName)
            val userProperties = fetchUserPropertiesUseCase.execute()

            withContext(mainDispatcher) {
                // A missing or blank username opens the name dialog instead of a greeting, so the
                // greeting template is only filled when there is a name to put in it.
                if (userProperties.username.isNullOrBlank()) {
                    view?.showAskNameDialog()
                } else {
                    view?.setTitle(String.format(activity.getString(resID), userProperties.username))
                }
            }
        }
    }

    override fun loadWordOfTheDay() {
        // The saved word, or a new one picked from the books' definitions once a day.
        CoroutineScope(ioDispatcher).launch { AssistantDataLoader(0, this@AssistantPresenter).load() }
    }

    override fun loadYearlyWrapUp() {
        CoroutineScope(ioDispatcher).launch {
            val yearlyWrapUpModel = showYearlyWrapUpUseCase.execute()
            withContext(mainDispatcher) {
                view?.showYearlyWrapUp(yearlyWrapUpModel)
            }
        }
    }

    /**
     * The Realm instance is opened, queried and closed inside the same withContext block, because
     * Realm instances are confined to the thread that opened them.
     */
    override suspend fun loadCostume(): StoreBlooCostumeModel? = withContext(defaultDispatcher) {
        var costume: StoreBlooCostumeModel? = null
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // The result is read after realm.close(), so what is kept here must be usable once the
            // instance is closed; it stays null when no costume has isActive set to true.
            costume = realm.copyFromRealmOrNull(realm.where(StoreBlooCostumeModel::class.java)
                .equalTo("isActive", true)
                .findFirst()
            )
        }
        realm.close()
        costume
    }

    override fun updateSummary() {
        // Replays the values cached by the last updateReadingProgress run instead of querying the
        // repository again.
        view?.showLevelUp(readingTime, level)
    }

    override fun updateReadingProgress() {
        CoroutineScope(ioDispatcher).launch {
            // The total is treated as seconds: thresholds are multiples of 3600, and the remainder
            // is multiplied by 1000 before it is formatted as a duration.
            val readingTimeTotal = bookRepository.getTotalReadingTime()
            val userPropertiesModel = fetchUserPropertiesUseCase.execute()

            var calculatedLevel = 0
            // Thresholds start at one hour for every user, so the same total always gives the same
            // level. For 5000 s this gives level 2.
            var startingNumber = 60.0 * 60.0
            var interval = startingNumber

            // each level needs one hour more reading time than the previous one
            while (startingNumber <= readingTimeTotal && readingTimeTotal != 0L) {
                val levelStart = startingNumber
                // The first pass adds 0, so level 1 and level 2 share the one-hour threshold. For
                // 10000 s the thresholds go 3600, 3600, 7200, 14400; the loop stops at 14400 with
                // level 3 and an interval of 7200.
                startingNumber += 60 * 60 * calculatedLevel
                interval = startingNumber - levelStart

                calculatedLevel++
            }

            // The stored level is raised and saved before the dialog is shown, so a later call
            // with the same total does not show the level-up again.
            if (calculatedLevel > userPropertiesModel.level && calculatedLevel != 1) {
                userPropertiesModel.level = calculatedLevel
                saveUserPropertiesUseCase.execute(userPropertiesModel)
                withContext(mainDispatcher) {
                    view?.showLevelUp(readingTimeTotal, calculatedLevel)
                }
            }

            // Below the first hour the loop never runs, but level 1 is still displayed; this
            // happens after the level-up check, so it never triggers a save.
            if (calculatedLevel == 0) {
                calculatedLevel = 1
            }

            withContext(mainDispatcher) {
                view?.setCount(calculatedLevel)
            }

            // This is the time already read inside the current level. For 10000 s: 7200 - (14400 -
            // 10000) = 2800, which gives 38.9 %, shown as 38 after toInt truncates.
            val timeLeft = interval - (startingNumber - readingTimeTotal)
            val percentage = (timeLeft.toFloat() / interval) * 100f

            withContext(mainDispatcher) {
                view?.setProgress(percentage.toInt())
                // startingNumber minus the total is the number of seconds left until the next
                // threshold. For 10000 s that is 4400 s, passed as 4400000 ms together with the
                // next level, 4.
                view?.showSecondsNeeded(readingTimeTotal.let { startingNumber - it }.times(1_000).toLong().formatDurationHmShort(), calculatedLevel+1)
            }

            readingTime = readingTimeTotal
            level = calculatedLevel
        }
    }

    override fun showSeasonalPrompt() {
            // Resetting the time fields does not change the month or the day, and those are the
            // only fields the checks below read.
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.clear(Calendar.MINUTE)
            cal.clear(Calendar.SECOND)
            cal.clear(Calendar.MILLISECOND)
            // Calendar months start at 0, so this matches 1 to 7 January. Because this branch is
            // tested first, 1 and 2 January show the new-year prompt and not the new-month one.
            if (cal.get(Calendar.MONTH) == 0 && cal.get(Calendar.DAY_OF_MONTH) <= 7) {
                view?.showNewYearPrompt()
            } else if (cal.get(Calendar.DAY_OF_MONTH) <= 2) {
                view?.showNewMonthPrompt()
            } else {
                view?.showDefaultPrompt()
            }
    }

    override fun loadSuggestions(context: Context) {

        CoroutineScope(ioDispatcher).launch {

            val suggestions = ArrayList<SuggestionModel>()
            val suggestionsOnTop = ArrayList<SuggestionModel>()

            // NO BOOKS
            val books = bookRepository.getAllBooks()
            // These two cases exclude each other: no books at all gets one card, and books with no
            // reading sessions in any of them gets the other.
            if (books.isEmpty()) {
                suggestions.add(
                    SuggestionModel(
                        0,
                        title = context.getString(R.string.sug_desc_5),
                        body = context.getString(R.string.sug_desc_6),
                        imageResource = R.drawable.ic_bookmark
                    )
                )
            } else if (books.flatMap { it.sessionList }.isEmpty()) {
                suggestions.add(
                    SuggestionModel(
                        0,
                        title = context.getString(R.string.sug_desc_7),
                        body = context.getString(R.string.sug_desc_8),
                        imageResource = R.drawable.ic_bookmark
                    )
                )
            }

            // maxByOrNull keeps the finished book with the latest finish timestamp, and it is null
            // when nothing is finished.
            val finishedBook =
                books.filter { it.bookState == BookModel.BookState.FINISHED }.maxByOrNull { it.finishDateTimeStamp }
            if (finishedBook != null) {
                suggestions.add(
                    SuggestionModel(
                        6,
                        finishedBook.localId,
                        title = if (finishedBook.ratingFloatOrZero() > 3)
                            String.format(
                                context.getString(R.string.sug_desc_26),
                                finishedBook.ratingFloatOrZero()
                            )
                        else
                            String.format(
                                context.getString(R.string.sug_desc_27),
                                finishedBook.ratingFloatOrZero()
                            ),
                        bookModel = finishedBook,
                        cta = context.getString(R.string.sug_action_4)
                    )
                )
            }

            // Near book completion
            val meanBook =
                books.filter { it.bookState == BookModel.BookState.READING && !it.isAudioBook && it.sessionList.isNotEmpty() }
                    .filter { TimeUnit.MILLISECONDS.toHours(it.timeToFinish) <= 3 && it.totalPages != null }.shuffled().firstOrNull()
            // toHours truncates, so a book with 3 h 59 min left still qualifies; a book without a
            // total page count has no pages left to name. One qualifying book is picked at random.
            meanBook?.let {
                // Pages left is totalPages minus the current page. The earlier filter guarantees
                // totalPages is set, so the safe call never yields null here.
                suggestions.add(
                    SuggestionModel(
                        6,
                        title = String.format(
                            context.getString(R.string.sug_desc_28),
                            it.totalPages?.minus(it.currentPageNumber()),
                            it.timeToFinish.formatDurationHmShort(),
                            it.name,
                            it.author
                        ),
                        bookModel = it
                    )
                )
            }

            val previousYear = Calendar.getInstance().get(Calendar.YEAR) - 1
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The previous year is counted with a half-open range, while the current year excludes
            // both ends. The comparison card appears only if at least one book was finished last
            // year.
            val yearComparison =
                books.count { it.finishDateTimeStamp in startOfYear(previousYear) until endOfYear(previousYear) }
            if (yearComparison != 0) {
                val thisYear = books.count {
                    it.finishDateTimeStamp > startOfYear(currentYear) && it.finishDateTimeStamp < endOfYear(
                        currentYear
                    )
                }
                suggestions.add(
                    SuggestionModel(
                        0,
                        title = String.format(
                            context.getString(R.string.sug_desc_32),
                            currentYear.toString()
                        ),
                        body = when {
                            // Example: 5 books last year and 3 so far this year select sug_desc_33
                            // with the arguments "3" and "2"; equal counts use sug_desc_34 with
                            // only the current count.
                            thisYear < yearComparison -> String.format(
                                context.getString(R.string.sug_desc_33),
                                thisYear.toString(),
                                (yearComparison - thisYear).toString()
                            )
                            thisYear > yearComparison -> String.format(
                                context.getString(R.string.sug_desc_35),
                                thisYear.toString(),
                                (thisYear - yearComparison).toString()
                            )
                            else -> String.format(
                                context.getString(R.string.sug_desc_34),
                                thisYear.toString()
                            )
                        },
                        imageResource = R.drawable.ic_chart_bar
                    )
                )
            }

            val contentCreator = listOf(
                SuggestionModel(
                    0,
                    title = context.getString(R.string.sug_desc_19),
                    body = context.getString(R.string.sug_desc_20),
                    imageResource = R.drawable.ic_edit
                ),
                SuggestionModel(
                    0,
                    title = context.getString(R.string.sug_desc_41),
                    body = context.getString(R.string.sug_desc_42),
                    imageResource = R.drawable.ic_micro
                )
            )
            // These two cards, and the three in moreFeatures, are added unconditionally, so the
            // pool always holds at least five entries.
            suggestions.addAll(contentCreator)

            val goals = goalRepository.getGoals()
            val newGoal = SuggestionModel(
                0,
                title = context.getString(R.string.sug_desc_44),
                body = context.getString(R.string.sug_desc_45),
                imageResource = R.drawable.ic_target
            )
            // The goal card needs at least one goal to exist and no active goal of yearly type; a
            // user with no goals at all does not get it.
            if (goals.isNotEmpty() && goals.none { it.isActive && it.getGoalTypeEnum() == GoalType.YEARLY }) {
                suggestions.add(newGoal)
            }

            val moreFeatures = listOf(
                SuggestionModel(
                    0,
                    title = context.getString(R.string.sug_desc_46),
                    body = context.getString(R.string.sug_desc_47),
                    imageResource = R.drawable.ic_people
                ),
                SuggestionModel(
                    5,
                    title = context.getString(R.string.sug_desc_50),
                    body = context.getString(R.string.sug_desc_51),
                    imageResource = R.drawable.ic_share,
                    cta = context.getString(R.string.sug_action_4)
                ),
                SuggestionModel(
                    0,
                    title = context.getString(R.string.sug_desc_54),
                    body = context.getString(R.string.sug_desc_55),
                    imageResource = R.drawable.ic_target
                )
            )
            suggestions.addAll(moreFeatures)

            // shuffled returns a new random ordering, and take(3) keeps its first three entries,
            // so both the choice and the order change on every call.
            val randomizedSuggestions = suggestions.shuffled().take(3)

            val finalSuggestions: ArrayList<SuggestionModel> = arrayListOf()
            // When at most two cards were picked, the rating card is placed ahead of them.
            if (randomizedSuggestions.size <= 2) {
                finalSuggestions.add(
                    SuggestionModel(
                        0,
                        title = context.getString(R.string.rate_desc_0),
                        body = context.getString(R.string.rate_desc_1),
                        imageResource = R.drawable.ic_thumb_up
                    )
                )
            }
            finalSuggestions.addAll(randomizedSuggestions)
            // At most one entry from suggestionsOnTop is appended, and it goes after the random
            // picks.
            val given = suggestionsOnTop.shuffled().take(1).firstOrNull()
            if (given != null) {
                finalSuggestions.add(given)
            }

            withContext(mainDispatcher) {
                view?.showSuggestions(finalSuggestions)
            }
        }
    }
}
