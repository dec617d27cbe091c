/*
 * Passes a Boolean to the callback only when it differs from the last one; the first value always
 * passes, since lastValue starts null.
 */
package subscription

import kotlinx.coroutines.flow.FlowCollector

class DistinctBooleanCollector(
    private val onChanged: (Boolean) -> Unit
) : FlowCollector<Boolean> {
    private var lastValue: Boolean? = null

    override suspend fun emit(value: Boolean) {
        if (value != lastValue) {
            lastValue = value
            onChanged(value)
        }
    }
}
