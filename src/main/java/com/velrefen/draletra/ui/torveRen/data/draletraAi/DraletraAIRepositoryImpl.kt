/*
 * Sends JSON POST requests to the assistant endpoint, each carrying the signed-in Firebase user's
 * ID token, and turns the answers into app results. Single-answer requests, chat messages and word
 * definitions, go through postRequest. Its body text is decoded into an envelope and classified by
 * parseEnvelope as chat text, book recommendations, a definition or an error. Streaming requests,
 * books from a video link or from a photo, go through streamEvents, which reads the answer line by
 * line and emits one event per line. All requests share buildRequest, the lenient Json settings
 * and one lazily built OkHttpClient.
 */
package com.velrefen.draletra.ui.torveRen.data.draletraAi

import com.google.firebase.auth.FirebaseAuth
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.data.models.BlooBookRecommendationsResponse
import com.velrefen.draletra.ui.torveRen.data.models.BooksExtractorBookDto
import com.velrefen.draletra.ui.torveRen.data.models.BooksExtractorStreamEventDto
import com.velrefen.draletra.ui.videoBooksExtractor.DraletraAiStreamEvent
import kotlinx.serialization.builtins.ListSerializer
import com.velrefen.draletra.ui.addBook.multiple.domain.PhotoExtractionProgress
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonObject
import com.velrefen.draletra.ui.torveRen.data.models.OpenAIEnvelope
import com.velrefen.draletra.ui.torveRen.data.models.OpenAIResponse
import com.velrefen.draletra.ui.torveRen.domain.models.TorveRenResult
import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository
import io.realm.RealmList
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import kotlin.io.use

/**
 * The dispatcher runs the blocking network calls of the returned flows. The suspend functions do
 * not switch threads themselves, so their callers pick the thread.
 */
