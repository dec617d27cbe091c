/*
 * Drives the Kindle import screen through one replaying shared flow of UiState values, fed by
 * coroutines launched on the injected dispatcher. An import maps each response from the import use
 * case to Error, AlreadySynced or Success, and maps a stream with no response to ImportError.
 * fetchAuthenticationStatus reads the stored sign-in state and the last-import text, and
 * updateKindleState writes the sign-in state.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class KindleLibraryImportViewModel(
    private val application: Application,
    private val importUseCase: ImportKindleLibraryUseCase,
    internal val dataStoreManager: DataStoreManager,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    /**
     * replay = 1 hands the latest state to a collector that subscribes after that state was
     * emitted, such as a recreated view.
     */
    private val uiStateFlow: MutableSharedFlow<UiState> = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = uiStateFlow.asSharedFlow()

    suspend fun disconnect(): Flow<AmazonSignOutUseCase.Status> = flow {
        // The sign-out call runs inside the flow body on the injected dispatcher, so it starts
        // only when the caller collects.
        emit(PandaAmazonSignOutHandler().signOut())
    }.flowOn(dispatcher)

    /**
     * Returns as soon as the coroutine is launched, before any result exists; results arrive only
     * through uiState.
     */
    internal suspend fun getKindleLibrary(fetchAll: Boolean) {
        viewModelScope.launch(dispatcher) {
            var received = false
            importUseCase(fetchAll).collect {
                received = true
                if (it is UseCaseResponse.Failure) {
                    uiStateFlow.emit(UiState.Error)
                    // This return skips only the rest of the current response; collection
                    // continues with the next one.
                    return@collect
                }
                it as UseCaseResponse.Success
                // Empty annotations count as already synced, even when the books list is
                // non-empty.
                if (it.value.annotations.isEmpty())
                    uiStateFlow.emit(UiState.AlreadySynced)
                else
                    uiStateFlow.emit(UiState.Success(it.value.books, it.value.annotations))
            }
            // Emitted once the importUseCase flow completes without emitting any response.
            if (!received)
                uiStateFlow.emit(UiState.ImportError)
        }
    }

    // Stores whether the Kindle account is currently connected.
    internal fun updateKindleState(signedIn: Boolean) {
        viewModelScope.launch(dispatcher) {
            dataStoreManager.saveAuthenticationStatus(if (signedIn) BooksImportAuthenticationStatus.SIGNED_IN else BooksImportAuthenticationStatus.SIGNED_OUT)
        }
    }

    internal fun fetchAuthenticationStatus() {
        viewModelScope.launch(dispatcher) {
            // A null value falls back to the "never" string, so lastImportTime is never null.
            val kindleLastImportTime = dataStoreManager.saveImportState() as String?
                ?: application.getString(R.string.never)
            // Matches the stored text against enum names. Null or unknown text yields null, which
            // makes signedIn false.
            val authenticationStatus = (dataStoreManager.saveKindleState() as String?)?.let { name -> BooksImportAuthenticationStatus.entries.find { it.name == name } }
            uiStateFlow.emit(
                UiState.AuthenticationStatusFetched(
                    signedIn = authenticationStatus == BooksImportAuthenticationStatus.SIGNED_IN,
                    lastImportTime = kindleLastImportTime
                )
            )
        }
    }

    sealed class UiState {
        data class Success(val books: List<BookModel>, val annotations: List<KindleLibraryBookAnnotations>) : UiState()
        data object Error : UiState()
        data object ImportError : UiState()
        data object AlreadySynced : UiState()
        data class AuthenticationStatusFetched(
            val signedIn: Boolean,
            val lastImportTime: String
        ) : UiState()
    }
}
