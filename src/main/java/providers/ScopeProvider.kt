package providers

/**
 * A value resolved anew on each call (the book repository's refresh after a book changes).
 */
fun interface ScopeProvider {
    operator fun invoke(): Any?
}
