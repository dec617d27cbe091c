/*
 * Tests the Goodreads import from the menus that open it through to the data it parses. Two UI
 * tests pick the import from the grid's add menu and from the bookshelf's popup menu. Each expects
 * a paywall dialog for a free user and the import dialog once SubscriptionManager.activatePro has
 * run. The API tests start a local Goodreads server before each test and point the app at it with
 * a system property. They log in with OAuth 1.0a through scribejava and call the Retrofit API with
 * each request signed. The CSV test posts an export to a local REST server and checks the books
 * that ImportGoodReadsBooksUseCase returns.
 */
package com.velrefen.draletra.ui.booksImport

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID

import com.github.scribejava.core.builder.ServiceBuilder
import com.github.scribejava.core.model.OAuth1AccessToken
import com.github.scribejava.core.model.OAuthRequest
import com.github.scribejava.core.model.Verb
import com.github.scribejava.core.oauth.OAuth10aService
import com.velrefen.draletra.ui.booksImport.goodReads.data.api.GoodReadsApi
import com.velrefen.draletra.ui.booksImport.goodReads.data.api.GoodReadsOauthApi
import com.velrefen.draletra.ui.booksImport.goodReads.data.converter.KotlinxXmlConverterFactory
import com.velrefen.goodreadsstub.GoodreadsStub
import kotlinx.coroutines.runBlocking
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletraapistub.RewardCodesStub
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext
import nl.adaptivity.xmlutil.serialization.XML
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import java.net.URI

/** The Goodreads import (job 48): its pro gate on the grid's add menu, then OAuth 1.0a and the shelves/reviews XML against the loopback stand-in. */
@RunWith(RobolectricTestRunner::class)
class GoodreadsImportTest {
    /**
     * Port 0 lets the server take any free port, and its url then carries the port it got.
     */
    private val stub = GoodreadsStub(port = 0)
    private lateinit var service: OAuth10aService

    @Before
    fun start() {
        stub.start()
        // The app's Goodreads base URL is read from this property, so it must be set before any
        // code under test builds a client; stop clears it again.
        System.setProperty("draletra.goodreads.url", stub.url)
        // The callback URL set here is the one the server's authorize redirect is expected to
        // point at, and login checks its host.
        service = ServiceBuilder("key").apiSecret("secret").callback("draletra://oauth-callback/goodreads").build(GoodReadsOauthApi)
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("draletra.goodreads.url")
    }

