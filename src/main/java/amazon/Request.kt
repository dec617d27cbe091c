package amazon

/**
 * [Request] holds the [onReceive] and [onError] callbacks of a request.
 */
data class Request(
    val onReceive: Function1<*, *>,
    val onError: Function1<*, *>,
)
