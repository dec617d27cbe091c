/*
 * Adds a user-named collection for CollectionListViewModel, or posts ShowPro instead when the view
 * model already holds more than six collections and the subscription is not active. A new model is
 * placed after the caller's list, saved through the repository, then appended to a copy of that
 * list, which is posted sorted, and to the view model's own list.
 */
package com.velrefen.draletra.ui.collection.viewModel

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel.CollectionsState
import java.util.Date

class AddCollectionCoroutine constructor(viewModel: CollectionListViewModel,
                                         name: String,
                                         collections: ArrayList<CollectionData.Collection>,
) {
    private val viewModel = viewModel
    private val name = name
    private val collections = collections

  suspend fun run()  {
      // Seven or more entries in the view model's list trigger ShowPro, and nothing is saved then.
      if (viewModel.collections.size > 6 && !viewModel.subscriptionManager.isActive()) {
          viewModel.mutableState.postValue(CollectionsState.ShowPro)
      } else {

          val newCollection = CollectionModel().apply {
              this.name = this@AddCollectionCoroutine.name
              // The id is the current time in milliseconds as text, set only when the fresh model
              // has none.
              if (localId == null) localId = Date().time.toString()
              // The order index is the passed list's size, so with three collections it gets 3 and
              // sorts after indexes 0 to 2.
              orderInList = collections.size
          }
          viewModel.collectionRepository.saveCollection(newCollection)

          val newList = collections.toMutableList()
          val added = CollectionData.Collection(newCollection, emptyList(), 0, true, viewModel.hasAllBooks, false)
          newList.add(added)
          // The view model's list is the one the search filters.
          viewModel.collections.add(added)
          viewModel.postSortedCollectionsState(newList)
      }
    }
}
