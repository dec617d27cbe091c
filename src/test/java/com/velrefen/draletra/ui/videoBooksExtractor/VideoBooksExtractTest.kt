/*
 * Tests the video books extractor. A video link reaches VideoBooksExtractorDialogFragment by
 * typing and tapping extract, as a url argument, or as a share intent handed to
 * DeepLinkHandlerApi. The books AssistantApiStub returns for it appear in an
 * ImportedBooksDialogFragment on the activity's fragment manager, where they can be removed or
 * saved to Realm. Other tests check that unwired views are hidden, that no shown text is blank,
 * and that close dismisses the dialog. Each test starts the stub and points the system property at
 * it; afterwards it stops the stub, clears the property and signs out.
 */
package com.velrefen.draletra.ui.videoBooksExtractor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.google.firebase.auth.FirebaseAuth
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.deeplink.DeepLinkHandlerApi
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.runBlocking
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 50, the video books extractor: a shared link's books (from the AI API stand-in) pass to the imported-books screen and are saved. */
@RunWith(RobolectricTestRunner::class)
class VideoBooksExtractTest {
    private val stub = AssistantApiStub(port = 0)

    @Before
    fun start() {
        stub.start()
        System.setProperty("draletra.assistant.url", stub.url)
    }

    @After
    fun stop() {
        stub.stop()
        System.clearProperty("draletra.assistant.url")
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Each call opens a fresh Realm file, so no other test's saved books count. The subscription
     * state is set before any screen is built, and the anonymous sign-in is awaited before the
     * activity exists.
     */
    private fun signedInActivity(): FragmentActivity {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("extractor-${UUID.randomUUID()}").build())
        // A subscriber, so the books aren't held back by the free library's limit.
        GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
        FirebaseAuth.getInstance().signInAnonymously()
        waitFor { FirebaseAuth.getInstance().currentUser != null }
        // The Material3 theme is applied before setup, so the dialogs' Material views inflate.
        return Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
    }

    @Test
    fun aPastedLinkIsExtractedWithTheExtractButton() {
        val activity = signedInActivity()
        val extractor = VideoBooksExtractorDialogFragment().also { it.show(activity.supportFragmentManager, "extractor") }
        waitFor { extractor.view != null }
        extractor.binding.urlInput.setText("https://www.tiktok.com/@reader/video/1")
        extractor.binding.extractBtn.performClick()
        // The imported-books screen is looked up on the activity's own fragment manager, not the
        // extractor's child manager.
        fun imported() = activity.supportFragmentManager.fragments.filterIsInstance<ImportedBooksDialogFragment>().firstOrNull()
        waitFor { imported()?.view != null }
        waitFor { imported()!!.books.map { it.name } == listOf("The Hobbit", "The Shining") }

        // Each extracted book's row says Remove on the control that takes the book off the list.
        val list = imported()!!.binding.booksList
        // Idling inside the condition lets the list lay out its rows between checks until both are
        // attached.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); list.childCount == 2 }
        // The first row's control is found by id and checked through the description it gives
        // accessibility services.
        val remove = list.getChildAt(0).findViewById<View>(com.twodoor.draletra.R.id.image_view_2)
        assertEquals("Remove", remove.contentDescription?.toString())
        remove.performClick()
        // Removing the first row leaves only the second book.
        waitFor { imported()!!.books.map { it.name } == listOf("The Shining") }
    }

