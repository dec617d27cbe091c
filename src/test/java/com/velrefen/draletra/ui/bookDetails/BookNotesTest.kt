/*
 * Runs the book-details notes features (edit book, quotes, thoughts, word definitions and the
 * finished-books list) against a real BookRepository backed by a per-test Realm database, and
 * checks their fragments and dialogs under Robolectric. setUp builds the repository graph once per
 * test and stores two books, b1 "Dune" and b2 "Emma", which every repository test then looks up by
 * id. The view-model tests push notes in through the view models and poll each model's SharedFlow
 * replay cache with awaitLatest until the expected state shows, because that work runs off the
 * test thread. The UI tests attach fragments or show dialogs on a bare AppCompatActivity, idle the
 * main looper so pending fragment work runs, then read views by id.
 */
package com.velrefen.draletra.ui.bookDetails

import androidx.core.view.descendants
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.GetAllDefinitionsUseCase
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel
import com.velrefen.draletra.ui.bookDetails.quoteList.usecase.GetAllQuotesUseCase
import com.velrefen.draletra.ui.bookDetails.quoteList.AddQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.deleteThought
import com.velrefen.draletra.ui.bookDetails.thoughtList.usecase.GetAllThoughtsUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksViewModel
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.editBook.EditBookViewModel
import com.velrefen.draletra.ui.editBook.loadBookCoroutine
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.nameOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.util.UUID

