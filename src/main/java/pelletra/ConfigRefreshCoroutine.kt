package pelletra

import com.revenuecat.purchases.common.subscriberdimensions.SubscriberDimensionsConfigProvider
import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs the provider's config refresh for the given mode
fun configRefreshCoroutine(
    provider: SubscriberDimensionsConfigProvider,
    mode: Int,
): suspend CoroutineScope.() -> Unit = {
    provider.e(mode)
}
