package com.velrefen.draletra.ui.collection

import androidx.appcompat.app.AppCompatActivity
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import com.velrefen.draletra.idleUntil
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 13: a collection renamed on its detail screen (edit, then the name button) is stored under the new name. */
@RunWith(RobolectricTestRunner::class)
class CollectionRenameTest {

    @Test
    fun theNameEnteredOnTheDetailScreenIsStored() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("rename-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            GlobalContext.get().get<CollectionRepository>().saveCollection(CollectionModel().apply { localId = "c1"; name = "Summer" })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.currentFragment()?.isResumed == true }
        val detail = CollectionDetailFragment.newInstance("c1")
        main.currentFragment()!!.showTab(detail)
        idleUntil { detail.isResumed && detail.binding.titleTxt.text.toString() == "Summer" }

        // EditButton (the first commit's ClickDispatcher) is the one edit button; nothing here wires Delete.
        assertSame(detail.binding.editBtn, detail.binding.editButton)
        assertFalse(detail.binding.deleteButton.isShown)
        // The rename icon shows only in edit mode (this collection can be deleted).
        assertFalse(detail.binding.editNameImg.isShown)
        // The edit toggle and the rename say their words; the toggle's picture reads Edit, then Done while editing.
        fun picture() = org.robolectric.Shadows.shadowOf(detail.binding.editBtn.drawable).createdFromResId
        assertEquals(listOf("Edit", "Rename"), listOf(detail.binding.editBtn, detail.binding.editNameImg).map { it.contentDescription?.toString() })
        assertEquals(com.twodoor.draletra.R.drawable.ic_edit_collection, picture())
        detail.binding.editBtn.performClick()
        assertTrue(detail.binding.editNameImg.isShown)
        assertEquals(com.twodoor.draletra.R.drawable.ic_check, picture())
        detail.binding.editNameImg.performClick()
        idleUntil { detail.childFragmentManager.fragments.any { it is AddCollectionDialog && it.isResumed } }
        val dialog = detail.childFragmentManager.fragments.filterIsInstance<AddCollectionDialog>().single()
        dialog.binding.personName.setText("  Winter ")
        dialog.binding.confirmButton.performClick()

        fun stored() = Realm.getDefaultInstance().use { it.where(CollectionModel::class.java).equalTo("localId", "c1").findFirst()?.name }
        idleUntil { stored() == "Winter" }
        assertEquals("Winter", stored())
        assertEquals("Winter", detail.binding.titleTxt.text.toString())
    }

    /** The dialog's one confirm button is also the one the first commit binds as submitBtn. */
    @Test
    fun theDialogsSubmitIsItsConfirm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(com.twodoor.draletra.R.style.Theme_Draletra) }
        var named: String? = null
        val dialog = AddCollectionDialog.newInstance(false).apply { setOnNameSelectedListener { named = it } }
        dialog.show(activity.supportFragmentManager, null)
        idleUntil { dialog.view != null }
        dialog.binding.personName.setText("Winter")
        dialog.binding.submitBtn.performClick()
        assertEquals("Winter", named)
    }

    /** A new collection's dialog says what it is for in words; rename mode swaps the title and hides the description. */
    @Test
    fun theNewCollectionDialogShowsATitleAndADescription() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(com.twodoor.draletra.R.style.Theme_Draletra) }
        val add = AddCollectionDialog.newInstance(false)
        add.show(activity.supportFragmentManager, null)
        val rename = AddCollectionDialog.newInstance(true)
        rename.show(activity.supportFragmentManager, null)
        idleUntil { add.view != null && rename.view != null }
        assertEquals(listOf("New collection", "Give your collection a name."), listOf(add.binding.title.text.toString(), add.binding.description.text.toString()))
        assertTrue(add.binding.description.isShown)
        assertEquals("Rename collection", rename.binding.title.text.toString())
        assertFalse(rename.binding.description.isShown)
    }

    /** The close the first commit binds as closeBtn is the dialog's one cancel control, and it closes the dialog. */
    @Test
    fun theDialogsCloseIsItsCancelAndClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(com.twodoor.draletra.R.style.Theme_Draletra) }
        val dialog = AddCollectionDialog.newInstance(false)
        dialog.show(activity.supportFragmentManager, null)
        idleUntil { dialog.view != null }
        dialog.binding.closeBtn.performClick()
        idleUntil { dialog.dialog == null }
        assertNull(dialog.dialog)
    }

    /** The dialog lies on a panel of its own, holds one name field (the first commit's save reads it as etCollectionName) and a close that says Close. */
    @Test
    fun theDialogHasAPanelOneNameFieldAndAWordedClose() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(com.twodoor.draletra.R.style.Theme_Draletra) }
        var named: String? = null
        val dialog = AddCollectionDialog.newInstance(false).apply { setOnNameSelectedListener { named = it } }
        dialog.show(activity.supportFragmentManager, null)
        idleUntil { dialog.view != null }
        assertEquals(255, (dialog.binding.root.background as android.graphics.drawable.ColorDrawable).alpha)
        assertEquals("Close", dialog.binding.closeBtn.contentDescription)
        dialog.binding.personName.setText(" Winter ")
        app.bookimport.goodreads.ViewClickHandler(10, dialog.binding, dialog).onClick(dialog.binding.confirmButton)
        assertEquals("Winter", named)
    }
}
