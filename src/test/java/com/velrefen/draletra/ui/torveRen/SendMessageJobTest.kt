/*
 * Exercises the TorveRen chat at two levels. The first three tests build TorveRenViewModel by hand
 * over a real repository that talks to AssistantApiStub and a Store double. They run
 * SendMessageJob and read the single UiState replayed on uiEvents, plus any preferences merged
 * into the store, which pins down the 50-diamond price. The other tests show
 * TorveRenDialogFragment in a Material3-themed activity and inspect its view tree: which views are
 * visible, how recommendation rows react to a saved book, and where the balance, list and message
 * field sit.
 */
package com.velrefen.draletra.ui.torveRen

import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.data.draletraAi.DraletraAIRepositoryImpl
import com.velrefen.draletra.ui.torveRen.domain.usecase.SendTorveRenMessageUseCase
import com.velrefen.draletra.ui.torveRen.presentation.SendMessageJob
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenViewModel
import com.velrefen.draletra.ui.torveRen.presentation.mapper.TorveRenUiMapper
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Job 44: a chat message sent from the TorveRen screen's view model, answered by the assistant stand-in. */
@RunWith(RobolectricTestRunner::class)
class SendMessageJobTest {
    /**
     * Port 0 makes the system pick a free port; the url is published as a system property in start
     * and cleared in stop.
     */
    private val stub = AssistantApiStub(port = 0)

    /** The store's preferences only; any other store call fails the test. */
    private class Store(val prefs: StorePrefsModel) : StoreRepository by (Proxy.newProxyInstance(
        StoreRepository::class.java.classLoader, arrayOf(StoreRepository::class.java)
    ) { _, method, _ -> throw AssertionError("unexpected store call ${method.name}") } as StoreRepository) {
        // Kotlin delegation forwards every StoreRepository member not overridden here to a
        // reflective Proxy whose handler throws AssertionError. This field records what the view
        // model writes back and stays null when nothing is charged.
        var merged: StorePrefsModel? = null
        // Returns the same object on every call, so the view model sees the starting balance each
        // test sets.
        override suspend fun getStorePrefs() = prefs
        override suspend fun mergeStorePreferences(storePrefs: StorePrefsModel) { merged = storePrefs }
    }

    /**
     * Wires the view model as the screen would, but with a repository built here and the Store
     * double in place of the real store.
     */
    private fun viewModel(store: Store) = TorveRenViewModel(
        SendTorveRenMessageUseCase(DraletraAIRepositoryImpl(BlooBookRecommendationsConverter(), VideoBooksExtractorConverter(), Dispatchers.IO)),
        TorveRenUiMapper(ApplicationProvider.getApplicationContext()),
        store,
    )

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
    fun recommendationsAreShownAndCostFiftyDiamonds() = runBlocking {
        val store = Store(StorePrefsModel().apply { diamonds = 120 })
        val vm = viewModel(store)

        // SendMessageJob runs inside runBlocking, and the assertions read the store and uiEvents
        // right after it.
        SendMessageJob(vm, "Please recommend a mystery").run()

        // 120 diamonds minus the 50-diamond price gives the 70 merged into the store.
        assertEquals(70, store.merged?.diamonds)
        // replayCache.single() fails unless uiEvents retained exactly one UiState, and here it
        // must be SubmitMessages.
        val items = (vm.uiEvents.replayCache.single() as TorveRenViewModel.UiState.SubmitMessages).uiItems
        assertTrue(items.first() is TorveRenFlatUi.SenderMessageItem)
        // Only RecommendationsBook rows are compared, so other rows in the list don't affect this
        // check.
        assertEquals(listOf("The Moonstone"), items.filterIsInstance<TorveRenFlatUi.RecommendationsBook>().map { it.book.name })
        assertTrue(items.none { it is TorveRenFlatUi.SearchingItem })
    }

    @Test
    fun anUnansweredMessageGetsTheNoAnswerReplyAndCostsNothing() = runBlocking {
        // 50 diamonds exactly meets the price, so the message is sent; the unanswered reply must
        // then leave the balance unwritten.
        val store = Store(StorePrefsModel().apply { diamonds = 50 })
        val vm = viewModel(store)

        SendMessageJob(vm, "Which poems suit a rainy autumn?").run()

        assertEquals(null, store.merged)
        val items = (vm.uiEvents.replayCache.single() as TorveRenViewModel.UiState.SubmitMessages).uiItems
        // The no-answer row comes last, after the sender's message.
        assertTrue(items.last() is TorveRenFlatUi.NoResponseItem)
    }