/** Edit book (job 21), quotes (job 22), thoughts (job 23), word definitions (job 24) and the finished books list (job 42) of book details: the lists' view models on the real book repository. */
@RunWith(RobolectricTestRunner::class)
class BookNotesTest {
    /**
     * Assigned in setUp and rebuilt for each test, so no test sees another's repository.
     */
    private lateinit var books: BookRepository
    /**
     * Also read through lazy { achievements } by the goal and book repositories, which are built
     * before it is assigned.
     */
    private lateinit var achievements: AchievementsRepository
    /**
     * A dynamic proxy whose handler returns null for every call, so the view models get a
     * StoreRepository with no real storage behind it.
     */
    private val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRepository::class.java)) { _, _, _ -> null } as StoreRepository

    @Before
    fun setUp() = runBlocking {
        // A random database name gives each test an empty Realm, so notes saved in one test never
        // show up in another.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("notes-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Unconfined runs launched coroutines in the calling thread until their first suspension,
        // so most repository work started here finishes before the call that started it returns.
        val now = Dispatchers.Unconfined
        val scope = CoroutineScope(now)
        val network = NetworkConnectionManager(app)
        val subscription = SubscriptionManager()
        // Stub catalog: save and clearAll do nothing and remove always reports success, so book
        // writes never depend on a catalog backend.
        val catalog = object : CatalogSubmissionRepository {
            override suspend fun save(submission: CatalogSubmission) = Unit
            override suspend fun remove(submissionId: String) = true
            override suspend fun clearAll() = Unit
        }
        val spines = PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() })
        lateinit var goals: GoalRepository
        // The lazy wrapper defers reading achievements until first use, which breaks the cycle in
        // which achievements needs books and goals while they in turn refer to achievements.
        goals = GoalRepository(scope, lazy { achievements }, network, now, now, subscription)
        // The lazy FetchFenleTraUseCase refers to books itself, so it must stay lazy: books is not
        // assigned until this constructor returns.
        books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { achievements }, lazy { goals }, now, now, scope, now,
            lazy { FetchFenleTraUseCase(books, now) }, network, subscription, catalog, BookCatalogSubmissionMapper(),
            spines, { },
        )
        // Built last; from here on the lazy references in goals and books can resolve.
        achievements = AchievementsRepository(scope, books, goals, now, subscription)
        // Later tests rely on this call leaving b1 "Dune" and b2 "Emma" findable through
        // findBookByLocalId, and the finished-books test uses it the same way to add b3.
        books.deleteBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune" }, BookModel().apply { localId = "b2"; name = "Emma" }))
    }

    /** The view models work on Dispatchers.IO: waits for the latest state to match. */
    private fun <T> SharedFlow<T>.awaitLatest(match: (T) -> Boolean): T {
        // Checks up to 250 times, 20 ms apart, which waits about 5 seconds at most. Only the
        // newest replayed value is checked, so a matching state that a later one has already
        // replaced is missed.
        repeat(250) {
            replayCache.lastOrNull()?.takeIf(match)?.let { return it }
            Thread.sleep(20)
        }
        // On timeout the newest value is returned even if it does not match, so the caller's cast
        // or assertion fails and names the actual state; if nothing was ever emitted, last()
        // throws NoSuchElementException.
        return replayCache.last()
    }

    @Test
    fun editBookLoadsACopyOfTheStoredBookAndHandsBackTheEdits() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = Dispatchers.Unconfined
        val scope = CoroutineScope(now)
        val subscription = SubscriptionManager()
        val viewModel = EditBookViewModel(
            CollectionRepository(scope, now, NetworkConnectionManager(app), subscription), books,
            SaveBookLocalImageUseCase(ImageHelper(), now, subscription, scope), app, now, scope,
            PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }),
        )

        // The fetched book is read from the replay cache, filtered to BookFetched, rather than
        // from the repository, so the check covers what the screen receives.
        loadBookCoroutine(viewModel, "b1")
        val fetched = viewModel.uiEventsFlow.replayCache.filterIsInstance<EditBookViewModel.UiState.BookFetched>().last().book
        assertEquals("Dune", fetched.name)

        viewModel.bookModel.name = "Dune Messiah"
        // applyGenres returns the chosen genres joined with ", ", so two genres give "Fantasy,
        // Horror".
        assertEquals("Fantasy, Horror", viewModel.applyGenres(arrayListOf("Fantasy", "Horror")))
        // 86,400,000 ms is one day after the epoch; the same number must come back unchanged as
        // bookStartDateInLong.
        viewModel.onStartDateChanged(86_400_000L)
        viewModel.saveBook()
        // Idling the main looper runs anything saveBook posted to the main thread, so the
        // BookEdited state is in place before the replay cache is read.
        shadowOf(Looper.getMainLooper()).idle()
        val edited = (viewModel.uiEventsFlow.replayCache.last() as EditBookViewModel.UiState.BookEdited).book
        assertEquals(listOf("Fantasy", "Horror"), edited.genres?.toList())
        assertEquals(86_400_000L, edited.bookStartDateInLong)
        // The edits stay on the copy until the screen's events handler saves it.
        assertEquals("Dune", books.findBookByLocalId("b1")!!.name)
    }

    @Test
    fun quotesAreSavedListedUnderTheirBookEditedInPlaceAndDeleted() {
        // Passing no book yet makes the first state list every book's quotes.
        val viewModel = QuoteListViewModel(GetAllQuotesUseCase(books), store, books)

        viewModel.saveQuote(QuoteModel().apply { bookId = "b1"; quote = "Fear is the mind-killer." })
        // Until one book's quotes are asked for, the screen lists every book's quotes under its title.
        val all = viewModel.uiState.awaitLatest { it is QuoteListViewModel.UiState.QuotesFetched } as QuoteListViewModel.UiState.QuotesFetched
        // The list holds a title entry for the book followed by the quote itself, whose title is
        // null, so index 1 is the saved quote.
        assertEquals(listOf("Dune", null), all.quotes.map { it.title })
        assertEquals("Fear is the mind-killer.", all.quotes[1].quote)

        viewModel.getQuotesForBook("b1")
        val saved = (viewModel.uiState.awaitLatest { it is QuoteListViewModel.UiState.BookQuotesFetched } as QuoteListViewModel.UiState.BookQuotesFetched).quotes.single()
        // The stored quote is taken from the book's quoteList and changed there, so editQuote
        // receives the record that is already saved.
        viewModel.editQuote(books.findBookByLocalId("b1")!!.quoteList.single().apply { quote = "I must not fear." })
        val edited = viewModel.uiState.awaitLatest { (it as? QuoteListViewModel.UiState.BookQuotesFetched)?.quotes?.singleOrNull()?.quote == "I must not fear." }
        // An unchanged localId shows the edit updated the existing quote instead of adding a new
        // one.
        assertEquals(saved.localId, (edited as QuoteListViewModel.UiState.BookQuotesFetched).quotes.single().localId)

        viewModel.deleteQuote("b1", books.findBookByLocalId("b1")!!.quoteList.single())
        viewModel.uiState.awaitLatest { (it as? QuoteListViewModel.UiState.BookQuotesFetched)?.quotes?.isEmpty() == true }
        // Counting QuoteModel rows in Realm shows the delete removed the record from the database,
        // not only from the book's list.
        val left = Realm.getDefaultInstance().use { it.where(QuoteModel::class.java).findAll().size }
        assertEquals(0, left)
    }

    @Test
    fun definitionsAreSavedPerBookAndDeleted() {
        val viewModel = DefinitionListViewModel(GetAllDefinitionsUseCase(books), store, books)

        viewModel.saveDefinition(DefinitionModel().apply { bookId = "b2"; word = "tome"; definition = "A large book." })
        // Only the word is compared, so the "tome" entry must be the only item in the
        // all-definitions list.
        val all = viewModel.events.awaitLatest { it is DefinitionListViewModel.UiState.DefinitionsFetched } as DefinitionListViewModel.UiState.DefinitionsFetched
        assertEquals(listOf("tome"), all.definitions.map { it.word })

        viewModel.fetchDefinitionsForBook("b1")
        // b1 has no words, so asking for its definitions must give an empty
        // BookDefinitionsFetched.
        assertEquals(DefinitionListViewModel.UiState.BookDefinitionsFetched(emptyList()),
            viewModel.events.awaitLatest { it is DefinitionListViewModel.UiState.BookDefinitionsFetched })

        viewModel.fetchDefinitionsForBook("b2")
        // Waiting for b2's one-item list first makes sure the newest state belongs to b2;
        // otherwise the empty-list wait after the delete could match the earlier empty state for
        // b1.
        viewModel.events.awaitLatest { (it as? DefinitionListViewModel.UiState.BookDefinitionsFetched)?.definitions?.size == 1 }
        // After the delete the list shown is the book's again, now empty.
        viewModel.deleteDefinition("b2", books.findBookByLocalId("b2")!!.definitionList.single())
        viewModel.events.awaitLatest { (it as? DefinitionListViewModel.UiState.BookDefinitionsFetched)?.definitions?.isEmpty() == true }
        assertEquals(0, books.findBookByLocalId("b2")!!.definitionList.size)
    }

    @Test
    fun thoughtsAreListedPerBookNewestFirstAndDeleted() = runBlocking {
        val viewModel = ThoughtListViewModel(GetAllThoughtsUseCase(books), books, store)

        // The padding around the text is there to show that saving trims it: the listed thought
        // reads "Emma is clever.".
        viewModel.saveThought(ThoughtModel().apply { bookId = "b2"; thought = "  Emma is clever.  "; dateAdded = 1L })
        val all = viewModel.uiState.awaitLatest { it is ThoughtListViewModel.UiState.ThoughtsFetched } as ThoughtListViewModel.UiState.ThoughtsFetched
        // As with quotes, one title entry for the book comes before its thought, which is why the
        // thought sits at index 1.
        assertEquals(listOf("Emma", null), all.thoughts.map { it.title })
        assertEquals("Emma is clever.", all.thoughts[1].thought)

        viewModel.saveThought(ThoughtModel().apply { bookId = "b2"; thought = "Mr Knightley"; dateAdded = 2L })
        // Three items: the single "Emma" title entry plus both thoughts, since both belong to b2.
        viewModel.uiState.awaitLatest { (it as? ThoughtListViewModel.UiState.ThoughtsFetched)?.thoughts?.size == 3 }
        viewModel.fetchThoughts("b2")
        val forBook = viewModel.uiState.awaitLatest { it is ThoughtListViewModel.UiState.BookThoughtsFetched } as ThoughtListViewModel.UiState.BookThoughtsFetched
        // dateAdded 2 sorts before dateAdded 1, so the newer "Mr Knightley" is listed first.
        assertEquals(listOf("Mr Knightley", "Emma is clever."), forBook.thoughts.map { it.thought })

        // deleteThought is the extension imported from the thoughtList package; the thought is
        // chosen by dateAdded so the newer one is removed.
        viewModel.deleteThought(books.findBookByLocalId("b2")!!.thoughtList.first { it.dateAdded == 2L })
        val left = viewModel.uiState.awaitLatest { (it as? ThoughtListViewModel.UiState.BookThoughtsFetched)?.thoughts?.size == 1 }
        assertEquals(listOf("Emma is clever."), (left as ThoughtListViewModel.UiState.BookThoughtsFetched).thoughts.map { it.thought })
    }

    /** The thoughts and words lists' one add control opens its dialog; the words list fills the one list it shows. */
    @Test
    fun theThoughtsAndWordsListsOneAddControlOpensItsDialogAndTheirOneListIsFilled() {
        // The app theme is applied so the fragment layouts inflate with the attributes they
        // expect.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val thoughts = ThoughtListFragment.newInstance("b1")
        val words = DefinitionListFragment().apply { arguments = bundleOf("BOOK_ID" to "b1") }
        // commitNow attaches each list synchronously, so its binding exists before the add buttons
        // are clicked.
        listOf(thoughts, words).forEach { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        thoughts.binding.addThoughtBtn.performClick()
        words.binding.addDefBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The two lists are added without tags and mapNotNull drops them, so only the tags of the
        // dialogs the add buttons opened are compared.
        assertEquals(listOf("AddThought", "AddDefinition"), activity.supportFragmentManager.fragments.mapNotNull { it.tag }.filter { it.startsWith("Add") })
        assertNotNull(words.binding.recyclerView.adapter)
        // Neither list wires a back, so no "Back" word shows there: the top bar's title names the list.
        assertEquals(listOf("Thoughts", "Words"), listOf(thoughts, words).map { it.requireView().findViewById<android.widget.TextView>(R.id.top_bar_title_back).text.toString() })
    }

    /** The words list's add dialog shows no Delete; editing a word shows a Delete that deletes it. */
    @Test
    fun onlyTheEditWordDialogShowsADeleteThatDeletes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val words = DefinitionListFragment().apply { arguments = bundleOf("BOOK_ID" to "b1") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, words).commitNow()
        words.binding.addDefBtn.performClick()
        val word = DefinitionModel().apply { localId = "d1"; word = "tome"; definition = "A large book." }
        var deleted: DefinitionModel? = null
        // The third listener receives the word when Delete is tapped, and deleted records it for
        // the check below.
        val edit = AddDefinitionDialog.newInstance(word).apply { setListeners({ _, _ -> }, {}, { deleted = it }) }
        edit.show(activity.supportFragmentManager, "edit")
        // Idling shows both the add dialog from the click and the edit dialog before their views
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val add = activity.supportFragmentManager.findFragmentByTag("AddDefinition")!!
        // The add dialog is found by the tag the add button gives it; its Delete must be GONE, not
        // just hidden.
        assertEquals(android.view.View.GONE, add.requireView().findViewById<android.view.View>(R.id.delete_btn).visibility)
        // isShown requires the button and every ancestor to be visible, and the click must pass
        // the edited word, d1, to the delete listener.
        edit.requireView().findViewById<android.view.View>(R.id.delete_btn).apply { assertTrue(isShown) }.performClick()
        assertEquals("d1", deleted?.localId)
    }

    /** The note dialogs' and editors' controls (and the quote crop's Back) say what their taps do; the thought editor's close and share, which nothing wires, are gone. */
    @Test
    fun theNoteDialogsAndEditorsControlsSayWhatTheyDo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val dialogs = listOf(AddQuoteDialog.newInstance(null), AddThoughtDialog.newInstance(), AddDefinitionDialog.newInstance(null),
            EditThoughtDialog(), EditQuoteDialog(), PictureQuoteDialog().apply { setQuoteModel(QuoteModel().apply { imageByte = "" }) })
        dialogs.forEachIndexed { i, dialog -> dialog.show(activity.supportFragmentManager, "note$i") }
        shadowOf(Looper.getMainLooper()).idle()
        // List destructuring stops at component5, so the sixth dialog, the picture quote, is read
        // as dialogs[5] further down.
        val (addQuote, addThought, addWord, editThought, editQuote) = dialogs
        // Reads the content description of the view with that id in a dialog, or null when it has
        // none.
        fun word(dialog: androidx.fragment.app.Fragment, id: Int) = dialog.requireView().findViewById<android.view.View>(id).contentDescription?.toString()
        // Expected descriptions, in order: dictation for the add quote and add thought dialogs,
        // search for the word dialog, save and edit for the thought editor, share for the quote
        // editor and the picture quote, and back for a standalone CropImageView.
        assertEquals(listOf("Dictation", "Dictation", "Search", "Save", "Edit", "Share", "Share", "Back"), listOf(
            word(addQuote, R.id.text_dictation_img), word(addThought, R.id.text_dictation_img), word(addWord, R.id.searchIcon),
            word(editThought, R.id.fetdSaveButton), word(editThought, R.id.fetdEditTextButton), word(editQuote, R.id.shareView), word(dialogs[5], R.id.shareView),
            CropImageView(activity).findViewById<android.view.View>(R.id.backButton).contentDescription?.toString()))
        // The thought editor's close and share views must not be shown.
        assertEquals(listOf(false, false), listOf(R.id.closeView, R.id.shareView).map { editThought.requireView().findViewById<android.view.View>(it).isShown })
    }

    /** The thought editor shows one text field, the thought's, under its name. */
    @Test
    fun theThoughtEditorShowsOneFieldUnderItsName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val dialog = EditThoughtDialog().apply { setThought(ThoughtModel().apply { thought = "Mr Knightley" }) }
        dialog.show(activity.supportFragmentManager, "thought")
        shadowOf(Looper.getMainLooper()).idle()
        // descendants walks the whole view tree under the root; only shown EditTexts are kept, so
        // hidden fields do not count toward the single field.
        val fields = (dialog.requireView() as android.view.ViewGroup).descendants.filterIsInstance<android.widget.EditText>().filter { it.isShown }.toList()
        assertEquals(listOf("Mr Knightley"), fields.map { it.text.toString() })
        // The label that nameOf finds for the field must read "Your text".
        assertEquals("Your text", com.velrefen.draletra.nameOf(fields.single()).text.toString())
    }

    /** The word dialog reads from its title, Word first, each field after its name; the quote editor shows one field, which takes the room. */
    @Test
    fun theWordDialogReadsFromItsTitleAndTheQuoteEditorShowsOneField() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val word = AddDefinitionDialog.newInstance(null).apply { setListeners({ _, _ -> }, {}, {}) }
        val quote = EditQuoteDialog()
        word.show(activity.supportFragmentManager, "word")
        quote.show(activity.supportFragmentManager, "quote")
        shadowOf(Looper.getMainLooper()).idle()
        val w = word.requireView()
        // The word dialog's three inputs, in the order they should read: word, definition,
        // language.
        val fields = listOf(R.id.wordInput, R.id.definition_input, R.id.language_input).map { w.findViewById<android.view.View>(it) }
        // Each field's name comes right before its field, so the expected order is title, name and
        // field three times, then the save button.
        assertReadsDown(w.findViewById(R.id.titleView), *fields.flatMap { listOf(nameOf(it), it) }.toTypedArray(), w.findViewById(R.id.save_btn))
        val q = quote.requireView()
        val text = q.findViewById<android.view.View>(R.id.quoteView)
        // The quote editor's input must be hidden, leaving quoteView as its one field.
        assertTrue(!q.findViewById<android.view.View>(R.id.quoteInput).isShown)
        assertReadsDown(q.findViewById(R.id.dateView), nameOf(text), text)
        // The field's bottom plus the root's bottom padding must equal the root's height, so it
        // reaches the bottom of the content area; for a height of 800 with padding 16, its bottom
        // must be 784.
        assertTrue("the quote field ends at ${text.bottom} of ${q.height}", text.bottom + q.paddingBottom == q.height)
    }

    @Test
    fun theFinishedBooksListShowsOnlyFinishedBooks() = runBlocking {
        // A new view model is built for each call, so each one reads the repository as it is at
        // that moment; idling the main looper lets its state settle before value is read.
        fun shown() = FinishedBooksViewModel(store, books, Dispatchers.Unconfined).state.also { shadowOf(Looper.getMainLooper()).idle() }.value
        // Empty because neither b1 nor b2 is marked finished.
        assertEquals(FinishedBooksViewModel.FinishedBooksState.Empty, shown())

        books.deleteBooks(listOf(BookModel().apply { localId = "b3"; name = "Persuasion"; isBookFinsihed = true }))
        // Only b3, added with the finished flag set, may be listed.
        assertEquals(listOf("Persuasion"), (shown() as FinishedBooksViewModel.FinishedBooksState.BooksFound).books.map { it.name })
    }

    /** The view that opens a thought (itemLayout) is its row, holding its text, so a tap on the text opens it. */
    @Test
    fun aTapOnAThoughtsTextOpensIt() {
        // The row is inflated through a themed context wrapper because no activity is used here.
        val row = com.velrefen.draletra.databinding.ListItemThoughtBinding.inflate(android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra)), null, false)
        // Walks up from thoughtView's parent until the chain ends and checks by identity that the
        // clickable itemLayout encloses the text.
        assertTrue(row.itemLayout.isClickable && generateSequence<android.view.ViewParent>(row.thoughtView.parent) { it.parent }.any { it === row.itemLayout })
    }

    /** Find 28: opened with no book (the progress screen's thoughts), the list shows the thoughts of every book. */
    @Test
    fun withNoBookTheThoughtsListShowsEveryBooksThoughts() {
        val viewModel = ThoughtListViewModel(GetAllThoughtsUseCase(books), books, store)
        // The thought is saved and waited for before the fragment opens, so the list has something
        // to show from its first load.
        viewModel.saveThought(ThoughtModel().apply { bookId = "b2"; thought = "Emma is clever."; dateAdded = 1L })
        viewModel.uiState.awaitLatest { it is ThoughtListViewModel.UiState.ThoughtsFetched }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        // Created with no book id, as the progress screen opens it.
        val thoughts = ThoughtListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, thoughts).commitNow()
        // A missing adapter counts as zero items, so the wait lasts until a thought row actually
        // appears.
        com.velrefen.draletra.waitFor { (thoughts.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
    }
}
