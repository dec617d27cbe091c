/*
 * Exercises the book-character screens under Robolectric against the default Realm and the app's
 * Koin graph. It covers the add, edit, list and details dialogs and fragments, the swipe delete,
 * the EventBus deletion event and a Parse round trip. Most tests open a dialog on a fresh
 * AppCompatActivity, fill its fields, click save, then poll with settle until Realm holds the
 * expected row or the dialog is gone. stored reads rows back by bookId, and openEditDialog writes
 * a model to Realm before opening its edit dialog, so each test starts from the rows it sets up
 * itself.
 */
package com.velrefen.draletra.ui.lansaLix

import androidx.core.view.descendants
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.EditBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragmentSwipeHandler
import androidx.core.os.bundleOf
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.junit.Assert.assertEquals
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.nameOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment

/** Job 25: the add-character and edit-character dialogs on the app's Koin writes the character of its book to Realm. */
@RunWith(RobolectricTestRunner::class)
class AddBookCharacterTest {

    /**
     * copyFromRealm detaches the results from the Realm instance, so the returned list stays
     * readable after use closes that instance. An unknown bookId gives an empty list.
     */
    private fun stored(bookId: String) = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(BookCharacterModel::class.java).equalTo("bookId", bookId).findAll())
    }

    /**
     * Settles at most 250 rounds. Each round runs all posted main-looper work, checks the
     * condition, then sleeps 20 ms, for roughly 5 s of sleep in total. It returns quietly whether
     * or not the condition ever held, so each caller's next assertion is what reports a timeout.
     */
    private fun settle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aNamedCharacterWithRoleAndGenderIsSavedAndTheDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        // The characters list dialog is opened first so the test can later see it react to a save.
        // The book "dune" starts with no characters, so the list is expected hidden.
        val characters = LansaLixDialogFragment().apply { arguments = bundleOf(LansaLixDialogFragment.BOOK_ID to "dune") }
        characters.show(activity.supportFragmentManager, "characters")
        settle { characters.view?.findViewById<RecyclerView>(R.id.characters_rv)?.visibility == android.view.View.GONE }
        val dialog = AddBookCharacterDialogFragment.newInstance("dune")
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }
        val view = dialog.requireView()
        // save_btn is a container, and its inner R.id.button is the view whose click saves. The
        // outer view's isClickable is what the test polls as the save being enabled.
        val save = view.findViewById<android.view.View>(R.id.save_btn).findViewById<android.view.View>(R.id.button)

        view.findViewById<EditText>(R.id.name).setText("Paul")
        view.findViewById<EditText>(R.id.description).setText("Heir of House Atreides")
        // The role first: a gender tick leaves it as it is.
        view.findViewById<CheckBox>(R.id.cbMain).isChecked = true
        // The stored gender is expected to be "Male" after this tick, so cbTertiary feeds the
        // gender, not the type.
        view.findViewById<CheckBox>(R.id.cbTertiary).isChecked = true
        // The save is only clicked once the form has enabled it. A click on a still-disabled
        // button would save nothing.
        settle { view.findViewById<android.view.View>(R.id.save_btn).isClickable }
        save.performClick()
        // Both conditions are awaited: the row written and the dialog dismissed. The dialog may
        // close before or after Realm reports the row.
        settle { stored("dune").isNotEmpty() && !dialog.isAdded }

        // single() also proves one save produced exactly one row.
        val character = stored("dune").single()
        assertEquals(listOf("Paul", "Main", "Male", "Heir of House Atreides"),
            listOf(character.name, character.type, character.gender, character.description))
        assertFalse(dialog.isAdded)
        val list = characters.requireView().findViewById<RecyclerView>(R.id.characters_rv)
        // The list dialog was never reopened, so a visible list with one item shows it follows
        // Realm changes on its own.
        settle { list.visibility == android.view.View.VISIBLE && list.adapter?.itemCount == 1 }
        assertEquals(android.view.View.VISIBLE, list.visibility)
        // The row fills the views its adapter checks: name, type and gender each after its name; no placeholder shows.
        val row = list.getChildAt(0)
        // For each value view, the text of the first child of its parent is taken as the label,
        // followed by the value. The result is a flat label, value list for the three rows.
        assertEquals(listOf("Name", "Paul", "Type", "Main", "Gender", "Male"), listOf(R.id.nameValue, R.id.type_tv, R.id.gender_tv)
            .flatMap { val v = row.findViewById<TextView>(it); listOf(((v.parent as android.view.ViewGroup).getChildAt(0) as? TextView)?.text.toString(), v.text.toString()) })
        // isShown is false when the view or any ancestor is not visible, so both placeholders must
        // be hidden somewhere up their tree.
        assertFalse(row.findViewById<View>(R.id.avatar).isShown || row.findViewById<View>(R.id.first_image_view_3).isShown)
    }

    /** The add-character form starts with its header, each field after its name, and ends with its save button. */
    @Test
    fun theAddCharacterFormStartsWithItsHeaderAndEndsWithSave() {
        val dialog = openAddDialog("emma")
        val b = dialog.binding
        val header = dialog.requireView().findViewById<TextView>(R.id.header)
        assertEquals("Add character", header.text.toString())
        assertReadsDown(header, nameOf(b.name), b.name, b.cbMain, nameOf(b.role), b.role, nameOf(b.tags), b.tags, b.saveBtn)
    }

    /** The add-character form is padded below the status bar, and a tap on it outside its fields hides the keyboard. */
    @Test
    fun aTapOnTheAddCharacterFormOutsideItsFieldsHidesTheKeyboard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val dialog = AddBookCharacterDialogFragment.newInstance("beloved")
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }
        // The soft keyboard is shown on the name field first, so the later check proves the tap
        // hid it.
        val keyboard = activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java).apply { showSoftInput(dialog.binding.name, 0) }
        // Dispatching a 63 px top system-bars inset stands for the status bar. The root's top
        // padding must then equal exactly that inset.
        ViewCompat.dispatchApplyWindowInsets(dialog.requireView(), WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 0)).build())
        assertEquals(63, dialog.requireView().paddingTop)
        dialog.requireView().performClick()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    /** The name, Main and Female boxes the first commit binds as etName, cbTypeMain, cbGenderFemale are the ones saved. */
    @Test
    fun aCharacterTickedMainAndFemaleUnderTheirOtherNamesIsSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        val dialog = AddBookCharacterDialogFragment.newInstance("parable")
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }
        // etName, cbTypeMain and cbGenderFemale must bind the same views the save reads. Otherwise
        // the stored name, type or gender would not match.
        dialog.binding.etName.setText("Dana")
        dialog.binding.cbTypeMain.isChecked = true
        dialog.binding.cbGenderFemale.isChecked = true
        settle { dialog.binding.saveBtn.isClickable }
        dialog.binding.saveBtn.findViewById<View>(R.id.button).performClick()
        settle { stored("parable").isNotEmpty() }
        assertEquals(listOf("Dana", "Main", "Female"), stored("parable").single().let { listOf(it.name, it.type, it.gender) })
    }

    /** A finger's tap on the ticked Main box leaves it ticked, and the main-character interaction field stays hidden. */
    @Test
    fun aTapOnTheTickedMainBoxKeepsItTickedAndTheInteractionFieldHidden() {
        val dialog = openAddDialog("hobbit")
        // The box is ticked in code first, so the test checks what a later tap does to an already
        // ticked box.
        dialog.mainCheckBox.isChecked = true
        // CompoundButton.performClick toggles the checked state. The box staying ticked therefore
        // depends on the dialog undoing or refusing that toggle. isPressed makes the tap look like
        // a finger press.
        dialog.mainCheckBox.apply { isPressed = true; performClick(); isPressed = false }
        assertTrue(dialog.mainCheckBox.isChecked)
        assertFalse(dialog.interactLabel.visibility == View.VISIBLE || dialog.etInteractWithMain.visibility == View.VISIBLE)
    }

    /** The role and background typed when adding come back in the edit dialog's Role and Background. */
    @Test
    fun anAddedCharactersRoleComesBackInTheEditDialogsRole() {
        val dialog = openAddDialog("lighthouse")
        // Each pair puts one text into one field, for the name, the role and the background.
        listOf(dialog.binding.name to "Dana", dialog.binding.role to "Lighthouse keeper", dialog.binding.background to "Grew up on the coast").forEach { (field, text) -> field.setText(text) }
        dialog.binding.cbMain.isChecked = true
        dialog.binding.cbTertiary.isChecked = true
        settle { dialog.binding.saveBtn.isClickable }
        dialog.binding.saveBtn.findViewById<View>(R.id.button).performClick()
        settle { stored("lighthouse").isNotEmpty() }

        // The stored row itself is passed to the edit dialog. openEditDialog re-inserts it with
        // insertOrUpdate, which leaves the same localId in place.
        val edit = openEditDialog(stored("lighthouse").single()).requireView()
        // The edit dialog's fields are found by id, so the check does not depend on its binding's
        // property names.
        assertEquals(listOf("Lighthouse keeper", "Grew up on the coast"), listOf(R.id.etRole, R.id.etBackground).map { edit.findViewById<EditText>(it).text.toString() })
    }

    /** Its edit dialog opens filled (gender too), saves a changed name and closes. */
    @Test
    fun anEditedCharacterIsRenamedAndTheDialogCloses() {
        // openEditDialog first inserts this model, so the edit dialog loads an existing row with
        // its gender already set.
        val dialog = openEditDialog(BookCharacterModel(localId = "rufus", bookId = "kindred", name = "Rufus", type = "Secondary", gender = "Male"))
        dialog.requireView().findViewById<EditText>(R.id.etName).setText("Rufus Weylin")
        dialog.requireView().findViewById<View>(R.id.btnSave).performClick()
        settle { !dialog.isAdded }

        // single() shows the rename updated the row with localId "rufus" instead of adding a
        // second one.
        assertEquals("Rufus Weylin", stored("kindred").single().name)
        assertFalse(dialog.isAdded)
    }

    /** A secondary character's interactions with the main character, typed when adding and changed when editing, are stored. */
    @Test
    fun aSecondaryCharactersInteractionsAreSavedWhenAddedAndEdited() {
        val add = openAddDialog("beloved")
        add.binding.name.setText("Denver")
        add.binding.cbSecondary.isChecked = true
        add.binding.cbQuaternary.isChecked = true
        // The interaction text is typed after the Secondary box is ticked.
        add.etInteractWithMain.setText("Sethe's daughter")
        settle { add.binding.saveBtn.isClickable }
        add.binding.saveBtn.findViewById<View>(R.id.button).performClick()
        settle { stored("beloved").isNotEmpty() }
        assertEquals("Sethe's daughter", stored("beloved").single().interactWithMain)

        // The edit dialog is opened on the row the add dialog just saved, so both paths write the
        // same interactWithMain field.
        val edit = openEditDialog(stored("beloved").single())
        edit.etInteractWithMain.setText("Leaves the house for work")
        edit.requireView().findViewById<View>(R.id.btnSave).performClick()
        settle { !edit.isAdded }
        assertEquals("Leaves the house for work", stored("beloved").single().interactWithMain)
    }

    /** A character with a role but no gender is refused: its edit dialog tells so in a popup and stays open. */
    @Test
    fun anEditWithoutGenderShowsTheErrorPopup() {
        // Without a gender the save must be refused, so the dialog is expected to stay added.
        val dialog = openEditDialog(BookCharacterModel(localId = "alice", bookId = "wildseed", name = "Alice", type = "Main"))
        dialog.requireView().findViewById<View>(R.id.btnSave).performClick()
        // This is a lambda, because the popup's header does not exist until the refused save shows
        // it. It is searched inside the edit dialog's own view.
        val header = { dialog.view?.findViewById<TextView>(R.id.headerTextView) }
        settle { header() != null }

        assertEquals("Error", header()?.text.toString())
        assertTrue(dialog.isAdded)
    }

    /** The edit dialog's Delete and Close read their words; Close leaves the character, Delete deletes it. */
    @Test
    fun theEditDialogsDeleteAndCloseReadTheirWordsAndDoWhatTheySay() {
        val closed = openEditDialog(BookCharacterModel(localId = "dana", bookId = "kindred2", name = "Dana", type = "Main", gender = "Female"))
        val close = closed.requireView().findViewById<TextView>(R.id.ivClose)
        assertEquals("Close", close.text.toString())
        // Close must dismiss without writing. The stored name is checked afterwards to be
        // unchanged.
        close.performClick()
        settle { !closed.isAdded }
        assertFalse(closed.isAdded)
        assertEquals("Dana", stored("kindred2").single().name)

        // The edit dialog is reopened on the still-stored row to test Delete.
        val dialog = openEditDialog(stored("kindred2").single())
        val delete = dialog.requireView().findViewById<TextView>(R.id.tvDelete)
        assertEquals("Delete", delete.text.toString())
        // The subscriber is registered before the click, so it cannot miss the event. It is
        // unregistered right after, so it counts nothing from later tests.
        val closedDetails = Deletions().also { org.greenrobot.eventbus.EventBus.getDefault().register(it) }
        delete.performClick()
        settle { !dialog.isAdded }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(closedDetails)
        assertTrue(stored("kindred2").isEmpty())
        // The character's details screen hears it was deleted and closes, as the first commit's BookCharacterStateCollector tells it.
        assertEquals(1, closedDetails.count)
    }

    /** The edit dialog lies on a panel of its own, the app's background over the whole window, so the page behind never prints through. */
    @Test
    fun theEditDialogHasAPanelOverItsWholeWindow() {
        val dialog = openEditDialog(BookCharacterModel(localId = "ana", bookId = "kindred3", name = "Ana", type = "Main", gender = "Female"))
        val root = dialog.requireView()
        // Heights are 0 until the first layout pass, so the comparison waits for it.
        settle { root.height > 0 }
        // An alpha of 255 makes the panel's color fully opaque.
        assertEquals(255, (root.background as android.graphics.drawable.ColorDrawable).alpha)
        // An equal height to the window's decor view means the panel spans the whole window.
        assertEquals(dialog.requireDialog().window!!.decorView.height, root.height)
    }

    class Deletions {
        var count = 0
        /**
         * Each delivered BookCharacterDeleted adds one, whatever character it names.
         */
        @org.greenrobot.eventbus.Subscribe fun on(event: com.velrefen.draletra.events.BookCharacterDeleted) { count++ }
    }

    /** Opens the add-character form for [bookId], once its view is made. */
    private fun openAddDialog(bookId: String): AddBookCharacterDialogFragment {
        // Each call builds a new activity, so dialogs from earlier calls in the same test do not
        // share its fragment manager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val dialog = AddBookCharacterDialogFragment.newInstance(bookId)
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }
        return dialog
    }

    /** Stores [character] and opens its edit dialog, once the dialog shows its name. */
    private fun openEditDialog(character: BookCharacterModel): EditBookCharacterDialogFragment {
        // insertOrUpdate replaces any row with the same localId. Passing a row already stored
        // therefore keeps a single copy.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(character) } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        // The edit dialog finds its character through the CHARACTER_ID and BOOK_ID arguments.
        val dialog = EditBookCharacterDialogFragment().apply { arguments = bundleOf("CHARACTER_ID" to character.localId, "BOOK_ID" to character.bookId) }
        dialog.show(activity.supportFragmentManager, "edit")
        // Waiting for etName to show the character's name proves the dialog has loaded the row,
        // not just inflated its layout.
        settle { dialog.view?.findViewById<EditText>(R.id.etName)?.text?.toString() == character.name }
        return dialog
    }

    /** A swipe on a row of the book's characters dialog deletes that character (its deleteListener). */
    @Test
    fun aSwipedCharacterRowIsDeleted() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(BookCharacterModel(localId = "feyd", bookId = "arrakis", name = "Feyd", type = "Secondary", gender = "Male"))
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        val dialog = LansaLixDialogFragment().apply { arguments = bundleOf(LansaLixDialogFragment.BOOK_ID to "arrakis") }
        dialog.show(activity.supportFragmentManager, "characters")
        settle { dialog.view?.findViewById<RecyclerView>(R.id.characters_rv)?.adapter?.itemCount == 1 }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.characters_rv)
        // Laying out the list gives its first row a view holder. findViewHolderForAdapterPosition
        // would otherwise return null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!

        // onSwiped is called directly with a left swipe, so no touch gesture is simulated. The
        // trailing lambda always answers true.
        LansaLixDialogFragmentSwipeHandler(dialog, activity) { true }.onSwiped(row, ItemTouchHelper.LEFT)
        settle { stored("arrakis").isEmpty() }

        assertTrue(stored("arrakis").isEmpty())
    }

    /** The character details dialog renders the stored character (CharacterDetailsCollector): empty fields' rows hide. */
    @Test
    fun theDetailsDialogShowsTheCharacterAndHidesEmptyFields() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The character has an alias and no description, so one row must show and the
                // other must hide.
                it.insertOrUpdate(BookCharacterModel(localId = "paul", bookId = "dune", name = "Paul", alias = "Usul", type = "Main", gender = "Male"))
            }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        val dialog = BookCharacterDetailsDialogFragment().apply { arguments = bundleOf("ID" to "paul") }
        dialog.show(activity.supportFragmentManager, "details")
        settle { dialog.view?.findViewById<TextView>(R.id.name)?.text?.toString() == "Paul" }
        val view = dialog.requireView()

        assertEquals("Paul", view.findViewById<TextView>(R.id.name).text.toString())
        // The alias is expected in the view with id birthValue.
        assertEquals("Usul", view.findViewById<TextView>(R.id.birthValue).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.birthValue).visibility)
        // An empty description must hide its view rather than show blank text.
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.description).visibility)
    }

    /** A character added while its book's details are open shows in their characters summary at once. */
    @Test
    fun anAddedCharacterShowsInTheDetailsSummaryAtOnce() {
        // runBlocking waits for saveBooks to finish, so the book exists before the details
        // fragment asks for it.
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "emma"; name = "Emma"; totalPages = 300 })) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        // The host gets an id one above android.R.id.content, so it differs from the activity's
        // content frame and the details fragment can be added into it.
        val host = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        activity.setContentView(host)
        val details = BookDetailFragment.newInstance("emma")
        activity.supportFragmentManager.beginTransaction().add(host.id, details).commitNow()
        // Waiting for the title "Emma" shows the details fragment has loaded its book before the
        // dialog opens on top.
        settle { details.view?.findViewById<TextView>(R.id.titleView)?.text?.toString() == "Emma" }
        val dialog = AddBookCharacterDialogFragment.newInstance("emma")
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }

        dialog.requireView().findViewById<EditText>(R.id.name).setText("Knightley")
        dialog.requireView().findViewById<CheckBox>(R.id.cbTertiary).isChecked = true
        dialog.requireView().findViewById<CheckBox>(R.id.cbMain).isChecked = true
        settle { dialog.requireView().findViewById<View>(R.id.save_btn).isClickable }
        dialog.requireView().findViewById<View>(R.id.save_btn).findViewById<View>(R.id.button).performClick()
        // A lambda looks the summary up again on every read, in case the details view rebinds it.
        val summary = { details.requireView().findViewById<View>(R.id.lansaLixSummary).findViewById<TextView>(R.id.summary) }
        settle { !dialog.isAdded && summary().text.contains("Knightley") }

        // The summary text is passed as the message, so a failure prints what the summary did
        // show.
        assertTrue(summary().text.toString(), summary().text.contains("Knightley"))
    }

    /** The characters screen's back control reads "Back", has room for a finger, and leaves the screen. */
    @Test
    fun theCharactersScreensBackLeavesIt() {
        // runBlocking ensures the onboarded flag is written before MainActivity is built.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The resumed current fragment is the tab container that showTab needs next.
        settle { main.currentFragment()?.isResumed == true }
        val screen = LansaLixFragment().apply { arguments = bundleOf("BOOK_ID" to "dune") }
        TabContainerFragment.showTab(main.currentFragment()!!, screen)
        // A non-zero height shows the screen has been laid out, so the back area's size can be
        // measured.
        settle { (screen.view?.height ?: 0) > 0 }
        val back = screen.requireView().findViewById<View>(R.id.top_bar_back_area)
        // findViewsWithText searches the back area and its descendants. Exactly one match means
        // "Back" appears once.
        val words = ArrayList<View>().also { back.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_TEXT) }
        // The back area must be at least 48dp on each side, converted to pixels by the display
        // density. At density 2 that is 96 px.
        assertTrue(words.size == 1 && back.height >= 48 * back.resources.displayMetrics.density && back.width >= 48 * back.resources.displayMetrics.density)
        back.performClick()
        settle { !screen.isAdded }
        assertFalse(screen.isAdded)
    }

    /** The characters screen shows one add control, the first commit's add_btn, and it opens the add-character dialog. */
    @Test
    fun theCharactersScreensOneAddControlOpensTheAddCharacterDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val screen = LansaLixFragment().apply { arguments = bundleOf("BOOK_ID" to "dune") }
        // The screen is added directly to the activity's content view, without MainActivity's
        // tabs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        settle { screen.view != null }
        val add = screen.requireView().findViewById<View>(R.id.add_btn)
        assertTrue(add.isShown && add.isClickable)
        // Its worded art shows as drawn (the button's tint had made it a black pill) and it says what it adds.
        assertEquals(listOf<Any?>("Add character", null), listOf(add.contentDescription?.toString(), (add as android.widget.ImageView).imageTintList))
        add.performClick()
        // The add dialog is shown through the screen's own childFragmentManager, so that is where
        // the test looks for it.
        settle { screen.childFragmentManager.fragments.any { it is AddBookCharacterDialogFragment } }
        assertTrue(screen.childFragmentManager.fragments.any { it is AddBookCharacterDialogFragment })
    }

    /** On a character's details (the dialog and the page) the avatar, whose tap opens the edit dialog, says Edit. */
    @Test
    fun theDetailsAvatarSaysEdit() {
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(androidx.test.core.app.ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))
        val avatars = listOf(
            com.velrefen.draletra.databinding.DialogBookCharacterDetailsBinding.inflate(inflater, null, false).avatarImage,
            com.velrefen.draletra.databinding.FragmentBookCharacterDetailsBinding.inflate(inflater, null, false).avatarImage,
        )
        // Both layouts are checked, the dialog's and the full-screen fragment's, because each has
        // its own avatarImage.
        assertEquals(listOf("Edit", "Edit"), avatars.map { it.contentDescription })
    }

    /** A character's screen reads down from its name, shown once: each filled detail after its own name. */
    @Test
    fun aCharactersScreenNamesEachDetailBesideItsValue() {
        // appearance "Captain" and background "Grew up by the sea" are the two filled details. The
        // test later expects them in aliasesLabel and relationshipLabel.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookCharacterModel(localId = "nana", bookId = "kindred4", name = "Nana", type = "Secondary", gender = "Female", appearance = "Captain", background = "Grew up by the sea")) } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val screen = com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsFragment().apply { arguments = bundleOf("ID" to "nana") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        val role = view.findViewById<TextView>(R.id.aliasesLabel)
        val background = view.findViewById<TextView>(R.id.relationshipLabel)
        // The wait covers both the text and isShown, because the role's text and its visibility
        // may be set at different times.
        settle { role.text.toString() == "Captain" && role.isShown }
        assertEquals(listOf("Role", "Background"), listOf(nameOf(role), nameOf(background)).map { it.text.toString() })
        assertReadsDown(view.findViewById(R.id.titleLabel), view.findViewById(R.id.type), role, background)
        // descendants walks the whole tree. Exactly one shown TextView may read "Nana", so the
        // name appears once.
        assertEquals(1, (view as android.view.ViewGroup).descendants.filterIsInstance<TextView>().count { it.isShown && it.text.toString() == "Nana" })
    }

    /** The edit-character form reads from its title, the name first, each field after its name also when filled. */
    @Test
    fun theEditCharacterFormReadsFromItsTitleNameFirst() {
        val dialog = openEditDialog(BookCharacterModel(localId = "kevin", bookId = "kindred5", name = "Kevin", alias = "Kev", type = "Main", gender = "Male"))
        val view = dialog.requireView()
        settle { view.height > 0 }
        // viewBinding is the edit dialog's binding, used here to reach the form's fields.
        val b = dialog.viewBinding
        val title = view.findViewById<TextView>(R.id.editCharacterTitle)
        // The alias field must show the stored "Kev" and be labelled "Alias".
        assertEquals(listOf("Edit character", "Kev", "Alias"), listOf(title.text.toString(), b.etAlias.text.toString(), nameOf(b.etAlias).text.toString()))
        assertReadsDown(title, nameOf(b.etName), b.etName, b.cbMain, nameOf(b.etRole), b.etRole, nameOf(b.etAlias), b.etAlias, b.btnSave)
    }

    /** Find 38: a character synced to the cloud and restored keeps its personality, background, goals, fears, relationships, notes and image. */
    @Test
    fun aSyncedCharacterKeepsAllItsDetails() {
        val character = BookCharacterModel(localId = "c9", bookId = "b1", name = "Ana", personality = "Shy", background = "Farm", goals = "Sail",
            fears = "Dark", relationships = "Sister", notes = "Ch. 3", imageFileName = "ana.jpg")
        // The random username keeps signUp from failing on a name an earlier run already took.
        com.parse.ParseUser().apply { username = "chars-${java.util.UUID.randomUUID()}"; setPassword("secret1") }.signUp()
        // convertToParse copies the Realm model into a Parse object, and save() writes it to the
        // server.
        val saved = com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse().convertToParse(character).also { it.save() }
        // The object is fetched again by its objectId and converted back, so every field has gone
        // out and come back.
        val restored = com.parse.ParseQuery.getQuery(com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse::class.java).get(saved.objectId).convertToRealm()
        // The session ends before the assertions. The restored model is already in memory, so
        // checking it needs no logged-in user.
        com.parse.ParseUser.logOut()
        assertEquals(listOf("Shy", "Farm", "Sail", "Dark", "Sister", "Ch. 3", "ana.jpg"),
            listOf(restored.personality, restored.background, restored.goals, restored.fears, restored.relationships, restored.notes, restored.imageFileName))
    }
}
