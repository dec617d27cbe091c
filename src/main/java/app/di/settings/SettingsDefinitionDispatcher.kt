/*
 * Koin definition body for the settings module that picks what to build from index. Index 0 builds
 * the data-collection update use case, and every other value builds SettingsViewModel from seven
 * dependencies resolved out of the scope.
 */
package app.di.settings

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.SettingsViewModel
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The settings module's definitions (DispatchingLambda 19): 0 builds UpdateUserDataCollectionUseCase, 1 SettingsViewModel. */
class SettingsDefinitionDispatcher(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * SettingsViewModel asks the scope for UpdateUserDataCollectionUseCase, the type index 0
     * builds, so that definition must be reachable when the view model is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        // The dispatcher is looked up only by the dispatcherIo qualifier, and its type is inferred
        // from the constructor parameter.
        0 -> UpdateUserDataCollectionUseCase(scope.get<UserRepository>(), scope.get(AppQualifiers.dispatcherIo))
        else -> SettingsViewModel(
            scope.get<FetchUserPreferencesUseCase>(), scope.get<UpdateUserPreferencesUseCase>(),
            scope.get<FetchUserDataCollectionUseCase>(), scope.get<UpdateUserDataCollectionUseCase>(),
            scope.get<DataStoreManager>(), scope.get<SubscriptionManager>(), scope.get<AppBillingApi>()
        )
    }
}
