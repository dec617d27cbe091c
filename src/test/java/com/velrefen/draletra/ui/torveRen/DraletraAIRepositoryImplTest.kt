/*
 * Runs the TorveRen chat against AssistantApiStub, a local server started before each test. Its
 * address is published under the draletra.assistant.url system property and cleared afterwards.
 * Three tests call DraletraAIRepositoryImpl directly and compare the parsed results. One opens
 * TorveRenDialogFragment with the app's Koin setup and follows messages, replies and the diamond
 * balance in Realm. One calls parseEnvelope on hand-built envelopes. FirebaseAuth signs in
 * anonymously before each test and signs out after it.
 */
package com.velrefen.draletra.ui.torveRen

import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.google.firebase.auth.FirebaseAuth
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.waitFor
import io.realm.Realm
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The TorveRen chat (job 44) against the assistant API's loopback stand-in: its screen on the app's Koin and the repository. */
@RunWith(RobolectricTestRunner::class)
class DraletraAIRepositoryImplTest {
    /**
     * Port 0 lets the system choose a free port, so stub.url means something only after start().
     */
    private val stub = AssistantApiStub(port = 0)
    /**
     * Built by hand with both converters and Dispatchers.IO, so the direct tests use this instance
     * rather than the screen's.
     */
    private val repository = DraletraAIRepositoryImpl(BlooBookRecommendationsConverter(), VideoBooksExtractorConverter(), Dispatchers.IO)

    @Before
    fun start() {
        stub.start()
        // Set after start, so the URL carries the port that was actually chosen.
        System.setProperty("draletra.assistant.url", stub.url)
        // signInAnonymously returns a Task and completes later; tests that need the user wait for
        // currentUser.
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
    fun theChatShowsEachMessageAndItsReplyAndCharges50DiamondsForEach() {
        // 100 diamonds pays for exactly two messages at 50 each, so the balance should reach 0
        // after the second reply.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = 100, unlockedBooks = 0, wasDataCombined = true)) } }
        waitFor { FirebaseAuth.getInstance().currentUser != null }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val chat = TorveRenDialogFragment().also { it.show(activity.supportFragmentManager, "chat") }
        waitFor { chat.view != null }
        // A balance text of 100 shows the dialog has read the Realm row written above.
        waitFor { chat.binding!!.availableDiamondsTv.text.toString() == "100" }
        fun send(message: String) {
            chat.binding!!.messageInput.setText(message)
            chat.binding!!.sendBtn.performClick()
        }
        fun rows() = chat.adapter!!.currentList

        send("Hello Bloo")
        // The first reply is awaited before the second send, so the two requests never overlap.
        waitFor { rows().any { it is TorveRenFlatUi.BlooMessageItem && it.msg.message == "Hello! What are you reading at the moment?" } }
        assertTrue(rows().any { it is TorveRenFlatUi.SenderMessageItem && it.msg.message == "Hello Bloo" })
        send("Can you recommend a fantasy book?")
        // Both conditions must hold: the second charge has landed and no searching row is left, so
        // the second reply has arrived.
        waitFor { chat.binding!!.availableDiamondsTv.text.toString() == "0" && rows().none { it is TorveRenFlatUi.SearchingItem } }
        assertTrue(rows().any { it is TorveRenFlatUi.SenderMessageItem && it.msg.message == "Can you recommend a fantasy book?" })
        // The balance is also read back from Realm, so the charge was stored and not only shown.
        assertEquals(0, Realm.getDefaultInstance().use { it.where(StorePrefsModel::class.java).findFirst()!!.diamonds })
    }

    @Test
    fun recommendationsBecomeBooksWithAnOpenLibraryCover() = runBlocking {
        val result = repository.sendMessage("Can you recommend a fantasy book?") as TorveRenResult.BookRecommendations
        assertEquals(listOf("The Hobbit", "A Wizard of Earthsea"), result.books.map { it.name })
        val hobbit = result.books.first()
        // The ISBN from the answer is kept as it is, and the cover address below is built from it
        // with the large-size suffix.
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
        // An envelope with ok false keeps its error text in the ErrorResponse.
        assertEquals(OpenAIResponse.ErrorResponse(error = "quota"), DraletraAIRepositoryImpl.parseEnvelope(OpenAIEnvelope(ok = false, kind = "chat_text", error = "quota")))
        // An envelope marked ok but with a kind the parser doesn't handle also becomes an
        // ErrorResponse rather than throwing.
        assertTrue(DraletraAIRepositoryImpl.parseEnvelope(OpenAIEnvelope(ok = true, kind = "poem")) is OpenAIResponse.ErrorResponse)
    }
}
