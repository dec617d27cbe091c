/*
 * A single class implements several callback interfaces and a Realm transaction. Each instance
 * stores four untyped arguments, and each override casts them to the types it needs. Most listener
 * overrides forward those arguments, plus the callback's own values, to a static method elsewhere.
 * execute branches on actionId into Realm write steps: deleting ratings, saving reading sessions,
 * saving a discovered book, or updating a book's image URL. The remaining ids are delegated to
 * other transaction classes. create builds media track infos, using the four arguments as selector
 * parameters, a language tag, renderer support values and an optional viewport.
 */
package androidx.credentials.playservices

import android.app.Activity
import android.graphics.Point
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.applovin.impl.d
import com.applovin.impl.i2_2
import com.applovin.impl.k0_2
import com.applovin.impl.l_2
import com.applovin.impl.n
import com.applovin.impl.o2
import com.applovin.impl.o_2
import com.applovin.impl.p2_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.u_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.google.common.collect.l0
import com.parse.ParseFile
import com.velrefen.draletra.book_discovery.data.library.RealmDiscoveryLibraryWriter
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.saveBook
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.ratings.models.RatingModel
import io.realm.Realm
import transactions.RealmWriteTransaction
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Shared callback holding up to four captured arguments; [actionId] selects which Realm
 * transaction runs in [execute].
 */
