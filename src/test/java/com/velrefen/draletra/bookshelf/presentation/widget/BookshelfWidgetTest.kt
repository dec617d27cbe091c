package com.velrefen.draletra.bookshelf.presentation.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The home-screen bookshelf widget (job 30): placed by the launcher, configured, and drawn from the user's shelf. */
@RunWith(RobolectricTestRunner::class)
class BookshelfWidgetTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aPlacedWidgetIsConfiguredAndDrawsTheUsersShelf() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("widget-${UUID.randomUUID()}").build())
        GlobalContext.get().get<BookRepository>().saveBooks(listOf("Dune", "Emma").map { title ->
            BookModel().apply { localId = title.lowercase(); name = title; totalPages = 200 }
        })
        // The seeded collections ("0" To Read, "1" Reading) are named by their kind, the user's own by its name.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { r ->
            listOf("0" to "To Read", "1" to "Reading", "c1" to "Classics").forEach { (id, title) -> r.copyToRealmOrUpdate(CollectionModel().apply { localId = id; name = title }) }
        } }
        // The launcher knows the provider from the manifest's receiver and its appwidget-provider xml.
        val provider = ComponentName(context, BookshelfWidgetProvider::class.java)
        val receiver = context.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
        assertEquals(R.xml.bookshelf_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // The launcher finds the configure screen the widget names, and the add-widget screen, in the manifest.
        assertEquals(BeldeZaConfigureActivity::class.java.name, context.packageManager.resolveActivity(
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(context.packageName), 0)?.activityInfo?.name)
        context.packageManager.getActivityInfo(ComponentName(context, AddBookshelfWidgetActivity::class.java), 0)
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        manager.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider; initialLayout = R.layout.widget_bookshelf })
        manager.bindAppWidgetId(7, provider)

        // The user picks "All books" in the configure screen the launcher opens.
        val configure = Robolectric.buildActivity(BeldeZaConfigureActivity::class.java,
            Intent(context, BeldeZaConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get()
        waitFor { (configure.dialog as? AlertDialog)?.listView?.adapter?.count == 4 }
        val list = (configure.dialog as AlertDialog).listView
        assertEquals(listOf("To read", "Reading", "Classics", "All books"), (0 until 4).map { list.adapter.getItem(it).toString() })
        list.performItemClick(list, 3, 3)
        waitFor { configure.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(ShelfCollectionKey.AllBooks, GlobalContext.get().get<BeldeZaRepository>().loadWidget(7))

        // The update draws the shelf: the first row's image holds the books, named for screen readers.
        waitFor { manager.getViewFor(7)?.findViewById<ImageView>(R.id.widgetImage)?.contentDescription?.contains("Dune") == true }
        val image = manager.getViewFor(7).findViewById<ImageView>(R.id.widgetImage)
        assertEquals(setOf("Dune", "Emma"), image.contentDescription.split(", ").toSet())
        assertNotNull(image.drawable)
        assertEquals(View.GONE, manager.getViewFor(7).findViewById<View>(R.id.widgetMessage).visibility)
    }

    @Test
    fun aTapOnAWidgetOfARemovedCollectionKeepsTheLibraryView() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("widget-${UUID.randomUUID()}").build())
        GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
        GlobalContext.get().get<BeldeZaRepository>().updateWidget(8, ShelfCollectionKey.Collection("gone"))
        // The tap opens the main screen, which selects the widget's collection before it posts the tabs.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra(MainActivity.EXTRA_WIDGET_ID, 8)).setup().get()
        val menu = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).menu
        waitFor { menu.findItem(R.id.carousel_menu_item) != null || menu.findItem(R.id.bookshelf_menu_item) != null }
        // A collection the library no longer holds is not selected, so the library stays in its view.
        assertNotNull(menu.findItem(R.id.carousel_menu_item))
        assertNull(menu.findItem(R.id.bookshelf_menu_item))
    }
}
