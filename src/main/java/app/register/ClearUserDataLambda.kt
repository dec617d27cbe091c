package app.register

import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel

import io.realm.Realm

class ClearUserDataLambda(private val viewModel: RegisterViewModel) {

    /**
     * Steps run in sequence, each awaited: bookshelf data, catalog submissions, Realm, then the
     * library path reload.
     */
    suspend fun invoke() {
        // Clear local bookshelf data
        viewModel.clearBookshelfLocalDataUseCase.repository.clearLocalData()

        viewModel.clearCatalogSubmissionsUseCase.repository.clearSubmissions()

        //clear Realm
        Realm.O().use { realm ->
            realm.N { realm ->
                realm.a()
            }
        }

        viewModel.dataStoreManager.loadLibraryPath()
    }
}
