/*
 * Registers a user through the view model's repository and publishes the outcome on
 * mutableProgress. On success it also starts fetching badges and level progress in viewModelScope
 * without waiting for that to finish.
 */
package app.selneza

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import kotlinx.coroutines.launch

suspend fun CalrenixPageViewModel.registerUser(
    body: CalrenixRegisterUserModel,
) {
    when (val result = repository.register(body)) {
        is RequestResult.Success -> {
            viewModelScope.launch(costumeDispatcher) {
                fetchBadgesAndLevelsProgress()
            }
            // Posted right away, because launch returns before the fetch runs. Any result other
            // than Success becomes a bare RequestResult.Error, and its details are dropped.
            mutableProgress.postValue(RequestResult.Success(result.data))
        }
        else -> mutableProgress.postValue(RequestResult.Error)
    }

}
