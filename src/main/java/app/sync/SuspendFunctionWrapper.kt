package app.sync

import kotlinx.coroutines.CoroutineScope

class SuspendFunctionWrapper(
    val function: suspend () -> Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    // kinds 0 and 1 drop the wrapped result, any other kind passes it on
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0, 1 -> {
                function.invoke()
                // Returning Unit discards whatever function produced, even a non-Unit value.
                Unit
            }
            else -> {
                function.invoke()
            }
        }
    }
}
