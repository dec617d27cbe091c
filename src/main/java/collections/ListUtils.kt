package collections

/**
 * List helpers the app calls under one name (the app's imports named it from several packages).
 */
object ListUtils {
    @JvmStatic
    fun <T> singletonOf(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> bookListOf(element: T): List<T> = java.util.Collections.singletonList(element)

    /** Keeps in [list] only the elements that match [predicate]. */
    @JvmStatic
    fun <T> filterInPlace(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.retainAll(predicate)

    /** Removes from [list] the elements that match [predicate]; true when any was removed. */
    @JvmStatic
    fun <T> removeMatching(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)

    /** Adds every element of [source] to [destination]. */
    @JvmStatic
    fun <T> addAllTo(source: Iterable<T>, destination: MutableCollection<in T>): Boolean = destination.addAll(source)

    /** Adds every element of [source] to [destination]. */
    @JvmStatic
    fun <T> addAllInto(source: Iterable<T>, destination: MutableCollection<in T>): Boolean = destination.addAll(source)
}
