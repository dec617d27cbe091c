/*
 * Drives the readathon screens under Robolectric: the progress tab's readathons list, a
 * readathon's page, the add form with its goal and prompt dialogs, the e-mail dialog used to
 * register, and swipe-to-delete in the list. Some tests start MainActivity for an onboarded user,
 * with the API server listening on the port of the draletra_api_url setting. Others host the page
 * alone in a Material-themed FragmentActivity, with the model passed in its arguments. Tests that
 * store readathons first point Realm's default configuration at a fresh, uniquely named file. Rows
 * inside RecyclerViews are forced through measure and layout before they are clicked.
 */
package com.velrefen.draletra.ui.calrenix

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenixImpl
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixGoalDialog
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixPromptDialog
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.waitFor
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.ui.calrenix.main.CalrenixListItem
import com.velrefen.draletra.ui.calrenix.main.CalrenixMainViewModel
import com.velrefen.draletra.ui.calrenix.main.CalrenixSwipeHandler
import androidx.recyclerview.widget.ItemTouchHelper
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.graphics.Bitmap
import app.calrenix.CalrenixDateCallback
import app.calrenix.CalrenixGoalsCallback
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.main.ReadathonsFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletraapistub.RewardCodesStub
import java.net.URI
import org.junit.After
import org.koin.core.context.GlobalContext
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * Job 45, readathons: the progress tab's readathons list shows the API's active readathon (the REST stand-in
 * at the `draletra_api_url` setting); its page joins with an e-mail (a bad one refused). A stored readathon
 * joined through its page is stored as registered.
 */
@RunWith(RobolectricTestRunner::class)
class CalrenixJoinTest {
    /**
     * This runs when the test instance is created, which JUnit does once per test method. The port
     * comes from the draletra_api_url string, so the app's requests to that URL reach this server.
     */
    private val api = RewardCodesStub(URI(ApplicationProvider.getApplicationContext<Context>().getString(R.string.draletra_api_url)).port).start()

    /**
     * Stops the server after each test, so the next instance can start its own server on the same
     * port.
     */
    @After
    fun stop() = api.stop()

