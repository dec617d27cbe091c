/*
 * Suspending cleanup that deletes local bookshelf data, clears catalog submissions, deletes
 * everything in the default Realm in one transaction, then calls loadLibraryPath on the data store
 * manager, in that order.
 */
package app.register

import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel

import io.realm.Realm

class ClearUserDataLambda(private val viewModel: RegisterViewModel) {

    suspend fun invoke() {
        // Clear local bookshelf data
        viewModel.clearBookshelfLocalDataUseCase.shelfLocalDataRepository.deleteLocalData()

        viewModel.clearCatalogSubmissionsUseCase.repository.clearAll()

        //clear Realm
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm ->
                realm.deleteAll()
            }
        }

        viewModel.dataStoreManager.loadLibraryPath()
    }
}
