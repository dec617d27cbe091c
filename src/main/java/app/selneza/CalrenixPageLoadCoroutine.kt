/*
 * Fetches the pages between start and end from the view model's repository, then posts that result
 * to the view model's mutableReward.
 */
package app.selneza

import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import kotlinx.coroutines.CoroutineScope

class CalrenixPageLoadCoroutine(
    val viewModel: CalrenixPageViewModel,
    val start: Long,
    val end: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repositoryResult = viewModel.repository.getPagesBetween(start, end)
        viewModel.mutableReward.postValue(repositoryResult)
    }
}
