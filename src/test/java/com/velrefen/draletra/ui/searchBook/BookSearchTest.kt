/*
 * Runs the search, ISBN-lookup and cover-picking screens against an in-process HTTP server on a
 * random loopback port, which answers a fixed set of paths and sends 404 for every other. Each
 * test builds a BookSearchRepositoryImpl whose three Retrofit clients all share that server's base
 * URL, with a Remote Config proxy choosing the provider. Fragment tests reach that repository
 * through use cases bound in Koin, and view model tests get it directly. Searches run on
 * Dispatchers.IO while results land on the main looper, so checks go through settle, which idles
 * the Robolectric main looper and polls. The server is started before each test and stopped after
 * it.
 */
package com.velrefen.draletra.ui.searchBook

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sun.net.httpserver.HttpServer
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.GoogleBooksApi
import com.velrefen.draletra.network.ISBNDBApi
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.SearchAPIFirebaseModel
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.covers.usecase.GetBookCoversUseCase
import com.velrefen.draletra.ui.searchBook.SearchBookViewModel.BookResponse
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Online search (job 15, its screen and the add-book form's title and ISBN searches), the ISBN lookup of a scanned code (job 16) and cover picking (job 17, its screen):
 * the screens' view models on the real use cases and BookSearchRepositoryImpl, whose REST clients
 * reach a loopback server standing where the book APIs are.
 */
@RunWith(RobolectricTestRunner::class)
class BookSearchTest {
    /**
     * Created anew by start before each test, so no test sees another's server.
     */
    private lateinit var server: HttpServer
    /**
     * The one book both the ISBN route and the title route return; pages is a JSON string, which
     * the form later shows as "310".
     */
    private val hobbit = """{"author":"J. R. R. Tolkien","cover":"c.jpg","id":7,"pages":"310","title":"The Hobbit","isbn":"9780261102217"}"""

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and repository reads it back from
        // server.address.port; backlog 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // One handler on "/" receives every path, so unknown routes still get a JSON body instead
        // of the server's own 404.
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            // rawPath keeps percent-encoding, so the typed title "the hobbit" arrives as
            // "the%20hobbit"; matching the decoded path would miss it.
            val (code, body) = when {
                // Only this ISBN and this title find a book; any other, such as "zzqx", falls
                // through to the 404 branch.
                path == "/book/search/isbn/9780261102217" || path == "/book/search/the%20hobbit" ->
                    200 to """{"message":"ok","data":[$hobbit]}"""
                // The two cover links come back in this order, so list position 1 is the second
                // link, which the cover test expects.
                path == "/customsearch/v1" -> 200 to """{"items":[{"link":"https://covers.example/1.jpg"},{"link":"https://covers.example/2.jpg"}]}"""
                else -> 404 to """{"message":"not found"}"""
            }
            // The length sent must be the byte count, and headers must go out before the body is
            // written.
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            // Closing the body stream completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /**
     * Stops with no grace period for exchanges still open.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Builds a new repository on each call; the Koin factories below call it each time they are
     * resolved.
     */
    private fun repository(): BookSearchRepositoryImpl {
        // Retrofit needs the base URL to end in "/"; the Google Books, Draletra and ISBNdb clients
        // all share it, so every provider's request reaches the loopback server.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Remote Config as the app reads it with no remote setting: the Draletra API first.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FirebaseRemoteConfig::class.java)) { _, m, _ ->
            if (m.name == "getSearchApi") SearchAPIFirebaseModel(false, false, true) else null
        } as FirebaseRemoteConfig
        // Arguments follow the constructor's order; the two converters are passed as objects.
        return BookSearchRepositoryImpl(
            retrofit.create(GoogleBooksApi::class.java), retrofit.create(DraletraAPI::class.java),
            retrofit.create(ISBNDBApi::class.java), config, BooksConverter, CSVBooksConverter,
        )
    }

    /**
     * Polls up to 750 times with 20 ms sleeps, roughly 15 s, and returns the last read value even
     * when done never held, so the caller's assertion reports what was seen instead of failing on
     * a timeout.
     */
    private fun <T> settle(read: () -> T?, done: (T?) -> Boolean): T? {
        repeat(750) {
            // Runs main-thread work posted from the IO coroutines, such as LiveData deliveries,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(read())) return read()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun theSearchScreenListsTheBooksFoundForTheTypedTitleAndTheChosenOne() {
        // The use case as the app module binds it, on the loopback repository.
        loadKoinModules(module { factory { SearchBookUseCase(repository(), Dispatchers.IO) } })
        // setup() drives the activity to resumed, so a dialog fragment can be shown on its
        // manager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = SearchBookFragment()
        var chosen: BookModel? = null
        screen.bookSelectedListener = { chosen = it }
        screen.show(activity.supportFragmentManager, "search")
        // Executes the pending show transaction, so the fragment's binding exists below.
        shadowOf(Looper.getMainLooper()).idle()

        // The one list fills the room under the search field (an empty twin took its lower half).
        val root = screen.binding.root
        // An exact 720 by 1280 measure; a list bottom of 1280 then means the list reaches the
        // bottom of the root.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        assertEquals(1280, screen.binding.recyclerView.bottom)

        screen.binding.searchInput.setText("the hobbit")
        // Fires the field's editor action as the keyboard's search key would.
        screen.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = screen.binding.recyclerView
        // Waits for the one row the title route returns.
        settle({ list.adapter?.itemCount }) { it == 1 }
        // RecyclerView only creates view holders once measured and laid out, so
        // findViewHolderForAdapterPosition below needs this.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("The Hobbit", row.findViewById<TextView>(com.twodoor.draletra.R.id.nameTextView).text.toString())
        // The screen loads under the activity's loading dialog; its own spinner (which it never touches) shows no more.
        assertEquals(View.GONE, screen.binding.progressBar.visibility)

        // Tapping the row's container calls bookSelectedListener with that book.
        row.findViewById<View>(com.twodoor.draletra.R.id.bookContainer).performClick()
        assertEquals("The Hobbit", chosen?.name)
    }

    @Test
    fun theAddBookFormIsFilledFromItsTitleSearchAndFromATypedIsbn() {
        // Both factories build their own repository, each pointing at the same server.
        loadKoinModules(module {
            factory { SearchBookUseCase(repository(), Dispatchers.IO) }
            factory { SearchISBNUseCase(repository(), Dispatchers.IO) }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = AddBookDialogFragment.newInstance()
        form.show(activity.supportFragmentManager, "add")
        shadowOf(Looper.getMainLooper()).idle()
        val binding = form.binding!!

        // The form's search button opens the online search; the tapped result fills the form.
        binding.searchBtn.performClick()
        // Advances the main looper's clock by 300 ms, so work posted with a delay up to then also
        // runs, which idle() alone would not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // single() fails if the search screen was not shown or was shown twice.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SearchBookFragment>().single()
        screen.binding.searchInput.setText("the hobbit")
        screen.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = screen.binding.recyclerView
        settle({ list.adapter?.itemCount }) { it == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.twodoor.draletra.R.id.bookContainer).performClick()
        // The form fills asynchronously, so its text is polled until it matches.
        assertEquals("The Hobbit", settle({ binding.bookNameEditText.text.toString() }) { it == "The Hobbit" })

        // A typed ISBN, searched, fills the form with its book.
        binding.bookNameEditText.setText("")
        // Cleared so the values checked next come from the ISBN lookup, not from the title search
        // that filled them before.
        binding.pagesEditText.setText("")
        binding.isbnView.isbnInput.setText("9780261102217")
        binding.isbnView.searchButton.performClick()
        assertEquals("The Hobbit", settle({ binding.bookNameEditText.text.toString() }) { it == "The Hobbit" })
        assertEquals("310", binding.pagesEditText.text.toString())
        assertEquals("J. R. R. Tolkien", binding.bookPublisherEditText.text.toString())
    }

    @Test
    fun anUnknownTitleIsEmpty() {
        // Built without Koin, straight on the loopback repository.
        val viewModel = SearchBookViewModel(SearchBookUseCase(repository(), Dispatchers.IO))

        // Every provider fails for this one (the loopback knows none), which the screen shows as empty.
        viewModel.search("zzqx")
        // Waits past null and Loading, so whatever final state comes is checked against Empty.
        assertEquals(BookResponse.Empty, settle({ viewModel.results.value }) { it != null && it != BookResponse.Loading })
    }

    @Test
    fun aScannedIsbnFindsItsBookAndAMalformedCodeIsRefused() {
        val viewModel = ScanISBNFragmentViewModel(SearchISBNUseCase(repository(), Dispatchers.IO), Dispatchers.IO)

        // An eight-digit code is expected to end in InvalidISBN, not in a server lookup result.
        viewModel.searchIsbn("97802611")
        assertEquals(ScanISBNFragmentViewModel.UiState.InvalidISBN,
            settle({ viewModel.state.value }) { it != null && it != ScanISBNFragmentViewModel.UiState.Loading })

        viewModel.searchIsbn("9780261102217")
        // Waits for BookFound specifically, so the InvalidISBN left by the previous call does not
        // end the wait.
        val found = settle({ viewModel.state.value }) { it is ScanISBNFragmentViewModel.UiState.BookFound }
        assertEquals("The Hobbit", (found as ScanISBNFragmentViewModel.UiState.BookFound).bookModel.name)
    }

    @Test
    fun theCoverScreenSearchesTheTitleAndAuthorAndHandsBackTheTappedCover() {
        loadKoinModules(module { factory { GetBookCoversUseCase(repository(), Dispatchers.IO) } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The search field shows the title and author joined by one space, as asserted below.
        val screen = CoverListDialogFragment.newInstance("The Hobbit", "Tolkien")
        var picked: BookModel? = null
        screen.setSelectBookListener { picked = it }
        screen.show(activity.supportFragmentManager, "covers")
        shadowOf(Looper.getMainLooper()).idle()

        val list = screen.binding.coverList
        assertEquals("The Hobbit Tolkien", screen.binding.searchInput.text.toString())
        // SearchBook (the first commit's EditorActionHandler) is the one search field.
        assertSame(screen.binding.searchInput, screen.binding.searchBook)
        // CoverList was a second, empty list beside the first commit's one (recyclerView).
        assertSame(screen.binding.recyclerView, screen.binding.coverList)
        // Two rows, one per cover link the server returns.
        settle({ list.adapter?.itemCount }) { it == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 1 holds the second link, which becomes the picked model's imageUrl.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.twodoor.draletra.R.id.coverImage).performClick()
        assertEquals("https://covers.example/2.jpg", picked?.imageUrl)
    }
}
