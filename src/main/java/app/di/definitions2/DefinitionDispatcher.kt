/*
 * A single two-argument function whose behaviour is chosen by the integer kind. Most kinds treat
 * p1 as a Koin Scope and build one object, resolving each constructor argument with get(), and
 * resolving dispatchers with the DefaultDispatcher qualifier. Kinds 6 to 8 are fold steps over
 * CoroutineContext elements that count, find or apply ThreadContextElements. Kind 13 computes a
 * capped, randomised retry delay. Each kind casts p1 and p2 to its own expected types, so a caller
 * passing other types gets a ClassCastException.
 */
package app.di.definitions2

import app.coroutines2.ThreadContextState
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.di.lansaLixModule
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.data.FileGoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.di.goodReadsModule
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookTimeRemainingUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.di.homeModule
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel
import com.velrefen.draletra.ui.progress.di.progressModule
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedCollectionUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchReadathonsStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.GetActiveCalrenixUseCase
import com.velrefen.draletra.ui.progress.usecase.GetGraphStatsUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsDayDetailsUseCase
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import java.io.File

/**
 * Koin definitions, retry callbacks and coroutine context folds, selected by [kind].
 */
class DefinitionDispatcher(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(receiver: Any?, kind: Int) : this(kind)

    /**
     * Dispatches on kind on every call. Kind 1 has no branch, so it and any kind above 28 or below
     * 0 fall to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
                0 -> with(p1 as Scope) { goodReadsModule
                    // java.io.File only builds the path under the app's filesDir. It does not
                    // create the directory.
                    FileGoodreadsImportPreviewRepository(File(androidContext().filesDir, "goodreads-import-previews"), get(AppQualifiers.DefaultDispatcher))
                }
                2 -> with(p1 as Scope) { goodReadsModule
                    ImportGoodReadsBooksUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                3 -> with(p1 as Scope) { goodReadsModule
                    SaveGoodreadsBooksUseCase(get(), get(), get(), get(AppQualifiers.applicationScope), get(AppQualifiers.DefaultDispatcher))
                }
                4 -> with(p1 as Scope) { goodReadsModule
                    GoodReadsAuthenticatedViewModel(get(), androidApplication(), get(), get(AppQualifiers.DefaultDispatcher))
                }
                5 -> with(p1 as Scope) { goodReadsModule
                    GoodReadsImportViewModel(get(), get(), androidApplication(), get(), get(), get(AppQualifiers.DefaultDispatcher))
                }
                // Counts thread context elements; a zero count yields the element itself.
                6 -> { val element = p2 as CoroutineContext.Element
                    if (element is ThreadContextElement<*>) {
                        // p1 is the running result of the fold. Any non-Int value, such as null or
                        // an element returned earlier, counts as 1. Starting from null, the first
                        // ThreadContextElement gives 2. Starting from 0, it returns that element
                        // instead, and the next one sees a non-Int and gives 2.
                        val count = (p1 as? Int) ?: 1
                        if (count == 0) element else count + 1
                    } else {
                        // Elements that are not ThreadContextElements pass the accumulator through
                        // unchanged.
                        p1
                    } }
                // Keeps the first thread context element found.
                7 -> { val found = p1 as ThreadContextElement<*>?
                    val element = p2 as CoroutineContext.Element
                    // Once an element has been found, every later element is ignored. The result
                    // is therefore the first ThreadContextElement, or null if there is none.
                    if (found != null) found
                    else if (element is ThreadContextElement<*>) element
                    else null }
                // Updates the thread context and records the old value with its element.
                8 -> { val state = p1 as ThreadContextState
                    val element = p2 as CoroutineContext.Element
                    if (element is ThreadContextElement<*>) {
                        // updateThreadContext installs this element's value for the current thread
                        // and returns the value it replaced. That old value is stored so it can be
                        // put back later.
                        val oldValue = element.updateThreadContext(state.context)
                        // values and elements are written at the same index, so each saved old
                        // value stays paired with the element that produced it. Both must have
                        // room for one slot per ThreadContextElement in the context.
                        val index = state.index
                        state.values[index] = oldValue
                        state.index = index + 1
                        @Suppress("UNCHECKED_CAST")
                        state.elements[index] = element as ThreadContextElement<Any?>
                    }
                    // The same state object is returned so the fold carries it on to the next
                    // element.
                    state }
                9 -> with(p1 as Scope) { lansaLixModule
                    // The DefaultDispatcher goes second here, between two unqualified
                    // dependencies, matching the constructor's parameter order.
                    AddBookCharacterViewModel(get(), get(AppQualifiers.DefaultDispatcher), get())
                }
                10 -> with(p1 as Scope) { lansaLixModule
                    LansaLixViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher))
                }
                11 -> with(p1 as Scope) { lansaLixModule
                    BookCharacterEditViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher))
                }
                // Ignores both arguments and returns Unit.
                12 -> Unit
                // p1 is ignored, and p2 is the retry attempt number.
                13 -> { val retryCount = p2 as Int
                    // The base delay is 1000 ms doubled per attempt, capped at 60000 ms, and
                    // random jitter from 0 to base is then added. Attempt 1 gives 1000 plus up to
                    // 1000 ms. Attempt 3 gives 4000 to 8000 ms. Attempt 7 gives a base of 64000,
                    // capped at 60000, so the result is 60000. Attempt 0 gives 500 to 1000 ms.
                    // Because pow is never negative, base + 1 is at least 1, which keeps the bound
                    // valid for nextLong.
                    val base = (2.0.pow(retryCount - 1) * 1000L).toLong().coerceAtMost(60000L)
                    (base + Random.nextLong(base + 1)).coerceAtMost(60000L)
                }
                // Throws for any arguments and never returns a value.
                14 -> throw NullPointerException()
                15 -> with(p1 as Scope) { progressModule
                    ChangeProgressSelectedCollectionUseCase(get(AppQualifiers.DefaultDispatcher))
                }
                16 -> with(p1 as Scope) { progressModule
                    GetActiveCalrenixUseCase(get(), get())
                }
                17 -> with(p1 as Scope) { progressModule
                    FetchReadathonsStatsUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                18 -> with(p1 as Scope) { progressModule
                    GetGraphStatsUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                19 -> with(p1 as Scope) { progressModule
                    FetchReadingSessionsDayDetailsUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                20 -> with(p1 as Scope) { progressModule
                    // Takes the application plus eight unqualified dependencies and no dispatcher.
                    FetchProgressScreenStatsUseCase(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get())
                }
                21 -> with(p1 as Scope) { progressModule
                    ObbeRenViewModel(get(), get(), get(AppQualifiers.DefaultDispatcher))
                }
                22 -> with(p1 as Scope) { progressModule
                    // Koin resolves each get() by the type of the constructor parameter at that
                    // position. Only the thirteenth argument uses the DefaultDispatcher qualifier,
                    // so reordering parameters means moving that call with them.
                    ProgressScreenViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher), get())
                }
                23 -> with(p1 as Scope) { homeModule
                    BookLendUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                24 -> with(p1 as Scope) { homeModule
                    BookBorrowUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                25 -> with(p1 as Scope) { homeModule
                    ChangeDefaultCollectionUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                26 -> with(p1 as Scope) { homeModule
                    // Dependencies are resolved into typed locals first. The dispatcher is fetched
                    // fourth but passed last, and the rating use case is passed fourth.
                    val bookRepository: BookRepository = get()
                    val achievementsRepository: AchievementsRepository = get()
                    val addBookToCollectionUseCase: AddBookToCollectionUseCase = get()
                    val dispatcher: CoroutineDispatcher = get(AppQualifiers.DefaultDispatcher)
                    val saveRatingsForBookUseCase: SaveRatingsForBookUseCase = get()
                    RateBookUseCase(bookRepository, achievementsRepository, addBookToCollectionUseCase, saveRatingsForBookUseCase, dispatcher)
                }
                27 -> with(p1 as Scope) { homeModule
                    GetBookStatsUseCase(get(AppQualifiers.DefaultDispatcher))
                }
                28 -> with(p1 as Scope) { homeModule
                    BookGoalUseCase(get(), get(AppQualifiers.DefaultDispatcher))
                }
                else -> with(p1 as Scope) { homeModule
                    // Reached for kind 1 and for any kind not matched above.
                    BookTimeRemainingUseCase(get(AppQualifiers.DefaultDispatcher))
                }
            }
}