    @Test
    fun tooFewDiamondsSendNothing() = runBlocking {
        // One diamond short of the 50-diamond price, so nothing is sent.
        val store = Store(StorePrefsModel().apply { diamonds = 49 })
        val vm = viewModel(store)

        SendMessageJob(vm, "Hello").run()

        // The only emitted state is NotEnoughDiamonds, with no message list.
        assertEquals(TorveRenViewModel.UiState.NotEnoughDiamonds, vm.uiEvents.replayCache.single())
        assertEquals(null, store.merged)
        // The refused message is not added to the view model's list either.
        assertTrue(vm.messages.isEmpty())
    }

    /** The chat sheet shows one message list, no bare box and no blank text: the views its code fills and wires, its header's words. */
    @Test
    fun theChatSheetShowsOnlyViewsThatWorkOrRead() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val sheet = TorveRenDialogFragment().also { it.show(activity.supportFragmentManager, "chat") }
        waitFor { sheet.view != null }
        // The header's balance and other views are filled by main-thread work, so queued tasks run
        // before the tree is walked.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's own views; the list's items are the list's.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.takeIf { it !is RecyclerView }?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Flags any visible view that is the RecyclerView, a plain View of exactly that class, or
        // a non-editable TextView with blank text. The javaClass comparison keeps View subclasses
        // out of the bare-box check.
        fun shown() = views(sheet.binding.root).filter { it.isShown && (it is RecyclerView || it.javaClass == View::class.java || (it is TextView && it !is EditText && it.text.isBlank())) }
        waitFor { sheet.binding.availableDiamondsTv.text.isNotBlank() }
        // The list itself is the one expected hit, so any other shown bare box or blank text fails
        // the test.
        assertEquals(listOf<View>(sheet.binding.messagesRv), shown())
    }

    /** A recommended book saved from the add form reads "Book added" and takes no tap, one book after the other. */
    @Test
    fun aRecommendedBookSavedFromTheFormReadsBookAdded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val sheet = TorveRenDialogFragment().also { it.show(activity.supportFragmentManager, "chat") }
        waitFor { sheet.view != null }
        // Rows are added straight to the view model's list instead of through a send, so no
        // diamonds are spent and no request is made.
        val vm = sheet.viewModel
        listOf("The Hobbit", "A Wizard of Earthsea").forEach { title ->
            val book = BookModel().apply { localId = title; name = title; author = "A"; totalPages = 200 }
            vm.messages.add(TorveRenFlatUi.RecommendationsBook(book.localId!!, book))
        }
        // The sheet collects on the main thread, so the emit waits on it rather than blocking it.
        sheet.lifecycleScope.launch { vm.uiEvents.emit(TorveRenViewModel.UiState.SubmitMessages(vm.messages)) }
        val rv = sheet.binding.messagesRv
        // Reads the add_book_tv of each laid-out row; rows without that view are dropped by
        // mapNotNull.
        fun rows() = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.add_book_tv) }
        fun forms() = sheet.childFragmentManager.fragments.filterIsInstance<AddBookDialogFragment>()
        // The rows are handled one after the other, and the final check shows the first keeps its
        // label after the second is saved.
        for (i in 0..1) {
            waitFor { rows().size == 2 }
            rows()[i].performClick()
            waitFor { forms().isNotEmpty() }
            val form = forms().single()
            // What the form's BookSaved state does with the saved book.
            form.callback?.invoke(form.viewModel.book)
            form.dismiss()
            // The test waits for both the form to close and the row to be relabelled, so the next
            // click finds no open form.
            waitFor { forms().isEmpty() && rows()[i].text == "Book added" }
        }
        assertEquals(listOf("Book added", "Book added"), rows().map { it.text.toString() })
        // A second tap on a row already marked added must not open the add form again.
        rows()[0].performClick()
        // Idling runs any transaction the tap might have queued before forms() is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(forms().isEmpty())
    }

    /** The balance stands after its name, and the message list takes the room between the balance and the message field. */
    @Test
    fun theBalanceIsNamedAndTheListTakesTheRoom() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val sheet = TorveRenDialogFragment().also { it.show(activity.supportFragmentManager, "chat") }
        // A non-zero list height means layout has run, so the positions compared below are real.
        waitFor { sheet.view != null && sheet.binding.availableDiamondsTv.text.isNotBlank() && sheet.binding.messagesRv.height > 0 }
        val b = sheet.binding
        // The label is looked up by its text among the root's direct children.
        val name = (b.root as ViewGroup).children.first { it is TextView && it.text.toString() == "Diamonds" }
        // right not past left puts the label before the balance, and bottom below top makes their
        // vertical spans overlap, so both sit on one line.
        assertTrue(name.right <= b.availableDiamondsTv.left && name.bottom > b.availableDiamondsTv.top)
        // Balance above the list and the list above the input: the list fills the space between
        // them.
        assertTrue(b.availableDiamondsTv.bottom <= b.messagesRv.top && b.messagesRv.bottom <= b.messageInput.top)
    }
}
