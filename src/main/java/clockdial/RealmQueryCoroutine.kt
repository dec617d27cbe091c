/*
 * Reads app data from the default Realm for callers in suspend code, with a few helpers that touch
 * Parse, the theme manager or the Choreographer instead. Each Realm helper opens the default
 * instance with use, so it closes when the block returns. It then either reduces the results to
 * plain values (a name set, a count, a preference pair) or detaches them with copyFromRealm, so
 * nothing returned depends on the closed instance. The helpers share no state except
 * ThemeManager.currentTheme and need no particular call order.
 */
package clockdial

import android.view.Choreographer
import androidx.compose.ui.input.pointer.PointerInputScope
import com.parse.ParseUser
import com.velrefen.draletra.copyOrNull
import com.velrefen.draletra.helpers.theme.ThemeManager
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import io.ktor.client.statement.HttpResponse
import io.realm.Realm
import java.net.URLEncoder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Does nothing with the pointer input.
 */
internal suspend fun PointerInputScope.ignorePointerInput() {
}

/**
 * Does nothing with the collector.
 */
internal suspend fun FlowCollector<Any?>.ignoreFlow() {
}

/**
 * Sets up the theme manager once.
 */
internal suspend fun initThemeManager() {
  // The theme loads only when none is set yet, so later calls keep the theme already in place.
  if (ThemeManager.currentTheme == null) {
    ThemeManager.currentTheme = ThemeManager.loadCurrentTheme()
  }
}

/**
 * Names of the local spine images of all books that are not deleted.
 */
internal suspend fun getSpineImageNames(): HashSet<String> =
  Realm.getDefaultInstance().use { realm: Realm ->
    val query = realm.where(BookModel::class.java)
    // Books flagged as deleted are left out of the name set.
    query.equalTo("isDeleted", false)
    val results = query.findAll()
    val names = HashSet<String>()
    // Books with a null spine image name are skipped, and the set keeps one entry when several
    // books share a name.
    for (book in results) {
      val localSpineImageName = book.localSpineImageName
      if (localSpineImageName != null) {
        names.add(localSpineImageName)
      }
    }
    // The set holds plain strings, so it stays usable after the Realm closes.
    names
  }

/**
 * Ends the current Parse user session and does not touch Realm.
 */
internal suspend fun logOutUser() {
  ParseUser.logOut()
}

/**
 * Sums two counts, so 3 matching books and 5 matching sessions give 8. Both queries exclude
 * deleted rows and apply the same c(0L) condition.
 */
internal suspend fun getTotalBooksAndSessions(): Long =
  Realm.getDefaultInstance().use { realm: Realm ->
    val bookQuery = realm.where(BookModel::class.java)
    bookQuery.equalTo("isDeleted", false)
    bookQuery.c(0L)
    val bookCount = bookQuery.count()
    val sessionQuery = realm.where(ReadingSessionModel::class.java)
    sessionQuery.equalTo("isDeleted", false)
    sessionQuery.c(0L)
    bookCount + sessionQuery.count()
  }

internal suspend fun getSessions(): List<ReadingSessionModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    val query = realm.where(ReadingSessionModel::class.java)
    query.equalTo("isDeleted", false)
    // The copy detaches the sessions so callers can read them after use closes the instance.
    realm.copyFromRealm(query.findAll())
  }

/**
 * Returns every stored achievement, with no deleted-flag filter, unlike the book and session
 * helpers.
 */
internal suspend fun getAchievements(): List<AchiModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(AchiModel::class.java).findAll())
  }

internal suspend fun getGenres(): List<BookGenreModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(BookGenreModel::class.java).findAll())
  }

internal suspend fun getStreakFreezes(): List<FenleTraRepairFreeze> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(FenleTraRepairFreeze::class.java).findAll())
  }

/**
 * Choreographer.getInstance returns the instance for the calling thread, which must have a Looper.
 */
internal suspend fun getFrameMetricsRelease(): Choreographer = Choreographer.getInstance()

/**
 * The user's newest calrenix, or null when there is none.
 */
internal suspend fun queryNewestCalrenix(): CalrenixModel? =
  Realm.getDefaultInstance().use { realm: Realm ->
    val readathons = realm.copyFromRealm(realm.where(CalrenixModel::class.java).findAll())
    // Newest start date comes first, so start dates 1, 5 and 3 return the row with 5, and an empty
    // table returns null.
    readathons
      .sortedByDescending { it.startDate }
      .firstOrNull()
  }

/**
 * The OAuth callback address for Goodreads, URL-encoded.
 */
internal suspend fun createGoodreadsUrl(): String =
  URLEncoder.encode("exampleapp://oauth-callback.example/goodreads", "UTF-8")

/**
 * Returns the same rows queryNewestCalrenix reads, in stored order and unsorted.
 */
internal suspend fun readathons(): List<CalrenixModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(CalrenixModel::class.java).findAll())
  }

internal suspend fun getAllBlooCostumes(): List<StoreBlooCostumeModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(StoreBlooCostumeModel::class.java).findAll())
  }

/**
 * Keeps only costumes whose isUnlocked equals false. The filter runs in memory on the detached
 * copies.
 */
internal suspend fun getLockedBlooCostumes(): List<StoreBlooCostumeModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(StoreBlooCostumeModel::class.java).findAll())
      .filter { it.isUnlocked == false }
  }

/**
 * The stored store preferences, or fresh defaults when none are stored.
 */
internal suspend fun getStorePreferences(): StorePrefsModel =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyOrNull(realm.where(StorePrefsModel::class.java).findFirst()) as? StorePrefsModel
  } ?: StorePrefsModel()

internal suspend fun getStoreThemes(): List<StoreThemeModel> =
  Realm.getDefaultInstance().use { realm: Realm ->
    realm.copyFromRealm(realm.where(StoreThemeModel::class.java).findAll())
  }

/**
 * Fields are read before use closes the Realm, so no copy is needed. When no UserPreferences row
 * exists, both values default to true.
 */
internal suspend fun getStatsPreferences(): Pair<Boolean, Boolean> =
  Realm.getDefaultInstance().use { realm: Realm ->
    val preferences = realm.where(UserPreferences::class.java).findFirst()
    Pair(preferences?.statsShowPages ?: true, preferences?.statsShowWeek ?: true)
  }

/**
 * Does nothing with the response.
 */
internal suspend fun HttpResponse.ignoreResponse() {
}