class DraletraAIRepositoryImpl(
    converter: BlooBookRecommendationsConverter,
    videoBooksExtractorConverter: VideoBooksExtractorConverter,
    private val ioDispatcher: CoroutineDispatcher
): DraletraAiRepository {


    /**
     * Used for every decode: unknown keys from the server are ignored rather than failing, and
     * lenient parsing accepts loosely formatted JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Built on first use. Its 60-second limit covers a whole call, reading included, for
     * postRequest, while streamEvents derives a copy without that limit.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Posts the video link; the answer holds one stream event per line. Progress events pass on as
     * they are, the event whose data holds "books" gives the Result and an "error" step the Error.
     */
    override fun streamBooks(url: String): Flow<DraletraAiStreamEvent> =
        streamEvents("{\"type\": \"video_books\", \"url\": ${Json.encodeToString(String.serializer(), url)}}")

    /**
     * The flow is cold, so each collection sends a new request. flowOn moves the token fetch, the
     * blocking call and the line reading onto ioDispatcher.
     */
    private fun streamEvents(payload: String): Flow<DraletraAiStreamEvent> = flow {
        val request = buildRequest(payload)
        // A call timeout of 0 removes the overall limit, so a long-running stream isn't cut off
        // after 60 seconds. use closes the response when reading ends or throws.
        httpClient.newBuilder().callTimeout(0, TimeUnit.SECONDS).build().newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) {
                // A non-success status fails the flow before any event is emitted, with the status
                // code and the server's text in the message.
                throw IllegalStateException("HTTP ${resp.code}: ${resp.body?.string().orEmpty()}")
            }
            // Lines are read lazily as they arrive, blank lines are skipped, and a missing body
            // yields no events. Each remaining line must be one complete event, since a line that
            // fails to decode throws and ends the flow.
            resp.body?.charStream()?.buffered()?.lineSequence().orEmpty().filter { it.isNotBlank() }.forEach { line ->
            val event = json.decodeFromString(BooksExtractorStreamEventDto.serializer(), line)
            // Books are looked for only when data is a JSON object; any other data, or an object
            // without a books key, leaves this null.
            val books = (event.data as? JsonObject)?.get("books")
            emit(
                when {
                    // Checked first, so a line with books becomes a Result whatever its step, even
                    // "error".
                    books != null -> DraletraAiStreamEvent.Result(
                        VideoBooksExtractorConverter.toBookModels(
                            json.decodeFromJsonElement(ListSerializer(BooksExtractorBookDto.serializer()), books),
                        ),
                    )
                    // For example, an event with step "error" and no books becomes an Error
                    // carrying its message, while any other step, such as "searching", becomes
                    // Progress with that step and message.
                    event.step == "error" -> DraletraAiStreamEvent.Error(event.message)
                    else -> DraletraAiStreamEvent.Progress(event.step, event.message)
                },
            )
        }
        }
    }.flowOn(ioDispatcher)

    // The photo (a data URL) goes as a photo_books request, answered in streamBooks' event stream;
    // an error event fails the flow.
    override fun extractBooks(url: String): Flow<PhotoExtractionProgress> =
        streamEvents("{\"type\": \"photo_books\", \"image\": ${Json.encodeToString(String.serializer(), url)}}").map { event ->
        when (event) {
            is DraletraAiStreamEvent.Result -> PhotoExtractionProgress.Completed(event.books)
            is DraletraAiStreamEvent.Progress -> PhotoExtractionProgress.StepUpdate(event.step, event.message)
            is DraletraAiStreamEvent.Error -> throw IllegalStateException(event.message)
        }
    }

    override fun streamResponse(prompt: String): Flow<String> {
        return flow<String> {
        }.flowOn(ioDispatcher)
    }

    /**
     * Sends a chat message, JSON-encoded so quotes or line breaks in it can't break the payload.
     * The classified envelope maps to a result: chat text, recommended books, or NoResponse for
     * errors, definitions and unknown kinds.
     */
    override suspend fun sendMessage(message: String): TorveRenResult {
        val payload = """
            {
              "type": "chat",
              "message": ${Json.encodeToString(String.serializer(), message)}
            }
        """.trimIndent()

        // Throws on a non-success status, and the decode throws on a body that isn't a valid
        // envelope; neither is caught here.
        val body = postRequest(payload)
        val envelope = json.decodeFromString(OpenAIEnvelope.serializer(), body)
        return when (val response = parseEnvelope(envelope)) {
            is OpenAIResponse.ChatTextResponse -> TorveRenResult.ChatResponse(envelope.text!!)

            is OpenAIResponse.BookRecommendationsResponse -> {
                // Each recommendation becomes a new BookModel. Its cover comes from the first
                // usable source in this order: the given cover link, an isbn13 link, an isbn10
                // link. With none of them, the cover stays null.
                val books = envelope.data!!.results.map { book ->
                    BookModel().apply {

                        // A fresh random id, so recommended books never share an id with each
                        // other or with books already stored.
                        localId = UUID.randomUUID().toString()
                        name = book.title
                        author = book.author

                        // Skip blank or placeholder covers and fall back to an Open Library cover by ISBN
                        coverUrl = book.coverImageUrl
                            ?.takeIf { url ->
                                !url.isNullOrBlank() &&
                                !url.contains(Regex("(^|\\.)example\\.com(/|$)"))
                            }
                            ?: book.isbn13?.let { isbn ->
                                "https://covers.openlibrary.org/b/isbn/$isbn-L.jpg"
                            }
                            ?: book.isbn10?.let { isbn10 ->
                                "https://covers.openlibrary.org/b/isbn/$isbn10-L.jpg"
                            }

                        totalPages = book.pages

                        // Genres are copied into a new RealmList; missing genres give an empty
                        // list.
                        genres = RealmList<String>().apply { addAll(book.genres ?: emptyList()) }

                        // The 13-digit ISBN wins when both are present.
                        isbn = book.isbn13 ?: book.isbn10
                        publisher = book.publisher

                    }
                }
                // The list is copied into an ArrayList alongside the server's message.
                TorveRenResult.BookRecommendations(envelope.data.message, ArrayList(books))
            }


            else -> TorveRenResult.NoResponse
        }


    }


    override fun getRecommendations(imageUrl: String): Flow<TorveRenResult> {
        return flow {
            emit(TorveRenResult.NoResponse)
        }.flowOn(ioDispatcher)
    }


    /**
     * Asks for the meaning of a word in the given language. The result is the definition text only
     * for a definition answer, and null for an error or any other kind. A definition answer
     * without text gives an empty string, because parseEnvelope fills it in.
     */
    override suspend fun fetchDefinition(
        word: String,
        language: String
    ): String? {
        val payload = """
            {
              "type": "definition",
              "word": ${Json.encodeToString(String.serializer(), word)},
              "language": ${Json.encodeToString(String.serializer(), language)}
            }
        """.trimIndent()

        // Network and decode failures reach the caller as exceptions, not as null.
        val body = postRequest(payload)
        val envelope = json.decodeFromString(OpenAIEnvelope.serializer(), body)

        return when (val response = parseEnvelope(envelope)) {
            is OpenAIResponse.DefinitionResponse -> response.definition
            else -> null
        }

    }

    /**
     * Suspends until the ID token is available. Every request, streaming or not, is built here.
     */
    private suspend fun buildRequest(payload: String): Request {
        // Needs a signed-in user: with none, the !! throws before any request is sent.
        val firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // Without a forced refresh, Firebase returns the cached token and fetches a new one only
        // when it has expired.
        val tokenResult = firebaseUser
            .getIdToken(/* forceRefresh = */ false)
            .await()
        // A null token also throws here.
        val idToken = tokenResult.token!!

        // The assistant API (https://assistant-api.example) can't be had: the setting points at this machine.
        val url = System.getProperty("draletra.assistant.url", "http://127.0.0.1:8090/")
        val mediaType = "application/json".toMediaType()

        // The token goes as a Bearer credential. The endpoint is whatever the system property
        // gives, else the local default.
        return Request.Builder()
            .url(url)
            .method("POST", payload.toRequestBody(mediaType))
            .addHeader("Authorization", "Bearer $idToken")
            .build()
    }

    /**
     * Runs the call synchronously on the calling thread and returns the body text.
     */
    suspend fun postRequest(payload: String): String {
        val request = buildRequest(payload)

        // The body is read before the status check, so a failed call's exception message includes
        // the server's text. An empty or missing body reads as an empty string.
        return httpClient.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                throw IllegalStateException("HTTP ${resp.code}: $text")
            }
            text
        }
    }

    companion object {

        /**
         * Classifies an envelope without throwing. For example, ok false with no error text gives
         * ErrorResponse("Unknown error"), and ok true with kind "definition" but no definition
         * gives a DefinitionResponse with an empty definition.
         */
        fun parseEnvelope(envelope: OpenAIEnvelope): OpenAIResponse {
            if (!envelope.ok) {
                return OpenAIResponse.ErrorResponse(error = envelope.error ?: "Unknown error")
            }

            // A missing kind and an unrecognised kind both end as ErrorResponse("Unknown kind").
            val kind = envelope.kind ?: return OpenAIResponse.ErrorResponse(error = "Unknown kind")

            return when (kind) {
                "chat_text" -> {
                    // A missing uid or text becomes an empty string, the same defaulting used for
                    // the other known kinds.
                    OpenAIResponse.ChatTextResponse(
                        kind = kind,
                        uid = envelope.uid ?: "",
                        text = envelope.text ?: ""
                    )
                }

                "book_recommendations" -> {
                    // Missing data becomes an empty recommendation set with a blank message, so
                    // this branch always has data.
                    OpenAIResponse.BookRecommendationsResponse(
                        kind = kind,
                        uid = envelope.uid ?: "",
                        data = envelope.data ?: BlooBookRecommendationsResponse(
                            message = "",
                            results = emptyList()
                        )
                    )
                }

                "definition" -> {
                    OpenAIResponse.DefinitionResponse(
                        kind = kind,
                        uid = envelope.uid ?: "",
                        definition = envelope.definition ?: ""
                    )
                }

                else -> OpenAIResponse.ErrorResponse(error = "Unknown kind")
            }
        }


    }
}
