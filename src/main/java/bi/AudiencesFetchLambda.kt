/*
 * A suspend lambda taking a CoroutineScope that calls provider.c with attempt, and every kind
 * makes the same call.
 */
package bi

import com.revenuecat.purchases.common.audiences.AudiencesConfigProvider

import kotlinx.coroutines.CoroutineScope

class AudiencesFetchLambda(
    val provider: AudiencesConfigProvider,
    val attempt: Int,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> provider.c(attempt)
            else -> provider.c(attempt)
        }
    }
}
