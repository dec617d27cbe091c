/*
 * Runs one of several suspend bodies, chosen by an integer task id fixed at construction, behind
 * the shape of a suspend function from one value to another. Each body takes its inputs from up to
 * three places: the captured value and the argument given at construction, and the parameter
 * passed to invoke, which some branches cast to a FlowCollector or a CoroutineScope. The bodies
 * handle shelf edit sessions, shelf and library-view preferences, TBR spin states, default genres,
 * book ratings, twinkle and star animations, a periodic user-info refresh, and copying a picked
 * photo into a temp file.
 */
package app.coroutines

import android.net.Uri
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.velrefen.draletra.animateTwinkle
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.databinding.GetProStarsBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding
import com.velrefen.draletra.helpers.workers.FetchUserInfoWorker
import com.velrefen.draletra.library.data.LibraryViewPreferencesRepositoryImpl
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.mainActivity.usecase.SaveDefaultGenresUseCase
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of several repositories, view models and library components; [taskId] selects the body.
 */
class AppTaskLambda private constructor(
    private val taskId: kotlin.Int,
    private var label: kotlin.Int,
    private var capturedValue: kotlin.Any?,
    private val argument: kotlin.Any?
) : suspend (kotlin.Any?) -> kotlin.Any? {

    /**
     * Builds task 11, keeping the lifecycle scope as the captured value and the block as the
     * argument; completion is ignored and label starts at 0.
     */
    constructor(scope: LifecycleCoroutineScope, block: suspend CoroutineScope.() -> Unit, completion: Continuation<*>? = null) :
        this(11, 0, scope, block)

    /**
     * General form for picking a body by id with both inputs given; label always starts at 0.
     */
    constructor(capturedValue: kotlin.Any?, argument: kotlin.Any?, taskId: kotlin.Int) :
        this(taskId, 0, capturedValue, argument)

    /** The form the callers build it in: captured value, argument, an unused completion, then taskId. */
    constructor(capturedValue: kotlin.Any?, argument: kotlin.Any?, completion: Continuation<*>?, taskId: kotlin.Int) :
        this(taskId, 0, capturedValue, argument)

    /**
     * For bodies that read only the argument and parameter, such as 7, 22, 23, 24 and 28; the
     * captured value is null, so a body that casts it to a non-null type fails at that cast.
     */
    constructor(argument: kotlin.Any?, taskId: kotlin.Int) : this(taskId, 0, null, argument)

    /**
     * Casts to generic types such as FlowCollector or List<String> do not check element types, so
     * a wrong element type shows up only where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(parameter: kotlin.Any?): kotlin.Any? {
        // taskId is fixed at construction. Values 3 to 28 select their own body, and any other
        // value runs the photo-copy branch.
        when (taskId) {
            // The repository's result is returned as is, so the caller sees its exact type through
            // Any?.
            3 -> {
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                return repository.loadSessionFor(argument as ShelfCollectionKey)
            }
            4 -> {
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                return repository.loadSession(argument as String)
            }
            5 -> {
                val session = argument as ShelfEditSession
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                // The session is mapped to an entity and stored under the repository's lock.
                return repository.saveSession(session)
            }
            // Writes the given entity straight through the repository's dao and returns whatever
            // upsertPreferences returns.
            6 -> {
                val repository = capturedValue as ShelfPreferencesRepositoryImpl
                return repository.dao.upsertPreferences(argument as ShelfPreferencesEntity)
            }
            // Used as a flow builder body: the parameter is the collector and the argument is the
            // repository.
            7 -> {
                val repository = argument as ShelfPreferencesRepositoryImpl
                val collector = parameter as FlowCollector<kotlin.Any?>
                // observe() stores the preferences first, then follows every later change, so the
                // first emission already reflects the built entity.
                collector.emitAll(repository.observe())
                return Unit
            }
            // Stores a copy of the given spin with its state set to CHARGED.
            8 -> {
                val repository = capturedValue as TbrWheelRepositoryImpl
                repository.spinDao.upsertTbrSpin((argument as TbrSpinEntity).copy(state = "CHARGED"))
                return Unit
            }
            // Reads only the first snapshot of the spin list, so nothing waits for later changes;
            // if no spin has the given operationId, nothing is written. Example: an id matching a
            // CHARGED spin stores that spin again as FINISHED.
            9 -> {
                val dao = (capturedValue as TbrWheelRepositoryImpl).spinDao
                val entity = dao.observeTbrSpins().first().firstOrNull { it.operationId == argument as String } ?: return Unit
                dao.upsertTbrSpin(entity.copy(state = "FINISHED"))
                return Unit
            }
            // join suspends the caller until the launched block completes or is cancelled, so
            // invoke returns only after that.
            11 -> {
                val scope = capturedValue as LifecycleCoroutineScope
                val block = argument as suspend CoroutineScope.() -> Unit
                // The block runs on the main thread once the lifecycle is started, without a
                // redispatch when the caller is already there.
                @Suppress("DEPRECATION")
                scope.launchWhenStarted(block).join()
                return Unit
            }
            // Each genre string becomes one BookGenreModel; an empty list still runs an empty
            // transaction.
            13 -> {
                val genres = (capturedValue as List<String>).map { BookGenreModel(genre = it) }
                val repository = (argument as SaveDefaultGenresUseCase).bookRepository
                // use closes the Realm instance even when the transaction throws.
                withContext(repository.ioDispatcher) { Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(genres) } } }
                return Unit
            }
            // Shows the overlay after 1800 ms, starts twinkles 3, 5 and 4, then 350 ms later
            // twinkles 2, 1 and 6; each animation is started before its view becomes visible and
            // gets the scope passed as parameter.
            22 -> {
                val binding = argument as TwinklesLayoutBinding
                val scope = parameter as CoroutineScope
                delay(1800L)
                binding.root.visibility = View.VISIBLE
                binding.twinkle3.animateTwinkle(scope)
                binding.twinkle3.visibility = View.VISIBLE
                binding.twinkle5.animateTwinkle(scope)
                binding.twinkle5.visibility = View.VISIBLE
                binding.twinkle4.animateTwinkle(scope)
                binding.twinkle4.visibility = View.VISIBLE
                delay(350L)
                binding.twinkle2.animateTwinkle(scope)
                binding.twinkle2.visibility = View.VISIBLE
                binding.twinkle1.animateTwinkle(scope)
                binding.twinkle1.visibility = View.VISIBLE
                binding.twinkle6.animateTwinkle(scope)
                binding.twinkle6.visibility = View.VISIBLE
                return Unit
            }
            // Same staging for the pro stars: root after 500 ms, stars 2 and 3, then stars 1 and 4
            // after another 350 ms.
            23 -> {
                val binding = argument as GetProStarsBinding
                val scope = parameter as CoroutineScope
                delay(500L)
                binding.root.show()
                binding.star2.animateTwinkle(scope)
                binding.star2.show()
                binding.star3.animateTwinkle(scope)
                binding.star3.show()
                delay(350L)
                binding.star1.animateTwinkle(scope)
                binding.star1.show()
                binding.star4.animateTwinkle(scope)
                binding.star4.show()
                return Unit
            }
            // The first fetch happens one minute after start, not at once; cancelling the scope
            // stops the loop at the next delay or isActive check.
            24 -> {
                val worker = argument as FetchUserInfoWorker
                val scope = parameter as CoroutineScope
                // Refresh once a minute while the scope is active.
                while (scope.isActive) {
                    delay(TimeUnit.MINUTES.toMillis(1L))
                    worker.billingApi.fetchUserInfo()
                }
                return Unit
            }
            // Builds the rating model for one book; copyFromRealm gives unmanaged copies, so the
            // ratings stay usable after the Realm instance closes.
            25 -> {
                val useCase = capturedValue as FetchRatingsForBookUseCase
                val bookId = argument as String
                val bookRepository = useCase.bookRepository
                val ratings = withContext(bookRepository.ioDispatcher) {
                    Realm.getDefaultInstance().use { it.copyFromRealm(it.where(RatingModel::class.java).equalTo("bookId", bookId).findAll()) }
                }
                // Ascending by type, which puts stored ratings in type order before the defaults
                // are added.
                val sorted = ratings.sortedBy { it.ratingType }
                // One empty rating per type; fetched ratings of the same type take precedence.
                val defaults = RatingType.values().map { type ->
                    RatingModel("$bookId/${type.ordinal}", bookId, type.ordinal)
                }
                // distinctBy keeps the first item per type, and stored ratings come before
                // defaults, so a stored rating wins. Example: three types with stored ratings of
                // types 2 and 0 give the stored 0, the default bookId/1 and the stored 2. Two
                // stored ratings of one type leave only the earlier one.
                val merged = (sorted + defaults)
                    .distinctBy { it.ratingType }
                    .sortedWith(compareBy<RatingModel> { it.ratingType }.thenByDescending { it.rating })
                // The stored ratings and the merged list are passed in that order, so the first
                // may lack types the second fills in.
                return BookRatingsModel(sorted, merged)
            }
            // The result of setLibraryView is returned unchanged.
            27 -> {
                return (capturedValue as LibraryViewPreferencesRepositoryImpl).setLibraryView(argument as LibraryView)
            }
            28 -> {
                val repository = argument as LibraryViewPreferencesRepositoryImpl
                val collector = parameter as FlowCollector<kotlin.Any?>
                // observeLibraryView stores a default view when none has been saved yet. emitAll
                // does not return while the observed flow stays open. Every later change to the
                // stored view is emitted.
                collector.emitAll(repository.observeLibraryView())
                return Unit
            }
            else -> {
                // The temp file is created on the processor's dispatcher, but the copy below runs
                // in the caller's context.
                val processor = capturedValue as SpinePhotoProcessor
                val file = withContext(processor.dispatcher) { File.createTempFile("spine", ".jpg", processor.application.cacheDir) }
                try {
                    // A null stream is turned into an IOException so it reaches the same cleanup
                    // as other failures.
                    val input = processor.application.contentResolver.openInputStream(argument as Uri)
                        ?: throw IOException("Cannot open the selected photo")
                    input.use { stream ->
                        FileOutputStream(file).use { output -> stream.copyTo(output) }
                    }
                    return file
                } catch (e: Exception) {
                    // Deleting before rethrowing leaves no empty or half-written temp file in the
                    // cache; the caught exception, cancellation included, is passed on unchanged.
                    file.delete()
                    throw e
                }
            }
        }
    }
}