class b(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?
) : OnFailureListener,
    Realm.Transaction,
    d.b,
    p2_2.a_2,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    com.applovin.impl.sdk.d.a_2,
    c_2.c_3,
    DefaultTrackSelector.TrackInfo.Factory<androidx.media3.exoplayer.trackselection.d> {

    /**
     * Always uses actionId 12, which no explicit branch of execute matches, so execute reaches its
     * else branch. The four arguments take the positions that OnboardingPlanTransaction reads
     * there. The repository argument is not stored.
     */
    constructor(
        goals: List<GoalModel>,
        reminderSettings: ReminderSettings?,
        username: String?,
        email: String?,
        repository: RealmOnboardingCompletionRepository?
    ) : this(12, goals, reminderSettings, username, email)

    /**
     * All four arguments are cast with nullable types, so a null argument passes through as null.
     * An argument of the wrong type throws ClassCastException before the forwarded method runs.
     * The exception is passed last.
     */
    override fun onFailure(e: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE`(
            firstArg as CredentialProviderPlayServicesImpl?,
            secondArg as CancellationSignal?,
            thirdArg as Executor?,
            fourthArg as CredentialManagerCallback<*, *>?,
            e
        )
    }

    /**
     * The realm parameter is used only by the delegating branches (8, 9 and else). Branches 1, 7,
     * 10 and 11 instead write through the Realm carried in firstArg or thirdArg. Results reach the
     * caller only by mutating the objects it passed in, such as the list, BooleanRef or ObjectRef.
     */
    override fun execute(realm: Realm) {
        when (actionId) {
            1 -> {
                val realmWriter = firstArg as Realm
                val rating = secondArg as RatingModel
                @Suppress("UNCHECKED_CAST")
                val deletedLocalIds = thirdArg as ArrayList<RatingModel>
                val bookLocalId = fourthArg as String?

                val ratingRealm = realmWriter
                    .Y(RatingModel::class.java)
                    .f("localId", rating.localId)
                    .h()

                // If the chained call on the "localId" key returns null, nothing is deleted and
                // the step after it still runs.
                ratingRealm?.deleteFromRealm()

                // The collection returned for the "bookId" key with bookLocalId goes through F,
                // and the result is appended to the caller's deletedLocalIds inside apply. The
                // caller reads the list after the transaction finishes.
                realmWriter.F(
                    realmWriter
                        .Y(RatingModel::class.java)
                        .f("bookId", bookLocalId)
                        .g()
                ).apply {
                    deletedLocalIds.addAll(this)
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val savedSessions = firstArg as List<com.velrefen.draletra.models.book.ReadingSessionModel>
                val savedBook = secondArg as com.velrefen.draletra.models.book.BookModel
                val realmWriter = thirdArg as Realm
                val changed = fourthArg as Ref.BooleanRef
                // If even one session's localId already has a stored match, the whole batch is
                // skipped. Nothing is written and changed stays false.
                val sessionsAlreadyExist = savedSessions.any { session ->
                    realmWriter
                        .Y(com.velrefen.draletra.models.book.ReadingSessionModel::class.java)
                        .f("localId", session.localId)
                        .h() != null
                }
                if (sessionsAlreadyExist) {
                    return
                }

                // apply returns each session object itself, so persistedSessions holds the same
                // instances as savedSessions, now with bookId, dateAdded and syncDate changed. A
                // missing dateAdded becomes the current time in milliseconds.
                val persistedSessions = savedSessions.map { session ->
                    session.apply {
                        bookId = savedBook.localId
                        if (dateAdded == null) {
                            dateAdded = Date().time
                        }
                        syncDate = 0
                        realmWriter.L(this)
                    }
                }

                val addedPages = persistedSessions.sumOf { it.numberOfPages }
                val totalPages = savedBook.totalPages
                val nextPage = savedBook.currentPageNumber() + addedPages
                // The current page plus the pages added now is compared with totalPages.
                // Example: 300 total, current page 100 and 40 added gives page 140. A null
                // totalPages never takes the finish branch, so currentPage becomes that sum.
                val shouldFinishBook = totalPages != null && totalPages <= nextPage
                // Finishing example: 300 total, current page 280 and 40 added gives 320. Since 300
                // <= 320, currentPage is set to 300 instead of 320.
                savedBook.currentPage = if (shouldFinishBook) {
                    savedBook.totalPages
                } else {
                    nextPage
                }
                // This must run before the audio step. The new sessions are already in sessionList
                // there, which is why that step filters them out.
                savedBook.sessionList?.addAll(persistedSessions)
                savedBook.syncDate = 0

                if (savedBook.isAudioBook) {
                    val insertedSessionIds = persistedSessions
                        .map { it.localId }
                        .toSet()
                    // A stored currentAudioBookTime is used as the base when present. Otherwise
                    // the base is the readTime sum of sessions not inserted now, so the new
                    // sessions are not counted twice. Example: earlier sessions of 600 and 300 and
                    // a new one of 200 give a base of 900 and a total of 1100. A null readTime
                    // counts as 0.
                    val previousAudioTime = savedBook.currentAudioBookTime
                        ?: (savedBook.sessionList ?: emptyList())
                            .filter { it.localId !in insertedSessionIds }
                            .sumOf { it.readTime ?: 0L }

                    savedBook.currentAudioBookTime = previousAudioTime +
                        persistedSessions.sumOf { it.readTime ?: 0L }
                }

                realmWriter.L(savedBook)
                // This is reached only when the batch was inserted, so true means sessions were
                // saved.
                changed.element = true
            }
            // The definition and thought saves live in RealmWriteTransaction.
            8, 9 -> RealmWriteTransaction(actionId, secondArg, firstArg, thirdArg, fourthArg).execute(realm)
            10 -> {
                val realmWriter = this.firstArg as Realm
                val operation = secondArg as DiscoverySaveOperation
                val localWriter = thirdArg as RealmDiscoveryLibraryWriter
                @Suppress("UNCHECKED_CAST")
                val savedBook = fourthArg as Ref.ObjectRef<BookModel>

                // Reuse the stored book when it exists and is not deleted; otherwise create it.
                val existingBook = realmWriter
                    .Y(com.velrefen.draletra.models.book.BookModel::class.java)
                    .f("localId", operation.localBookId)
                    .h()
                // A book that exists but is marked deleted takes the else branch, and a new book
                // with the same localId is built.
                if (existingBook != null && !existingBook.isDeleted) {
                    // A completed operation whose book already has a reading session leaves
                    // savedBook.element unchanged, holding whatever the caller put there.
                    if (
                        !operation.completed ||
                        localWriter
                            .readingSessionRepository
                            .findByBookId(operation.localBookId) == null
                    ) {
                        savedBook.element = realmWriter.B(existingBook)
                    }
                } else {
                    val saveRequest = operation.request
                    val book = saveRequest.book
                    val destination = saveRequest.destination
                    val finishedDestination = destination
                        as? DiscoverySaveDestination.Finished

                    val localBook = com.velrefen.draletra.models.book.BookModel().apply {
                        localId = operation.localBookId
                        name = book.title
                        author = book.author
                        isbn = book.isbn
                        description = book.description
                        editorsNote = book.editorialNote
                        coverUrl = book.coverUrl
                        catalogSpineUrl = book.spineUrl
                        totalPages = book.pageCount
                        creationDate = operation.addedAtMillis
                        bookType = BookModel.BookType.NORMAL.type
                        // A blank or null genre leaves genres null instead of creating a
                        // one-element list.
                        genres = book.genre?.takeIf { it.isNotBlank() }?.let {
                            io.realm.RealmList(it)
                        }
                        // The collection id is "2" for a Finished destination and "0" for any
                        // other destination.
                        collectionsId.add(if (finishedDestination == null) "0" else "2")
                        isBookFinsihed = finishedDestination != null

                        if (finishedDestination != null) {
                            dalmeFenInLong = finishedDestination.completedAtMillis
                            currentPage = book.pageCount
                            ratingFloat = finishedDestination.rating
                        }
                    }

                    realmWriter.L(localBook)

                    // Each extra rating gets the id "<bookId>:discovery:<key>", for example
                    // "abc:discovery:plot". Its position is its index in the map's entry iteration
                    // order. Nothing is written for destinations that are not Finished.
                    finishedDestination
                        ?.additionalRatings
                        ?.entries
                        ?.forEachIndexed { index, rating ->
                            realmWriter.L(
                                RatingModel(
                                    "${operation.localBookId}:discovery:${rating.key.key}",
                                    operation.localBookId,
                                    rating.key.key,
                                    rating.value.toFloat(),
                                    index
                                )
                            )
                        }
                    savedBook.element = localBook
                }
            }
            11 -> {
                val usernameBook = secondArg as com.velrefen.draletra.models.book.BookModel
                val localImageName = thirdArg as String?
                val file = fourthArg as ParseFile?

                val dbBook = (firstArg as Realm)
                    .Y(com.velrefen.draletra.models.book.BookModel::class.java)
                    .f("localId", usernameBook.localId)
                    .h()

                // The URL is written only if the book still exists, is not deleted and still has
                // the same localImageName. This skips books whose image changed in the meantime.
                // When all three checks pass, a null file throws NullPointerException.
                if (dbBook != null &&
                    dbBook.isDeleted == false &&
                    dbBook.localImageName == localImageName
                ) {
                    dbBook.parseImageUrl = file!!.url
                    dbBook.syncDate = 0
                }
            }
            else -> app.onboarding.OnboardingPlanTransaction(
                firstArg as List<GoalModel>, secondArg as ReminderSettings?, thirdArg as String?, fourthArg as String?
            ).execute(realm)
        }
    }

    /**
     * Builds the video track infos of [group]; when a viewport size is known, only tracks whose
     * pixel count does not exceed the smallest size that fills the viewport are marked as fitting.
     */
    override fun create(
        i: Int,
        group: TrackGroup,
        iss: IntArray
    ): l0<androidx.media3.exoplayer.trackselection.d> {
        // Arguments are read in order as the selector parameters, the language tag, per-renderer
        // mixed support values indexed by i, and an optional viewport.
        val parameters = firstArg as DefaultTrackSelector.Parameters
        val languageTag = secondArg as String?
        val rendererMixedSupports = thirdArg as IntArray
        val viewportSize = fourthArg as Point?
        val mixedSupport = rendererMixedSupports[i]
        // When no viewport Point is given, the parameters' e and f are used. If either bound is
        // Int.MAX_VALUE, the loop is skipped, maxPixels stays Int.MAX_VALUE and every track counts
        // as fitting.
        val viewportWidth = viewportSize?.x ?: parameters.e
        val viewportHeight = viewportSize?.y ?: parameters.f
        val orientationMayChange = parameters.h
        var maxPixels = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (trackIndex in 0 until group.a) {
                val format = group.d[trackIndex]
                val width = format.v
                val height = format.w
                // Tracks with a zero or negative width or height, such as -1 for an unknown size,
                // never lower maxPixels.
                if (width > 0 && height > 0) {
                    val maxWidth: Int
                    val maxHeight: Int
                    // Example: with orientation change allowed, a 1080x1920 portrait track against
                    // a 1920x1080 viewport is checked against bounds of 1080 wide and 1920 high.
                    if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                        // Swap the viewport bounds when the track and viewport orientations differ.
                        maxWidth = viewportHeight
                        maxHeight = viewportWidth
                    } else {
                        maxWidth = viewportWidth
                        maxHeight = viewportHeight
                    }
                    val scaledByWidth = width * maxHeight
                    val scaledByHeight = height * maxWidth
                    // The products compare the track's shape with the bounding box. Example: a
                    // 1920x1080 track in a 1000x1000 box gives 1,920,000 >= 1,080,000, so the
                    // first branch pins the fitted width to 1000.
                    val fittedSize = if (scaledByWidth >= scaledByHeight) {
                        Point(maxWidth, Util.e(scaledByHeight, width))
                    } else {
                        Point(Util.e(scaledByWidth, height), maxHeight)
                    }
                    val trackWidth = format.v
                    val pixels = trackWidth * height
                    // The 0.98 factor lets a track count when each side is at least 98% of the
                    // fitted size. For a fitted width of 1280, that means a width of at least
                    // 1254. Among such tracks, the smallest pixel count becomes maxPixels.
                    if (trackWidth >= (fittedSize.x * 0.98f).toInt() &&
                        height >= (fittedSize.y * 0.98f).toInt() &&
                        pixels < maxPixels
                    ) {
                        maxPixels = pixels
                    }
                }
            }
        }
        val builder = ImmutableList.n<androidx.media3.exoplayer.trackselection.d>()
        for (trackIndex in 0 until group.a) {
            val format = group.d[trackIndex]
            val width = format.v
            // A -1 width or height marks the size as unknown, and the pixel count becomes -1.
            val pixelCount = if (width != -1 && format.w != -1) width * format.w else -1
            // The || binds looser than the &&. A track fits when no limit was found, or when its
            // size is known and its pixel count is at most maxPixels. An unknown size fits only
            // when there is no limit.
            val fitsViewport = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
            // One entry is added per track in group order. iss is indexed by track and
            // mixedSupport by renderer, so iss must have at least group.a entries.
            builder.c(
                androidx.media3.exoplayer.trackselection.d(
                    i,
                    group,
                    trackIndex,
                    parameters,
                    iss[trackIndex],
                    languageTag,
                    mixedSupport,
                    fitsViewport
                )
            )
        }
        return builder.g()
    }

    /**
     * The activity is cast to MaxDebuggerAdUnitDetailActivity and passed last, after the four
     * stored arguments.
     */
    override fun a(activity: Activity?) {
        l_2.b(
            firstArg as o2?,
            secondArg as n?,
            thirdArg as o_2?,
            fourthArg as k_2?,
            activity as MaxDebuggerAdUnitDetailActivity?
        )
    }

    /**
     * The stored arguments are passed in a different type order than the single-argument overload
     * uses: l_2, k_2, n, then o_2.
     */
    override fun a(item: i2_2?, o: o2?) {
        l_2.c(
            firstArg as l_2?,
            secondArg as k_2?,
            thirdArg as n?,
            fourthArg as o_2?,
            item,
            o
        )
    }

    /**
     * Forwards the loaded form together with a FormError captured when this instance was built,
     * not an error produced by this load.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        com.applovin.impl.privacy.cmp.a_2.g(
            firstArg as com.applovin.impl.privacy.cmp.a_2?,
            secondArg as com.applovin.impl.privacy.cmp.a_2.a_3?,
            thirdArg as FormError?,
            fourthArg as k0_2?,
            consentForm
        )
    }

    /**
     * The loaded ad is passed after the stored service, listener, JSON object and u_2 value.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b?) {
        AppLovinAdServiceImpl.a(
            firstArg as AppLovinAdServiceImpl?,
            secondArg as AppLovinAdLoadListener?,
            thirdArg as JSONObject?,
            fourthArg as u_2?,
            ad
        )
    }

    /**
     * Same as the single-argument overload, but the extra string from the callback is forwarded
     * last, after the ad.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b?, s: String?) {
        com.applovin.impl.sdk.d.a(
            firstArg as com.applovin.impl.sdk.d?,
            secondArg as com.applovin.impl.sdk.d.a_2?,
            thirdArg as c_2.a_2?,
            fourthArg as u_2?,
            ad,
            s
        )
    }
}
