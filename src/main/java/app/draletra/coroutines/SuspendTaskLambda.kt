/*
 * Runs one of several suspend tasks chosen by an integer id: runTask casts the untyped receiver
 * and argument to the types that task expects and calls a private helper that does the work. Some
 * helpers switch to a dispatcher, either one read from the receiver or Dispatchers.IO, and run a
 * task object there while the caller suspends. Others call directly into a repository, use case or
 * view model. A helper's result is returned as Any?, and Unit is returned for helpers that produce
 * no value.
 */
package app.draletra.coroutines

import android.net.Uri
import app.bookshelf.async.DiscardShelfEditLambda
import app.draletra.tasks.DraletraSuspendTask
import app.discovery3.SetPresentationLambda
import app.io.ClassLookupTask
import app.register.ClearUserDataLambda
import app.sync.uploadCollection
import textutils.isBlankText
import app.coroutines.AppTaskLambda
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SetDiscoveryPresentationUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.runDiscoveryAction
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PurchaseShelfDecorationUseCase
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.repositories.CollectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Runs the task selected by [taskId] with the [receiver] and [argument] it was created with.
 */
internal suspend fun runTask(taskId: Int, receiver: Any?, argument: Any?): Any? = when (taskId) {
    // Each id expects one receiver and argument type. A mismatched pair fails with
    // ClassCastException at the cast. Any id outside 0–15 without a task of its own, including negative ones, falls through
    // to the spine photo task.
    0 -> saveSessionOnDispatcher(receiver as ShelfEditSessionRepositoryImpl, argument as ShelfEditSession)
    1 -> applyPreparedSpin(receiver as TbrWheelRepositoryImpl, argument as String)
    6 -> syncStoreFromCloud(receiver as CloudSyncManagerImpl, argument as List<*>)
    // The receiver here is a Class object that is handed to ClassLookupTask as its lookup type,
    // not an instance.
    7 -> loadLibraryList(receiver as Class<*>, argument as String)
    8 -> discardEdit(receiver as DiscardShelfEditUseCase, argument as String)
    9 -> purchaseDecoration(receiver as PurchaseShelfDecorationUseCase, argument as String)
    // The result of uploadCollection from app.sync is returned as it is.
    10 -> uploadCollection(receiver as CollectionRepository, argument as CollectionModel)
    // Tasks 11 and 15 ignore the receiver and cast only the argument.
    11 -> moveCollectionKey(argument as BookshelfViewModel)
    12 -> clearUserData(receiver as ClearDiscoveryLocalDataUseCase, argument as ClearUserDataLambda)
    13 -> setPresentation(receiver as SetDiscoveryPresentationUseCase, argument as DiscoveryPresentation)
    14 -> skipBook(receiver as SkipDiscoveryBookUseCase, argument as DiscoveryBook)
    15 -> saveFirstOperation(argument as DiscoveryViewModel)
    else -> processSpinePhoto(receiver as SpinePhotoViewModel, argument as Uri)
}

// ── task 0 ───────────────────────────────────────────────────────────
private suspend fun saveSessionOnDispatcher(
    repository: ShelfEditSessionRepositoryImpl,
    session: ShelfEditSession,
): Any? {
    val dispatcher = repository.dispatcher
    // The session save runs on the repository's own dispatcher, and withContext returns whatever
    // the AppTaskLambda block yields.
    return withContext(dispatcher, AppTaskLambda(repository, session, null, 5))
}

// ── task 1 ───────────────────────────────────────────────────────────
private suspend fun applyPreparedSpin(repository: TbrWheelRepositoryImpl, sessionId: String) {
    val spin = repository.spinDao.findById(sessionId)
    // If no spin is stored under this id, the task ends here and never reaches the database step
    // below.
    if (spin == null) return
    // Only a spin in the PREPARED state is completed first; a spin in any other state goes
    // straight to the database step.
    if (spin.state == "PREPARED") {
        val result = repository.completeSpin(spin)
        // If completeSpin returns anything other than ShelfResult.Success, this throws
        // IllegalStateException out of runTask and the database step is skipped.
        if (result !is ShelfResult.Success) {
            throw IllegalStateException("Check failed.")
        }
    }
    val database = repository.database
    // This step runs only after the spin has been found and, when it was PREPARED, completed
    // successfully.
    RoomDatabaseKt.d(database, AppTaskLambda(repository, sessionId, null, 9))
}

