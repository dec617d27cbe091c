/*
 * Passes checkpointIndex to the provider's c method inside a suspend function. mode selects one of
 * three branches, and each branch makes that same call, so every mode value leads to one call with
 * checkpointIndex.
 */
package checkpoints

import com.revenuecat.purchases.common.checkpoints.CheckpointsConfigProvider

    fun interface CheckpointPrefetchLambda {
        suspend fun invoke()

        class Impl(
            private val mode: Int,
            private val provider: CheckpointsConfigProvider,
            private val checkpointIndex: Int,
        ) : CheckpointPrefetchLambda {
            override suspend fun invoke() {
                when (mode) {
                    0 -> {
                        provider.c(checkpointIndex)
                    }

                    1 -> {
                        provider.c(checkpointIndex)
                    }

                    else -> {
                        provider.c(checkpointIndex)
                    }
                }
            }
        }
    }
