package app.paywall.callbacks

/** What a paywall dialog runs after it has closed (the close button or back); set by its opener. */
fun interface DismissCallback {
    operator fun invoke()
}
