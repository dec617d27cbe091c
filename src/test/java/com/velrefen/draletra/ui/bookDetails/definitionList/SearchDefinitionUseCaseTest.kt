/*
 * Runs the definition search use case against an assistant stub that is started before each test
 * and stopped after it. One test checks a word the stub knows and one checks a word it does not.
 * The stub's url is published as a system property and an anonymous Firebase sign-in is begun, and
 * both are undone after each test.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import com.google.firebase.auth.FirebaseAuth
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.ui.bookDetails.definitionList.models.DefinitionSearchState
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.SearchDefinitionUseCase
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.data.draletraAi.DraletraAIRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Word definitions (job 24): the add-definition search through the assistant API's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchDefinitionUseCaseTest {
    /**
     * Built with port 0; the tests read the url from the stub after start().
     */
    private val stub = AssistantApiStub(port = 0)
    private val search = SearchDefinitionUseCase(
        DraletraAIRepositoryImpl(BlooBookRecommendationsConverter(), VideoBooksExtractorConverter(), Dispatchers.IO)
    )

    @Before
    fun start() {
        stub.start()
        // Set after start() so the url is known, and cleared in stop() so it cannot carry over
        // into other tests.
        System.setProperty("draletra.assistant.url", stub.url)
        // The sign-in call is not awaited here.
        FirebaseAuth.getInstance().signInAnonymously()
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("draletra.assistant.url")
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun aKnownWordComesBackWithItsDefinition() = runBlocking {
        // The cast fails the test if any other state comes back.
        val state = search.search("tome", "en") as DefinitionSearchState.DefinitionFound
        assertEquals("A book, especially a large, heavy, scholarly one.", state.definition)
    }

    @Test
    fun aWordWithoutAnAnswerIsNotFound() = runBlocking {
        // A word the stub has no answer for must yield DefinitionNotFound.
        assertEquals(DefinitionSearchState.DefinitionNotFound, search.search("qwzxv", "en"))
    }
}
