/*
 * Builds the session list from every book and hands it to the presenter's collector. The fetch
 * rebuilds the presenter's sessionItems from the repository's books, one item per session, sorts
 * them newest first and emits that list. The collect function wraps the fetch in a flow that runs
 * on the presenter's flow context. It routes failures to CancelScopeOnError and collects with
 * SessionListCollector.
 */
package app.sessions

import collections.CollectionUtils
import collections.CollectionsKt2
import com.velrefen.draletra.ui.session.SessionListPresenter
import com.velrefen.draletra.ui.session.SessionModel
import flows.BookFlowProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun SessionListPresenter.SessionListFetchLambda(
                collector: FlowCollector<ArrayList<SessionModel>>
            ) {
                val books = CollectionUtils.toList(this@SessionListFetchLambda.bookRepository.books)
                // Clearing first means each fetch replaces the list instead of appending to it.
                // The same list object is emitted every time.
                this@SessionListFetchLambda.sessionItems.clear()
                books.forEach { bookModel ->
                    bookModel.sessionList.forEach { sessionModel ->
                        this@SessionListFetchLambda.sessionItems.add(toSessionItem(bookModel, sessionModel))
                    }
                }
                // Sorts by endDate, newest first, with ties broken by createdAt, newest first. For
                // example, end dates 5, 9, 9, where the two 9s have createdAt 1 and 3, sort as
                // (9,3), (9,1), 5.
                CollectionsKt2.sortWith(
                    this@SessionListFetchLambda.sessionItems,
                    compareByDescending<SessionModel> { it.endDate }.thenByDescending { it.createdAt }
                )
                collector.emit(this@SessionListFetchLambda.sessionItems)
            }

suspend fun CoroutineScope.SessionListCollectLambda(presenter: SessionListPresenter) {
        // The catch only sees failures from upstream, that is, from the fetch. Exceptions thrown
        // inside SessionListCollector are not caught here.
        BookFlowProducer<ArrayList<SessionModel>> { collector -> presenter.SessionListFetchLambda(collector) }
            .flowOn(presenter.flowContext)
            .catch { cause -> CancelScopeOnError(cause) }
            .collect(SessionListCollector(presenter, 0))
    }
