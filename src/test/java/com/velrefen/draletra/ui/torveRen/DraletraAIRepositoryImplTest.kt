package com.velrefen.draletra.ui.torveRen

import com.google.firebase.auth.FirebaseAuth
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.data.draletraAi.DraletraAIRepositoryImpl
import com.velrefen.draletra.ui.torveRen.data.models.OpenAIEnvelope
import com.velrefen.draletra.ui.torveRen.data.models.OpenAIResponse
import com.velrefen.draletra.ui.torveRen.domain.models.TorveRenResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TorveRen chat (job 44) against the assistant API's loopback stand-in. */
@RunWith(RobolectricTestRunner::class)
class DraletraAIRepositoryImplTest {
    private val stub = AssistantApiStub(port = 0)
    private val repository = DraletraAIRepositoryImpl(BlooBookRecommendationsConverter(), VideoBooksExtractorConverter(), Dispatchers.IO)

    @Before
    fun start() {
        stub.start()
        System.setProperty("draletra.assistant.url", stub.url)
        FirebaseAuth.getInstance().signInAnonymously()
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("draletra.assistant.url")
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun chatAnswerBecomesAChatResponse() = runBlocking {
        val result = repository.sendMessage("Hello Bloo")
        assertEquals(TorveRenResult.ChatResponse("Hello! What are you reading at the moment?"), result)
    }

    @Test
    fun recommendationsBecomeBooksWithAnOpenLibraryCover() = runBlocking {
        val result = repository.sendMessage("Can you recommend a fantasy book?") as TorveRenResult.BookRecommendations
        assertEquals(listOf("The Hobbit", "A Wizard of Earthsea"), result.books.map { it.name })
        val hobbit = result.books.first()
        assertEquals("9780261102217", hobbit.isbn)
        assertEquals("https://covers.openlibrary.org/b/isbn/9780261102217-L.jpg", hobbit.coverUrl)
        assertEquals(310, hobbit.totalPages)
    }

    @Test
    fun definitionIsReadFromItsEnvelope() = runBlocking {
        assertEquals("A book, especially a large, heavy, scholarly one.", repository.fetchDefinition("tome", "en"))
    }

    @Test
    fun failedOrUnknownEnvelopesAreErrors() {
        assertEquals(OpenAIResponse.ErrorResponse(error = "quota"), DraletraAIRepositoryImpl.parseEnvelope(OpenAIEnvelope(ok = false, kind = "chat_text", error = "quota")))
        assertTrue(DraletraAIRepositoryImpl.parseEnvelope(OpenAIEnvelope(ok = true, kind = "poem")) is OpenAIResponse.ErrorResponse)
    }
}
