/*
 * Sign-in runs in a set order: requestAuthorization fetches a request token and keeps it in
 * pendingRequestToken, the user approves in the browser, then saveToken swaps that token for an
 * access token and stores it with the user's id. Each later read builds a Retrofit client that
 * signs its requests with the stored token and parses XML. fetchBooks merges all shelves, and
 * checked turns HTTP status codes into GoodreadsError cases.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data

import android.content.Context
import com.github.scribejava.core.builder.ServiceBuilder
import com.github.scribejava.core.model.OAuth1AccessToken
import com.github.scribejava.core.model.OAuth1RequestToken
import com.github.scribejava.core.model.OAuthRequest
import com.github.scribejava.core.model.Verb
import com.twodoor.draletra.R
import com.velrefen.draletra.crypto.TokenManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.ui.booksImport.goodReads.data.api.GoodReadsApi
import com.velrefen.draletra.ui.booksImport.goodReads.data.api.GoodReadsOauthApi
import com.velrefen.draletra.ui.booksImport.goodReads.data.converter.KotlinxXmlConverterFactory
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUser
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsError
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.ImportedGoodReadsBook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.adaptivity.xmlutil.serialization.XML
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Written from its callers (the first commit names it and its Koin line but holds no copy): the
 * Goodreads sign-in through scribejava's OAuth 1.0a, the signed-in user and the books on the
 * user's shelves as XML, each call signed with the access token that TokenManager keeps. The token
 * store (the device keystore) is reached on first use only, so the screens open without it.
 */
class GoodReadsRepositoryImpl(
    context: Context,
    tokenManager: Lazy<TokenManager>,
    private val dispatcher: CoroutineDispatcher,
) : GoodReadsRepository {

    private val tokenManager by tokenManager

    /**
     * Built once, from the consumer key and secret in string resources; the callback is where
     * Goodreads sends the browser after the user approves.
     */
    private val service = ServiceBuilder(context.getString(R.string.goodreads_consumer_key))
        .apiSecret(context.getString(R.string.goodreads_consumer_secret))
        .callback("draletra://oauth-callback/goodreads")
        .build(GoodReadsOauthApi)

    /**
     * A new client for each call, bound to the secrets given. The signature covers the full URL
     * with its query, so the interceptor signs each request and copies only its Authorization
     * header onto the OkHttp request.
     */
    private fun api(secrets: GoodReadsSecrets): GoodReadsApi = Retrofit.Builder()
        .baseUrl(GoodReadsOauthApi.host)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val signed = OAuthRequest(Verb.GET, chain.request().url.toString())
            service.signRequest(OAuth1AccessToken(secrets.token, secrets.tokenSecret), signed)
            chain.proceed(chain.request().newBuilder().header("Authorization", signed.headers.getValue("Authorization")).build())
        }.build())
        .addConverterFactory(KotlinxXmlConverterFactory(XML(), "application/xml"))
        .build()
        .create(GoodReadsApi::class.java)

    override suspend fun getStoredCredentials(): IGoodReadsCredentials? = withContext(dispatcher) { tokenManager.getSecrets() }

    // The request token of the sign-in under way; its secret signs the access token request.
    private var pendingRequestToken: OAuth1RequestToken? = null

    /**
     * Runs on the dispatcher because scribejava's token calls block on the network; a new call
     * replaces any pending token.
     */
    override suspend fun requestAuthorization(): Pair<String, OAuth1RequestToken> = withContext(dispatcher) {
        val requestToken = service.requestToken
        pendingRequestToken = requestToken
        service.getAuthorizationUrl(requestToken) to requestToken
    }

    override suspend fun saveToken(token: String) = withContext(dispatcher) {
        // The callback's token must be the one requestAuthorization kept, so a stray or stale
        // callback fails with AuthorizationError.
        val requestToken = pendingRequestToken?.takeIf { it.token == token } ?: throw GoodreadsError.AuthorizationError
        val access = service.getAccessToken(requestToken, "")
        // The new access token signs the call that names the signed-in user.
        val user = api(GoodReadsSecrets(access.token, access.tokenSecret, "")).getAuthenticatedUser().user
        tokenManager.saveSecrets(access.token, access.tokenSecret, user?.userId ?: throw GoodreadsError.AuthorizationError)
        // Cleared only after a save; a throw above leaves it set.
        pendingRequestToken = null
    }

    override suspend fun fetchCurrentUser(): GoodreadsUser? = withContext(dispatcher) {
        tokenManager.getSecrets()?.let { api(it).getAuthenticatedUser().user }
    }

    override suspend fun loadAccessToken(userId: String): IGoodReadsCredentials? =
        withContext(dispatcher) { tokenManager.getSecrets()?.takeIf { it.userId == userId } }

    /** Each shelf is read page by page; a book on several shelves comes once, from its first shelf. */
    override suspend fun fetchBooks(): List<ImportedGoodReadsBook> = withContext(dispatcher) {
        val secrets = tokenManager.getSecrets() ?: throw GoodreadsError.AuthorizationError
        val api = api(secrets)
        // A response with no shelves yields an empty list, so the loop is skipped and NoBooks is
        // thrown.
        val shelves = checked(api.listShelves(secrets.userId)).shelves?.user_shelf.orEmpty()
        // Keyed by book id; insertion order keeps books in the order they were first seen.
        val books = LinkedHashMap<String, BookModel>()
        for (shelf in shelves) {
            val shelfName = shelf.name ?: continue
            var page = 1
            while (true) {
                // Pages of 200 from 1 up, until one comes back empty: a shelf of 450 books takes
                // pages 1 to 3 plus an empty page 4, four requests.
                val reviews = checked(api.listBooksOnShelf(secrets.userId, shelfName, page++, 200))
                    .goodreadsReviews?.goodreadsReview.orEmpty()
                if (reviews.isEmpty()) break
                reviews.forEach { review ->
                    val book = review.goodreadsBook ?: return@forEach
                    // Falls back to the title when the id is missing; getOrPut builds the model
                    // only on first sighting, so the rating comes from the first shelf's review.
                    books.getOrPut(book.id ?: book.title.orEmpty()) {
                        BookModel().apply {
                            name = book.title
                            // Names are joined with the default ", " separator, and a missing name
                            // becomes empty.
                            author = book.authors?.goodreadsBookAuthor?.joinToString { it.name.orEmpty() }
                            totalPages = book.num_pages?.toIntOrNull()
                            imageUrl = book.image_url
                            isbn = book.isbn13
                            publisher = book.publisher
                            description = book.description
                            // A rating of 0 or a non-numeric one becomes null.
                            rating = review.rating?.toIntOrNull()?.takeIf { it > 0 }
                        }
                    }
                }
            }
        }
        if (books.isEmpty()) throw GoodreadsError.NoBooks
        books.values.toList()
    }

    /**
     * Any 2xx with a body returns it; an empty 2xx body or an unlisted code such as 500 or 503 is
     * a ServerError.
     */
    private fun <T> checked(response: Response<T>): T = when (response.code()) {
        in 200..299 -> response.body() ?: throw GoodreadsError.ServerError
        400 -> throw GoodreadsError.BadRequest
        401, 403 -> throw GoodreadsError.AuthorizationError
        404 -> throw GoodreadsError.NotFound
        429 -> throw GoodreadsError.RateLimited
        else -> throw GoodreadsError.ServerError
    }
}
