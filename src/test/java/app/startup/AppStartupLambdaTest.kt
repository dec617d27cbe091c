package app.startup

import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.settings.SettingsViewModel
import com.velrefen.draletra.ui.splash.SplashContract
import com.velrefen.draletra.ui.splash.SplashPresenter
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartupLambdaTest {

    @Test
    fun koinStartsWithTheWholeModuleListAndBuildsWhatTheStartInjects() {
        // The app's start ran startKoin(AppStartupLambda(app)).
        ApplicationProvider.getApplicationContext<DraletraApp>()
        val koin = GlobalContext.get()
        // Singles of appModule: one instance each.
        assertSame(koin.get<SubscriptionManager>(), koin.get<SubscriptionManager>())
        assertSame(koin.get<DataStoreManager>(), koin.get<DataStoreManager>())
        // The splash presenter (activityModule, through DefinitionFactory) needs appModule's
        // repositories, billing, deep links and qualified dispatchers.
        koin.get<SplashPresenter<SplashContract.View>>()
        // Screens' definitions from the feature modules: goals and settings (DispatchingLambda(19)).
        koin.get<ObraVelContract.Presenter<ObraVelContract.View>>()
        koin.get<SettingsViewModel>()
    }
}
