package androidx.compose.runtime

/**
 * Suspending predicate that holds once the recomposer state is [Recomposer.State.ShutDown].
 */
class ShutDownStateLambda : suspend (Recomposer.State) -> Boolean {

    override suspend fun invoke(state: Recomposer.State): Boolean {
        // Only the final state matches. ShuttingDown still yields false.
        return state == Recomposer.State.ShutDown
    }
}
