package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A cold flow whose values [block] emits into the collector it is given, each time the flow is
 * collected (the app's imports named it from several packages).
 */
class BookFlowProducer<T>(block: suspend (FlowCollector<T>) -> Unit) : Flow<T> by flow({ block(this) })