    /**
     * Scrolls to the position, then measures and lays the list out at 1080 by 20,000 pixels, tall
     * enough that the row gets a view holder. The !! fails the test if the row is still unbound.
     */
    private fun laidOut(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** An onboarded user's progress tab, its buttons row's "Readathons" tapped. */
    private fun openReadathons(): MainActivity {
        // The onboarding flag is written before MainActivity is built, so the activity starts as
        // it would for an onboarded user.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The bottom navigation is switched only after tabsLoaded is true. The progress fragment
        // is then found again through each progress() call, because it may not exist yet.
        waitFor { main.tabsLoaded }
        main.binding.bottomNavigation.selectedItemId = R.id.progress_menu_item
        fun progress() = main.shownInTab() as? ProgressScreenFragment
        // The Buttons item's index is read only after that item has appeared in the adapter. Its
        // row is then laid out so readathonsTv exists to be clicked.
        waitFor { progress()?.adapter?.items?.any { it is ProgressScreenItemView.Buttons } == true }
        val cards = progress()!!.requireView().findViewById<RecyclerView>(R.id.progress_screen_rv)
        laidOut(cards, progress()!!.adapter!!.items.indexOfFirst { it is ProgressScreenItemView.Buttons })
            .findViewById<View>(R.id.readathonsTv).performClick()
        return main
    }

    @Test
    fun theReadathonsListShowsTheActiveReadathonWhosePageJoinsWithAValidEmail() {
        val main = openReadathons()

        // The list: the active readathon under its header, from the session cache's fetch.
        waitFor { main.shownInTab() is ReadathonsFragment }
        val list = main.shownInTab() as ReadathonsFragment
        waitFor { list.adapter.currentList.any { it is CalrenixListItem.Item && it.model.calrenixName == "Winter read" } }
        // The header must be the first item and carry ACTIVE status, with the readathon's row
        // after it; that is why position 1 is tapped next.
        assertEquals(CalrenixStatus.ACTIVE, (list.adapter.currentList.first() as CalrenixListItem.Header).status)

        // A tap on its row opens its page.
        laidOut(list.binding.recyclerView, 1).performClick()
        waitFor { main.shownInTab() is CalrenixPageFragment }
        val page = main.shownInTab() as CalrenixPageFragment
        assertEquals("Winter read", page.binding!!.calrenixNameTv.text.toString())

        // Signed out, register asks for the e-mail: a bad one is refused and the dialog stays.
        page.binding!!.calrenixRegisterBtn.performClick()
        // The dialog is looked up again on each call, because it is created after the click and
        // removed after a valid submit. Null means it is not showing.
        fun emailDialog() = page.childFragmentManager.fragments.filterIsInstance<EnterEmailDialog>().firstOrNull()
        waitFor { emailDialog()?.view != null }
        emailDialog()!!.binding.emailInput.setText("reader-at-example")
        emailDialog()!!.binding.submitButton.performClick()
        // The address without an @ must put the invalid_email error on the input and keep the
        // dialog open for the second attempt.
        assertEquals(page.getString(R.string.invalid_email), emailDialog()!!.binding.emailInput.error?.toString())
        emailDialog()!!.binding.emailInput.setText("reader@example.org")
        emailDialog()!!.binding.submitButton.performClick()
        // Both conditions must hold: the dialog is gone, and the session cache's readathon is
        // flagged registered.
        waitFor { emailDialog() == null && GlobalContext.get().get<SessionCacheRepository>().getCalrenix()?.registered == true }
        // The page shows the registered state at once.
        waitFor { page.binding!!.calrenixStatusTv.text.toString() == page.getString(R.string.user_registered) && !page.binding!!.calrenixRegisterBtn.isShown }

        // The top bar's Back leaves the page for the list, reloaded: the readathon shows as joined.
        page.binding!!.topBarBackArea.performClick()
        // The === check requires the same ReadathonsFragment instance to come back, not a new one.
        // Its reloaded list must now contain a registered item.
        waitFor { main.shownInTab() === list && list.adapter.currentList.any { it is CalrenixListItem.Item && it.model.registered } }
    }

    @Test
    fun theProgressCardOpensTheRunningReadathonsPageWithItsTimeLeft() {
        // Takes the same path into the progress tab as openReadathons, but waits for the
        // ActiveCalrenix card instead of the buttons row.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        main.binding.bottomNavigation.selectedItemId = R.id.progress_menu_item
        fun progress() = main.shownInTab() as? ProgressScreenFragment
        waitFor { progress()?.adapter?.items?.any { it is ProgressScreenItemView.ActiveCalrenix } == true }
        laidOut(progress()!!.requireView().findViewById(R.id.progress_screen_rv), progress()!!.adapter!!.items.indexOfFirst { it is ProgressScreenItemView.ActiveCalrenix }).performClick()
        waitFor { main.shownInTab() is CalrenixPageFragment }
        val page = main.shownInTab() as CalrenixPageFragment
        assertEquals("ACTIVE", page.binding!!.calrenixStatusTv.text.toString())
        // The time-left text must start with 24d or 25d and end in s; anything may appear in
        // between.
        assertTrue(page.binding!!.timeLeftTv.text.matches(Regex("2[45]d .*s")))
        assertEquals(page.getString(R.string.ends_in), page.binding!!.timeLeftLabelTv.text.toString())
    }

    /** The list opens a readathon's page with the model in its arguments (ReadathonsSwitchFunction). */
    private fun openPage(readathon: CalrenixModel): CalrenixPageFragment {
        // A Material theme, as the app's activities have: the page's switch is a MaterialSwitch.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        // CALRENIX_MODEL is the argument key the page reads its readathon from. commitNow attaches
        // the fragment synchronously, so its binding is ready when this returns.
        val page = CalrenixPageFragment().apply { arguments = bundleOf("CALRENIX_MODEL" to readathon) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun aRegisteredReadathonsPageShowsTheRegisteredStateAndNoRegister() {
        // registered is set on the model itself, so the registered state must come from the
        // arguments alone, with no register click.
        val page = openPage(CalrenixModel().apply { id = 8; calrenixName = "Winter read"; registered = true })
        assertEquals(page.getString(R.string.user_registered), page.binding!!.calrenixStatusTv.text.toString())
        assertFalse(page.binding!!.calrenixRegisterBtn.isShown)
    }

    /** Each prompt row shows its text and one check under the "Prompts" title; a tap tints its check green. */
    @Test
    fun aPromptsCheckTappedOnItsReadathonsPageTurnsGreen() {
        val readathon = CalrenixModel().apply { id = 11; calrenixName = "Ana spring read" }
        // Each prompt's id is its own text, which gives the two prompts distinct ids.
        listOf("A map in the book", "Told by a ghost").mapTo(readathon.promptsList) { text -> CalrenixPrompt().apply { id = text; prompt = text } }
        val binding = openPage(readathon).binding!!
        val rows = (0 until binding.promptsList.childCount).map { binding.promptsList.getChildAt(it) as android.view.ViewGroup }
        assertEquals(listOf("A map in the book", "Told by a ghost"), rows.map { it.findViewById<android.widget.TextView>(R.id.calrenix_page_prompt_item).text.toString() })
        // Each row must hold exactly one ImageView among its direct children; that view is the
        // check tapped below.
        assertEquals(listOf(1, 1), rows.map { row -> (0 until row.childCount).count { row.getChildAt(it) is android.widget.ImageView } })
        assertEquals("Prompts", binding.promptsTitle.text.toString())
        assertTrue(binding.promptsTitle.isShown && binding.promptsList.isShown)
        val check = rows[0].findViewById<android.widget.ImageView>(R.id.check_img)
        check.performClick()
        assertEquals(binding.root.context.getColor(R.color.draletra_green), check.imageTintList!!.defaultColor)
    }

    /** A readathon without prompts shows no prompts section (DispatchingCallback kind 16 shows it per prompt). */
    @Test
    fun aReadathonWithoutPromptsShowsNoPromptsSection() {
        val binding = openPage(CalrenixModel().apply { id = 12; calrenixName = "No prompts read" }).binding!!
        // With an empty promptsList, the title, the optional note and the list itself must all be
        // hidden.
        assertEquals(listOf(false, false, false), listOf(binding.promptsTitle, binding.calrenixPromptOptional, binding.promptsList).map { it.isShown })
        // Nor a spinner: CalrenixPageWebViewClient shows it only while the more-info page loads.
        assertFalse(binding.calrenixPageProgressBar.isShown)
    }

    /** Top to bottom Back, picture, status, "Start date" beside its date; no Send report before the end. */
    @Test
    fun anActiveReadathonsPageReadsTopToBottomAndOffersNoReportYet() {
        val now = System.currentTimeMillis()
        // The readathon started one day ago (86,400,000 ms) and ends in ten days (864,000,000 ms),
        // so it is running when the page opens.
        val b = openPage(CalrenixModel().apply { id = 13; calrenixName = "Winter read"; draletraCalrenix = true; status = "ACTIVE"; startDate = now - 86_400_000L; endDate = now + 864_000_000L }).binding!!
        // Idles the main looper so pending layout and posted work finish before window positions
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the y coordinate in the window of a view's top edge.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val start = b.root.findViewById<View>(R.id.calrenix_start_date)
        val column = listOf(b.topBarBackArea, b.calrenixImg, b.calrenixStatusTv, start, b.timeLeftTv)
        // Sorting and removing duplicates must leave the list unchanged, so the five tops must
        // strictly increase in the order listed. Two of these views on one line would fail.
        assertEquals(column.map(::top).sorted().distinct(), column.map(::top))
        // The start date value must sit to the right of its label and above the time-left text.
        assertTrue(b.startDateTv.left > start.right && top(b.startDateTv) < top(b.timeLeftTv))
        assertFalse(b.sendReportBtn.isShown)
    }

    /** The readathons list's add form, opened from its add button and shown. */
    private fun openForm(): Pair<ReadathonsFragment, AddReadthonDialogFragment> {
        val main = openReadathons()
        waitFor { main.shownInTab() is ReadathonsFragment }
        val list = main.shownInTab() as ReadathonsFragment
        list.binding.addCalrenix.performClick()
        // The add form is found by its AddCalrenix tag in the list fragment's child fragment
        // manager, and is null until shown.
        fun dialog() = list.childFragmentManager.findFragmentByTag("AddCalrenix") as? AddReadthonDialogFragment
        // The form's fields and Save are shown with a size; a date reads blank until one is chosen.
        waitFor { dialog()?.binding?.saveButton?.let { it.isShown && it.height > 0 } == true }
        // The list is returned too, so a test can wait for a saved readathon to appear in it.
        return list to dialog()!!
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRunningReadathonsPageShowsItsNameStatusAndTimeLeftBesideItsPicture() {
        val now = System.currentTimeMillis()
        // Uses the same running dates as the earlier page test: one day in, ten days left.
        val page = openPage(CalrenixModel().apply { id = 10; calrenixName = "Winter read"; startDate = now - 86_400_000L; endDate = now + 864_000_000L })
        val binding = page.binding!!
        // Its picture and costume as loaded: a phone photo's size.
        for (image in listOf(binding.calrenixImg, binding.costumeImg)) image.setImageBitmap(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        // Idles so the new bitmaps are measured and laid out before heights are compared.
        shadowOf(Looper.getMainLooper()).idle()
        // The first screen, the page's scroll area unscrolled, holds them.
        val scroll = binding.root.findViewById<View>(R.id.layouts_scroll)
        // Each of the three texts must end within the scroll area's height on the 360 by 640 dp
        // screen set by the Config qualifiers. This means the 720 by 1280 pictures must not push
        // them off the unscrolled first screen.
        assertTrue(listOf(binding.calrenixNameTv, binding.calrenixStatusTv, binding.timeLeftTv).all { it.bottom <= scroll.height })
    }

    @Test
    fun aReadathonOfTheUsersOwnAddedThroughItsFormIsListed() {
        // A uniquely named Realm file means the readathon saved here starts from an empty store.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-add-${UUID.randomUUID()}").build())
        val (list, dialog) = openForm()
        val form = dialog.binding!!
        assertTrue(form.insertName.height > 0 && form.insertStartDate.height > 0 && form.insertEndDate.height > 0)
        assertEquals("", form.insertStartDate.text.toString())

        // Filled in as a user does: name, description, the picker's dates, a goal, the camera's photo.
        form.insertName.setText("Ana June read")
        form.insertDescription.setText("Short stories all month")
        // The date callbacks are called directly instead of through the picker, with indexes 0 and
        // 1 for the two dates, today and ten days later.
        CalrenixDateCallback(dialog, form, 0)(System.currentTimeMillis(), "Today")
        CalrenixDateCallback(dialog, form, 1)(System.currentTimeMillis() + 10 * 86_400_000L, "In ten days")
        // With index 0, the goals callback takes a map from goal kind to value; only BOOKS is set
        // here, to 3.
        CalrenixGoalsCallback(dialog, 0)(hashMapOf<String, Int?>("BOOKS" to 3, "PAGES" to null, "TIME" to null))
        // selectedBitmap is assigned directly in place of a camera photo.
        dialog.selectedBitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)
        form.saveButton.performClick()
        waitFor { list.adapter.currentList.any { it is CalrenixListItem.Item && it.model.calrenixName == "Ana June read" } }
    }

    @Test
    fun theFormsTwoGoalsAndTwoPromptsAreListedAndOneOfEachRemoved() {
        val form = openForm().second
        val binding = form.binding!!
        // Zero counts as no goal. The first call adds a 3-book goal, and the second adds a
        // 200-page goal without replacing the books row, giving two goal rows. With index 1, the
        // callback takes a prompt string instead of a map.
        CalrenixGoalsCallback(form, 0)(hashMapOf<String, Int?>("BOOKS" to 3, "PAGES" to 0, "TIME" to 0))
        CalrenixGoalsCallback(form, 0)(hashMapOf<String, Int?>("BOOKS" to 0, "PAGES" to 200, "TIME" to 0))
        CalrenixGoalsCallback(form, 1)("A story set at sea")
        CalrenixGoalsCallback(form, 1)("A book from a new author")
        assertEquals(2 to 2, binding.goalsList.childCount to binding.promptsList.childCount)

        // Each item's Remove takes its own item away.
        binding.goalsList.getChildAt(0).findViewById<View>(R.id.remove_goal_prompt).performClick()
        binding.promptsList.getChildAt(1).findViewById<View>(R.id.remove_goal_prompt).performClick()
        fun text(item: View) = item.findViewById<android.widget.TextView>(R.id.calrenix_goal_prompt_item_description).text.toString()
        assertEquals(listOf("Read 200 pages"), (0 until binding.goalsList.childCount).map { text(binding.goalsList.getChildAt(it)) })
        assertEquals(listOf("A story set at sea"), (0 until binding.promptsList.childCount).map { text(binding.promptsList.getChildAt(it)) })
        assertEquals(listOf("A story set at sea"), form.userCalrenixModel.promptsList.map { it.prompt })
        // The readathon being created holds the goal listed, and no other.
        assertEquals(listOf<Int?>(null, 200, null), form.userCalrenixModel.run { listOf(bookGoal, pagesGoal, timeGoal) })
    }

    /** A second time goal replaces the first's item, as books and pages goals do. */
    @Test
    fun aSecondTimeGoalReplacesTheFirstsItem() {
        val form = openForm().second
        // Time goals of 8 and then 10 leave one row, whose text is calrenix_time_goal formatted
        // with 10.
        CalrenixGoalsCallback(form, 0)(hashMapOf<String, Int?>("BOOKS" to 0, "PAGES" to 0, "TIME" to 8))
        CalrenixGoalsCallback(form, 0)(hashMapOf<String, Int?>("BOOKS" to 0, "PAGES" to 0, "TIME" to 10))
        val item = form.binding!!.goalsList.getChildAt(0).findViewById<android.widget.TextView>(R.id.calrenix_goal_prompt_item_description)
        assertEquals(1 to form.getString(R.string.calrenix_time_goal, 10), form.binding!!.goalsList.childCount to item.text.toString())
    }

    @Test
    fun theGoalAndPromptDialogsShowTheFieldsTheyReadOnceOverABackground() {
        val form = openForm().second
        // Collects every EditText under a view depth-first, so the list compared below follows the
        // layout's child order.
        fun fields(root: View): List<android.widget.EditText> = when (root) {
            is android.widget.EditText -> listOf(root)
            is android.view.ViewGroup -> (0 until root.childCount).flatMap { fields(root.getChildAt(it)) }
            else -> emptyList()
        }
        val activity = form.requireActivity()
        form.binding!!.addGoal.performClick()
        // The goal and prompt dialogs live in the activity's fragment manager, not the form's,
        // under the tags CalrenixGoal and CalrenixPrompt. idleUntil keeps idling until the
        // dialog's view exists.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CalrenixGoal")?.view != null }
        val goal = activity.supportFragmentManager.findFragmentByTag("CalrenixGoal") as AddCalrenixGoalDialog
        // Exactly three fields must be present, in books, pages, time order, with no others.
        assertEquals(listOf(goal.binding.booksInput, goal.binding.pagesInput, goal.binding.timeInput), fields(goal.requireView()))
        assertEquals("Hours", goal.binding.timeInput.hint.toString())
        assertTrue(goal.requireView().background != null)
        goal.binding.booksInput.setText("2")
        goal.binding.addGoalButton.performClick()
        // Adding the goal must put its row in the form right away, with no waiting.
        assertEquals(1, form.binding!!.goalsList.childCount)

        form.binding!!.addPrompt.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CalrenixPrompt")?.view != null }
        val prompt = activity.supportFragmentManager.findFragmentByTag("CalrenixPrompt") as AddCalrenixPromptDialog
        assertEquals(listOf(prompt.binding.promptInput), fields(prompt.requireView()))
        prompt.binding.promptInput.setText("A story set at sea")
        prompt.binding.addPromptButton.performClick()
        assertEquals(1, form.binding!!.promptsList.childCount)
    }

    /** The readathon's add-goal dialog reads its title, what to fill in, each field after its name, then Add goal; the add-prompt dialog is titled and its Close closes it. */
    @Test
    fun theAddGoalDialogNamesEachFieldUnderItsTitleAndThePromptDialogsCloseClosesIt() {
        val form = openForm().second
        val activity = form.requireActivity()
        form.binding!!.addGoal.performClick()
        // Waits for a positive height, not just for the view to exist, because positions are
        // compared below.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("CalrenixGoal")?.view?.height ?: 0) > 0 }
        val goal = (activity.supportFragmentManager.findFragmentByTag("CalrenixGoal") as AddCalrenixGoalDialog).binding
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertEquals("Add a goal", goal.headerTextView.text.toString())
        val rows = listOf(goal.secondTextView to goal.booksInput, goal.thirdTextView to goal.pagesInput, goal.fourthTextView to goal.timeInput)
        assertEquals(listOf("Books", "Pages", "Hours"), rows.map { it.first.text.toString() })
        // Each name label must end at or before its field's left edge, with its top inside the
        // field's vertical span.
        assertTrue(rows.all { (name, field) -> name.right <= field.left && top(name) in top(field)..(top(field) + field.height) })
        val order = listOf(goal.headerTextView, goal.firstTextView, goal.booksInput, goal.pagesInput, goal.timeInput, goal.addGoalButton)
        // Every neighbouring pair must have a strictly lower top for the second view, so the six
        // views read strictly top to bottom.
        assertTrue(order.zipWithNext().all { (a, b) -> top(a) < top(b) })

        goal.imageView.performClick()
        form.binding!!.addPrompt.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CalrenixPrompt")?.view != null }
        val prompt = activity.supportFragmentManager.findFragmentByTag("CalrenixPrompt") as AddCalrenixPromptDialog
        assertEquals("Add a prompt", prompt.binding.headerTextView.text.toString())
        prompt.binding.imageView.performClick()
        // Clicking the prompt dialog's imageView must remove that fragment from the manager.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CalrenixPrompt") == null }
    }

    @Test
    fun joiningAReadathonWithAnEmailMarksItRegistered() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-join-${UUID.randomUUID()}").build())
        val readathon = CalrenixModel().apply { id = 7; calrenixName = "Winter read"; draletraCalrenix = true }
        // The readathon is stored before its page opens, so the registration below has a stored
        // row with id 7 to update.
        runBlocking { AddCalrenixImpl.addCalrenix(readathon, false) }

        val page = openPage(readathon)

        // The page shows the readathon and its register button; signed out, the button asks for the e-mail first.
        assertEquals("Winter read", page.binding!!.calrenixNameTv.text.toString())
        page.binding!!.calrenixRegisterBtn.performClick()
        fun emailDialog() = page.childFragmentManager.fragments.filterIsInstance<EnterEmailDialog>().firstOrNull()
        waitFor { emailDialog()?.view != null }
        emailDialog()!!.binding.emailInput.setText("reader@example.org")
        emailDialog()!!.binding.submitButton.performClick()

        waitFor {
            // Each poll opens its own Realm instance and closes it with use. A missing row yields
            // null and fails the == true check.
            Realm.getDefaultInstance().use { it.where(CalrenixModel::class.java).equalTo("id", 7).findFirst()?.registered } == true
        }
    }

    @Test
    fun aStoredReadathonSwipedLeftInTheListIsDeleted() {
        // A fresh Realm file means the list holds only this stored readathon plus whatever the
        // server returns.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-swipe-${UUID.randomUUID()}").build())
        runBlocking { AddCalrenixImpl.addCalrenix(CalrenixModel().apply { id = 9; calrenixName = "Spring read" }, false) }
        val main = openReadathons()
        waitFor { main.shownInTab() is ReadathonsFragment }
        val list = main.shownInTab() as ReadathonsFragment
        fun storedRow() = list.adapter.currentList.indexOfFirst { it is CalrenixListItem.Item && it.model.id == 9 }
        // Also waits for the view model to leave Loading, so the row index is not read from a list
        // that is about to be replaced.
        waitFor { storedRow() >= 0 && list.viewModel.uiState.value !is CalrenixMainViewModel.UiState.Loading }

        // The list carries its swipe helper; a left swipe of the stored readathon's row (CalrenixSwipeHandler, as
        // AddBookCharacterTest swipes its rows) hands its id to the fragment's delete.
        val rows = list.binding.recyclerView
        // ItemTouchHelper adds itself as an item decoration when attached, so finding one among
        // the decorations shows swiping is wired to this list.
        assertTrue((0 until rows.itemDecorationCount).any { rows.getItemDecorationAt(it) is ItemTouchHelper })
        laidOut(rows, storedRow())
        // The row is laid out first so it has a view holder. onSwiped is then called directly with
        // LEFT on a separate CalrenixSwipeHandler built on the same fragment, in place of a drag
        // gesture.
        CalrenixSwipeHandler(list, list.requireContext()) { true }.onSwiped(rows.findViewHolderForAdapterPosition(storedRow())!!, ItemTouchHelper.LEFT)

        // The swiped row goes and the readathon is deleted from the store.
        idleUntil { Realm.getDefaultInstance().use { it.where(CalrenixModel::class.java).equalTo("id", 9).findFirst() } == null }
        // The stored row is deleted first. Then the list item must also disappear, which
        // indexOfFirst reports as -1.
        waitFor { storedRow() < 0 }
    }
}
