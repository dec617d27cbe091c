/*
 * Runs one of three suspend actions chosen by kind. 0 returns fetched preferences, 1 invokes
 * target as a function, and any other value fetches billing user info; the last two return Unit.
 */
package app.mainscreen

import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel

public final class MainScreenSuspendLambda(
    private val kind: Int,
    private val target: Any,
) {
    @Suppress("UNCHECKED_CAST")
    public suspend operator fun invoke(): Any? = when (kind) {
        0 -> (target as FetchUserPreferencesUseCase).fetchPreferences()
        1 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        else -> {
            (target as MainActivityViewModel).appBillingApi.fetchUserInfo()
            Unit
        }
    }
}