    @Test
    fun aLinkSharedWhileTheAppRunsIsExtractedInTheNextMainScreen() {
        signedInActivity()
        // The user is marked onboarded before MainActivity starts, and tabsLoaded is awaited so
        // the first main screen is fully up before it is torn down.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val running = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { running.get().tabsLoaded }
        shadowOf(Looper.getMainLooper()).idle()
        // The share sheet's intent reaches the splash while the main screen closes and a new one opens.
        running.pause().stop().destroy()
        // The intent reaches the handler while no MainActivity exists, so the link has to be kept
        // until the next main screen is created.
        GlobalContext.get().get<DeepLinkHandlerApi>()
            .onNewIntent(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.tiktok.com/@reader/video/1"))
        // Only this new activity is searched for the imported-books screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun imported() = main.supportFragmentManager.fragments.filterIsInstance<ImportedBooksDialogFragment>().firstOrNull()
        waitFor { imported()?.view != null }
        waitFor { imported()!!.books.map { it.name } == listOf("The Hobbit", "The Shining") }
    }

    /** A shared link the extractor refuses (no books) leaves the link field and no progress on screen. */
    @Test
    fun aRefusedLinkLeavesNoProgressOnScreen() {
        val activity = signedInActivity()
        // A url argument starts extraction without a tap, and this link is one that yields no
        // books.
        val extractor = VideoBooksExtractorDialogFragment().apply { arguments = bundleOf("url" to "https://www.youtube.com/watch?v=none") }
        extractor.show(activity.supportFragmentManager, "extractor")
        // Waiting for the Input state means the refusal has been handled, not merely that the view
        // exists.
        waitFor { extractor.view != null && extractor.viewModel.uiState.value is VideoBooksExtractorViewModel.UiState.Input }
        shadowOf(Looper.getMainLooper()).idle()

        val binding = extractor.binding
        assertTrue(binding.urlInput.isShown)
        // All five progress views are checked, so none may remain visible after the refusal.
        assertFalse(listOf(binding.progressText, binding.progressMessage, binding.progressTV, binding.progressBar, binding.progress).any { it.isShown })
    }

    /** The close the first commit binds as closeBtn is the dialog's one cancel control, and it closes the dialog. */
    @Test
    fun theDialogsCloseClosesIt() {
        val activity = signedInActivity()
        val extractor = VideoBooksExtractorDialogFragment().also { it.show(activity.supportFragmentManager, "extractor") }
        waitFor { extractor.view != null }
        extractor.binding.closeBtn.performClick()
        // dialog becomes null only once the dismissal has been processed, which needs the main
        // looper to run.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); extractor.dialog == null }
    }

    /** The illustration and books view, which nothing of this version shows or wires, are not shown. */
    @Test
    fun theDialogShowsNoUnwiredIllustrationOrBooksView() {
        // signedInActivity is called inline, so this test still gets its own Realm file and
        // sign-in.
        val extractor = VideoBooksExtractorDialogFragment().also { it.show(signedInActivity().supportFragmentManager, "extractor") }
        waitFor { extractor.view != null }
        assertFalse(extractor.binding.illustrationView.isShown || extractor.binding.viewBooks.isShown)
    }

    /** Every text the dialog shows reads words (its title and description); logoTV, which nothing fills, is not shown. */
    @Test
    fun eachTextTheDialogShowsReadsWords() {
        val extractor = VideoBooksExtractorDialogFragment().also { it.show(signedInActivity().supportFragmentManager, "extractor") }
        waitFor { extractor.view != null }
        shadowOf(Looper.getMainLooper()).idle()
        // This walk descends into every ViewGroup, list rows included.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // EditTexts are left out, since an empty input field is expected.
        val blank = views(extractor.binding.root).filter { it is TextView && it !is EditText && it.isShown && it.text.isBlank() }
        assertEquals(emptyList<View>(), blank)
    }

    @Test
    fun theBooksOfASharedVideoAreExtractedAndSaved() {
        val activity = signedInActivity()

        // The share sheet's link reaches the extractor as its "url" argument (DeepLinkActionCollector).
        val extractor = VideoBooksExtractorDialogFragment().apply { arguments = bundleOf("url" to "https://www.tiktok.com/@reader/video/1") }
        extractor.show(activity.supportFragmentManager, "extractor")
        fun imported() = activity.supportFragmentManager.fragments.filterIsInstance<ImportedBooksDialogFragment>().firstOrNull()
        // No tap on extract here: the url argument alone leads to the imported-books screen.
        waitFor { imported()?.view != null }
        val screen = imported()!!
        waitFor { screen.books.map { it.name } == listOf("The Hobbit", "The Shining") }

        screen.binding.saveBooksButton.clickButton()
        // The names are compared as a set of non-null names, so save order and nameless rows don't
        // matter; each check idles the main looper so the save can run.
        waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            Realm.getDefaultInstance().use { realm -> realm.where(BookModel::class.java).findAll().mapNotNull { it.name }.toSet() } ==
                setOf("The Hobbit", "The Shining")
        }
    }
}
