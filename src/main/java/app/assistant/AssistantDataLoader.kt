/*
 * Loads one of two assistant cards and shows it through the presenter on its main dispatcher: mode
 * 0 gives a word of the day, any other mode the yearly wrap-up. The word of the day is kept in
 * Realm and replaced only when its stored show time falls on a different local day than now, using
 * a random definition from the repository's books.
 */
package app.assistant

import com.velrefen.draletra.models.WordOfTheDayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.showWordOfTheDay
import com.velrefen.draletra.copyFromRealmOrNull
import io.realm.Realm
import kotlinx.coroutines.withContext

class AssistantDataLoader(private val mode: Int, private val presenter: AssistantPresenter<*>) {

    suspend fun load() {
        when (mode) {
            0 -> {
                loadWordOfTheDay()
            }
            else -> loadYearlyWrapUp()
        }
    }

    private suspend fun loadWordOfTheDay() {
        val todayAsString = System.currentTimeMillis().toLocalDate()
        val realm = Realm.getDefaultInstance()
        var wordOfTheDay: WordOfTheDayModel? = null
        try {
            val savedWord = realm.copyFromRealmOrNull(realm.where(WordOfTheDayModel::class.java).findFirst())
            wordOfTheDay = savedWord

            val wordOfTheDayCreationDate = savedWord?.shownMillis?.toLocalDate()

            // A missing saved word gives a null date, so a first run also draws a new word
            // whenever today's date is non-null.
            if (todayAsString != wordOfTheDayCreationDate) {
                val activeBooks = presenter.fetchWordOfTheDayUseCase.bookRepository.books.toList()

                val definitions = mutableListOf<DefinitionModel>()
                activeBooks.forEach {
                    definitions.addAll(it.definitionList)
                }

                // If no book has definitions, randomOrNull gives null and null is shown, while
                // Realm keeps the old word because nothing is written.
                wordOfTheDay = definitions
                        .randomOrNull()
                        ?.let {
                            WordOfTheDayModel(
                                    word = it.word,
                                    definition = it.definition,
                                    shownMillis = System.currentTimeMillis()
                            )
                        }


                wordOfTheDay?.let { word -> realm.executeTransaction { it.insertOrUpdate(word) } }
            }
        } finally {
            // Closed before switching dispatchers, since a Realm instance belongs to the thread
            // that opened it.
            realm.close()
        }
        withContext(presenter.mainDispatcher) { showWordOfTheDay(wordOfTheDay, presenter) }
    }

    private suspend fun loadYearlyWrapUp() {
        val wrapUpData = presenter.showYearlyWrapUpUseCase.execute()
        withContext(presenter.mainDispatcher) { presenter.view?.showYearlyWrapUp(wrapUpData) }

    }
}
