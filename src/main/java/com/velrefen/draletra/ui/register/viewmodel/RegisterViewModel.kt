/*
 * Runs account actions such as sign-out and post-sign-in navigation, and its sibling extension
 * functions add deletion, password reset and saved-email loading; every action reports only by
 * emitting UiEvent values on uiEventFlow. Blocking Parse and storage calls are moved onto
 * ioDispatcher. Sign-out and deletion both wipe every local store through clearLocalData before
 * ending the Parse session, then reload books and emit RestartApp.
 */
package com.velrefen.draletra.ui.register.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.parse.ParseUser
import com.velrefen.draletra.book_catalog.domain.ClearCatalogSubmissionsUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ClearBookshelfLocalDataUseCase
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.register.CheckUserDataUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import pro.IsProUserUseCase
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.network.datasource.LibraryUploadItem
import com.velrefen.draletra.network.datasource.LibraryUploadRequest
import io.realm.Realm

class RegisterViewModel(
    val cloudSyncManager: CloudSyncManager,
    val syncCoordinator: SyncCoordinator,
    val bookRepository: BookRepository,
    private val checkUserDataUseCase: CheckUserDataUseCase,
    val fetchSavedEmailUseCase: FetchSavedEmailUseCase,
    val dataStoreManager: DataStoreManager,
    val clearBookshelfLocalDataUseCase: ClearBookshelfLocalDataUseCase,
    val clearCatalogSubmissionsUseCase: ClearCatalogSubmissionsUseCase,
    private val clearDiscoveryLocalDataUseCase: ClearDiscoveryLocalDataUseCase,
    val isProUser: IsProUserUseCase,
    val ioDispatcher: CoroutineDispatcher,
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Objects are bare signals, while the data classes carry the loaded email (possibly null), the
     * pro screen page and origin, or a message resource key.
     */
    sealed class UiEvent {
        object InvalidEmail : UiEvent()
        object InvalidPassword : UiEvent()
        object InvalidCredentials : UiEvent()
        object AccountExists : UiEvent()
        data class SavedEmailLoaded(val email: String?) : UiEvent()
        object ShowLoginLoading : UiEvent()
        object ShowRegisterLoading : UiEvent()
        object ShowLogoutLoading : UiEvent()
        object ShowDeleteLoading : UiEvent()
        object HideLoading : UiEvent()
        object RestartApp : UiEvent()
        object RestartMain : UiEvent()
        object ForgotPasswordEmailSent : UiEvent()
        object ForgotPasswordError : UiEvent()
        object ShowProScreenForRegister : UiEvent()
        data class ShowProScreen(
            val page: Int = 3,
            val origin: ProDialogOrigin = ProDialogOrigin.LOGIN
        ) : UiEvent()
        data class GeneralError(val messageResKey: String) : UiEvent()
    }

    /**
     * There is no replay, so events emitted while nothing collects are dropped; the eight extra
     * slots let emit return at once until a collector falls eight events behind.
     */
    val uiEventFlow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)
    val uiEvents = uiEventFlow.asSharedFlow()

    /**
     * Local data is cleared before the Parse session ends, and books are reloaded after, so the
     * reload sees the emptied store; HideLoading is emitted before RestartApp.
     */
    suspend fun logOut() {
        clearLocalData()
        withContext(ioDispatcher) {
            ParseUser.logOut()
        }
        bookRepository.reloadBooks()
        uiEventFlow.emit(UiEvent.HideLoading)
        uiEventFlow.emit(UiEvent.RestartApp)
    }

    suspend fun checkUserAndNavigate() {
        val hasData = checkUserDataUseCase()
        val books = withContext(ioDispatcher) { bookRepository.getAllBooks() }

        // For pro users every local book is uploaded, and the reload and restart run only when
        // syncItems calls back, in a coroutine launched in viewModelScope.
        if (isProUser()) {
            syncCoordinator.syncItems(books.map { LibraryUploadRequest(LibraryUploadItem.Book(BookUploadSnapshot.from(it), true), false) }) {
                viewModelScope.launch {
                    bookRepository.reloadBooks()
                    uiEventFlow.emit(UiEvent.HideLoading)
                    uiEventFlow.emit(UiEvent.RestartApp)
                }
            }
        } else {
            // hasData matters only for non-pro users: without data the main screen restarts, and
            // with data the pro screen opens with its default page 3 and LOGIN origin.
            if (!hasData) {
                uiEventFlow.emit(UiEvent.RestartMain)
            } else {
                uiEventFlow.emit(UiEvent.HideLoading)
                uiEventFlow.emit(UiEvent.ShowProScreen())
            }
        }
    }

    /**
     * Runs entirely on ioDispatcher. All BookModel rows are deleted in one Realm transaction, and
     * use closes the instance even on failure; the shelf, catalog submission and discovery stores
     * are then emptied in that order.
     */
    suspend fun clearLocalData() {
        withContext(ioDispatcher) {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.delete(BookModel::class.java) } }
            clearBookshelfLocalDataUseCase.shelfLocalDataRepository.deleteLocalData()
            clearCatalogSubmissionsUseCase.repository.clearAll()
            clearDiscoveryLocalDataUseCase()
        }
    }

    companion object {
        fun hasEmailAccount(): Boolean {
            // Returns false when there is no current user, or when the email is null, empty or
            // whitespace only.
            val user = ParseUser.getCurrentUser() ?: return false
            val email = user.email
            return !email.isNullOrBlank()
        }
    }
}