    /**
     * Runs the three-legged flow without a browser: a request token is fetched first, then the
     * authorize URL.
     */
    private fun login(): OAuth1AccessToken {
        val requestToken = service.requestToken
        // Redirects are not followed, so the authorize response's Location header, which holds the
        // app's callback URL, can be read.
        val authorize = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(service.getAuthorizationUrl(requestToken)).build()).execute()
        val callback = URI(authorize.header("Location")!!)
        assertEquals("oauth-callback", callback.host)
        // The callback must carry the same request token, or the grant belongs to another sign-in.
        assertTrue(callback.query.contains("oauth_token=${requestToken.token}"))
        // The token is exchanged with an empty verifier string.
        return service.getAccessToken(requestToken, "")
    }

    /**
     * Builds the Retrofit API against the local server; a null token gives a client that sends
     * requests unsigned.
     */
    private fun api(token: OAuth1AccessToken?): GoodReadsApi = Retrofit.Builder()
        .baseUrl(stub.url)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val original = chain.request()
            // The unsigned path is used by unsignedCallsAreRefused to get the server's 401.
            if (token == null) return@addInterceptor chain.proceed(original)
            // scribejava computes the OAuth signature for a GET to the same full URL, query
            // included, and only its Authorization header is copied onto the outgoing request.
            val signed = OAuthRequest(Verb.GET, original.url.toString()).also { service.signRequest(token, it) }
            chain.proceed(original.newBuilder().header("Authorization", signed.headers.getValue("Authorization")).build())
        }.build())
        .addConverterFactory(KotlinxXmlConverterFactory(XML(), "application/xml"))
        .build()
        .create(GoodReadsApi::class.java)

    @Test
    fun onlyAPaidUserGetsTheImportFromTheAddMenu() {
        // A new Realm database per test keeps books from other tests out of the grid.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goodreads-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()
        // Searches each fragment manager and, recursively, every child manager, since dialogs may
        // be shown by a nested fragment.
        fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

        grid.pickAddOption(R.id.goodreads_import)
        // A free user gets the paywall instead.
        waitFor { shown(main.supportFragmentManager).any { it is ProDialogFragment || it is LongProDialogFragment } }
        assertTrue(shown(main.supportFragmentManager).none { it is GoodReadsImportDialog })

        // The test's own call: billing answers paid.
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        // The same menu item is picked again once pro has been granted, now expecting the import
        // dialog.
        grid.pickAddOption(R.id.goodreads_import)
        waitFor { shown(main.supportFragmentManager).any { it is GoodReadsImportDialog } }
    }

    @Test
    fun theBookshelfsAddMenuOffersProThenOpensTheImport() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goodreads-${UUID.randomUUID()}").build())
        runBlocking {
            // Marking the user onboarded and choosing the BOOKSHELF view makes MainActivity open
            // the bookshelf tab, not the grid.
            GlobalContext.get().get<com.velrefen.draletra.dataStore.DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository>()
                .setLibraryView(com.velrefen.draletra.library.domain.model.LibraryView.BOOKSHELF)
        }
        val main = org.robolectric.Robolectric.buildActivity(com.velrefen.draletra.ui.mainActivity.MainActivity::class.java).setup().get()
        // The fragment's binding is null until its view exists, so the test waits for it before
        // clicking.
        waitFor { (main.shownInTab() as? com.velrefen.draletra.bookshelf.presentation.BookshelfFragment)?.binding != null }
        val shelf = main.shownInTab() as com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
        fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }
        // Opens the bookshelf's add popup from its primary button, then clicks the Goodreads item
        // in the popup Robolectric last recorded.
        fun pickGoodreads() {
            shelf.binding!!.primaryButton.performClick()
            org.robolectric.Shadows.shadowOf(main.application).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.goodreads_import).performClick()
        }

        // A free user gets the paywall (GoodreadsStateCollector's SHOW_PRO), not the import.
        pickGoodreads()
        waitFor { shown(main.supportFragmentManager).any { it is ProDialogFragment || it is LongProDialogFragment } }
        assertTrue(shown(main.supportFragmentManager).none { it is GoodReadsImportDialog })

        // The test's own call: billing answers paid.
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        pickGoodreads()
        waitFor { shown(main.supportFragmentManager).any { it is GoodReadsImportDialog } }
    }

    @Test
    fun shelvesAndReviewsXmlAreReadAsBooks() = runBlocking {
        // Every call below is signed with the access token from login.
        val api = api(login())
        // The server's signed-in user has id 4711, and that id is used for every shelf call.
        assertEquals("4711", api.getAuthenticatedUser().user?.userId)

        // Shelves keep the order in the XML, and the custom favourites shelf is parsed as not
        // exclusive.
        val shelves = api.listShelves("4711").body()!!.shelves!!.user_shelf
        assertEquals(listOf("read", "currently-reading", "to-read", "favourites"), shelves.map { it.name })
        assertEquals(false, shelves.last().exclusive)

        // Page 1 of the read shelf at 20 per page holds one review.
        val read = api.listBooksOnShelf("4711", "read", 1, 20).body()!!.goodreadsReviews!!.goodreadsReview.single()
        assertEquals("The Hobbit", read.goodreadsBook?.title)
        assertEquals("J. R. R. Tolkien", read.goodreadsBook?.authors?.goodreadsBookAuthor?.single()?.name)
        // num_pages stays a string, as it is in the XML.
        assertEquals("310", read.goodreadsBook?.num_pages)
        assertEquals("5", read.rating)
        // The ampersand in the review body comes back decoded.
        assertEquals("Still a delight & a comfort.", read.body)
        assertEquals(listOf("read", "favourites"), read.shelves?.shelf?.map { it.name })

        // Page 2 of all shelves at 2 per page holds only the third review.
        val page2 = api.listBooksOnShelf("4711", "all", 2, 2).body()!!.goodreadsReviews!!.goodreadsReview
        assertEquals(listOf("The Shining"), page2.map { it.goodreadsBook?.title })
        // A book not yet read has no read_at value.
        assertEquals(null, page2.single().read_at)
    }

    @Test
    fun unsignedCallsAreRefused() = runBlocking {
        // listShelves returns a Response, so a 401 shows up as its code.
        assertEquals(401, api(null).listShelves("4711").code())
        try {
            // getAuthenticatedUser returns the parsed body directly, so Retrofit raises a 401 as
            // an HttpException.
            api(null).getAuthenticatedUser()
            // Reached only if no exception was thrown.
            throw AssertionError("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }

    @Test
    fun aGoodreadsCsvExportIsImportedThroughTheApisProcessImport() = runBlocking {
        // The REST stand-in at the app's draletra_api_url setting reads the export.
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The REST server is started on the port taken from the app's draletra_api_url string, so
        // the app's own client reaches it unchanged.
        val api = RewardCodesStub(URI(app.getString(R.string.draletra_api_url)).port).start()
        try {
            // A double-quote character used to write CSV quoting inside Kotlin strings.
            val q = '"'
            // A Goodreads export header with two rows: The Hobbit, read twice, on the read shelf
            // with a rating, and a book on currently-reading with empty ISBN fields.
            val csv = listOf(
                "Book Id,Title,Author,Author l-f,Additional Authors,ISBN,ISBN13,My Rating,Average Rating,Publisher,Binding,Number of Pages,Year Published,Original Publication Year,Date Read,Date Added,Bookshelves,Bookshelves with positions,Exclusive Shelf,My Review,Spoiler,Private Notes,Read Count,Owned Copies",
                "5907,The Hobbit,J. R. R. Tolkien,${q}Tolkien, J. R. R.$q,,$q=${q}${q}0261102214$q$q$q,$q=${q}${q}9780261102217$q$q$q,5,4.28,HarperCollins,Paperback,310,1999,1937,11/02/2026,10/01/2026,,,read,${q}Short, lovely.$q,,,2,0",
                "77,Notes on a Shelf,A. Reader,${q}Reader, A.$q,,$q=$q$q$q$q$q,$q=$q$q$q$q$q,0,3.90,Small Press,Paperback,120,2020,2020,,12/01/2026,,,currently-reading,,,,1,0",
            ).joinToString("\n")
            // The CSV is sent as a multipart form part named file.
            val part = MultipartBody.Part.createFormData("file", "temp_csv", csv.toRequestBody("text/csv".toMediaType()))
            // The list holds placeholder resource ids for books without a cover; the returned
            // books come back in CSV row order.
            val (hobbit, notes) = GlobalContext.get().get<ImportGoodReadsBooksUseCase>()(part, listOf(7))

            assertEquals("The Hobbit", hobbit.name)
            assertEquals(310, hobbit.totalPages)
            // readTimes comes from the Read Count column.
            assertEquals(2, hobbit.readTimes)
            // The read exclusive shelf marks the book finished.
            assertTrue(hobbit.isBookFinsihed)
            // The expected cover URL replaces the api/v1/ path in the server's URL with
            // covers/hobbit.jpg.
            assertEquals(api.url.replace("api/v1/", "covers/hobbit.jpg"), hobbit.coverUrl)
            // No ISBN the API knows: no cover, a filler instead.
            assertTrue(notes.isReading)
            // The placeholder id passed in, 7, is the one set on the book that has no cover.
            assertEquals(7, notes.localPlaceHolderResource)
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the port taken.
            api.stop()
        }
    }

    /** The import dialog's control that picks an export file says Import file. */
    @Test
    fun theFileImportControlSaysImportFile() {
        // The app theme is applied through a ContextThemeWrapper so the layout's themed attributes
        // resolve when it is inflated.
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra))
        val control = com.velrefen.draletra.databinding.DialogGoodReadsImportBinding.inflate(inflater, null, false).ivGoodreadsFileImport
        assertEquals(listOf("Import file", "Import file"), listOf((control as android.widget.TextView).text.toString(), control.contentDescription?.toString()))
    }
}