// ── task 6 ───────────────────────────────────────────────────────────
private suspend fun syncStoreFromCloud(manager: CloudSyncManagerImpl, items: List<*>) {
    val storeRepository = manager.storeRepository
    // The list is passed through unchanged, so its elements must be of whatever type saveAll
    // accepts.
    storeRepository.saveAll(items)
}

// ── task 7 ───────────────────────────────────────────────────────────
private suspend fun loadLibraryList(type: Class<*>, localId: String): Any? {
    // The lookup runs on the IO dispatcher, and its result becomes the task's result.
    return withContext(Dispatchers.IO, ClassLookupTask(type, localId, null, 0))
}

// ── task 8 ───────────────────────────────────────────────────────────
private suspend fun discardEdit(useCase: DiscardShelfEditUseCase, sessionId: String): Any? {
    val repository = useCase.repository
    // The discard is not called directly; it is wrapped in a lambda and run through the
    // repository's runEdit, whose result is returned.
    return repository.runEdit(DiscardShelfEditLambda(useCase, sessionId, null))
}

// ── task 9 ───────────────────────────────────────────────────────────
private suspend fun purchaseDecoration(useCase: PurchaseShelfDecorationUseCase, decorationId: String): Any? {
    val repository = useCase.repository
    // The purchase result is returned directly to the caller of runTask.
    return repository.purchase(decorationId)
}

// ── task 10 ──────────────────────────────────────────────────────────
// ── task 11 ──────────────────────────────────────────────────────────
private suspend fun moveCollectionKey(viewModel: BookshelfViewModel) {
    // If the key is already null, the task does nothing.
    val key = viewModel.collectionKey.value ?: return
    viewModel.collectionKey.value = null
    // Suspending while the key is null gives other coroutines a chance to run and read the cleared
    // value before the same key is set again.
    yield()
    viewModel.collectionKey.value = key
}

// ── task 12 ──────────────────────────────────────────────────────────
private suspend fun clearUserData(useCase: ClearDiscoveryLocalDataUseCase, action: ClearUserDataLambda) {
    useCase.repository.clear()
    // The callback runs only after clear returns, so an exception from clear means it is never
    // invoked.
    action.invoke()
}

// ── task 13 ──────────────────────────────────────────────────────────
private suspend fun setPresentation(useCase: SetDiscoveryPresentationUseCase, presentation: DiscoveryPresentation): Any? {
    // Setting the presentation goes through runDiscoveryAction, and its result is returned.
    return runDiscoveryAction(SetPresentationLambda(useCase, presentation, null))
}

// ── task 14 ──────────────────────────────────────────────────────────
private suspend fun skipBook(useCase: SkipDiscoveryBookUseCase, book: DiscoveryBook): Any? {
    val dispatcher = useCase.dispatcher
    // Skipping the book runs on the use case's own dispatcher.
    return withContext(dispatcher, DraletraSuspendTask(useCase, book, null, 20))
}

// ── task 15 ──────────────────────────────────────────────────────────
private suspend fun saveFirstOperation(viewModel: DiscoveryViewModel) {
    // Only the first pending save is handled per call; an empty pendingSaves list ends the task
    // without saving.
    val operation = viewModel.uiState.value.pendingSaves.firstOrNull() ?: return
    val result = viewModel.saveDiscoveryBook.save(operation.request.book, operation.request.destination)
    // Whatever save returns is passed to handleSaveResult together with the view model.
    DiscoveryViewModel.handleSaveResult(viewModel, result)
}

// ── task 16 ──────────────────────────────────────────────────────────
private suspend fun processSpinePhoto(viewModel: SpinePhotoViewModel, uri: Uri): Any? {
    val processor = viewModel.processor
    // The photo is processed on the processor's dispatcher, and withContext returns the block's
    // result.
    return withContext(processor.dispatcher, AppTaskLambda(processor, uri, null, 29))
}
