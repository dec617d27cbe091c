package collections

/**
 * Collection helpers the app calls from Kotlin and Java under one name (the app's imports named
 * it from several packages). Each member does what the standard library's function of that name
 * does.
 */
object CollectionsKt2 {
    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun contains(iterable: Iterable<*>, element: Any?): Boolean = iterable.contains(element)

    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()

    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

    @JvmStatic
    fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()

    /** The element at [index] of [list], or null when [index] is outside it. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    /** A new list with the elements of [first] followed by those of [second]. */
    @JvmStatic
    fun <T> concat(first: Collection<T>, second: Iterable<T>): ArrayList<T> {
        val result = ArrayList<T>(first.size + if (second is Collection<*>) second.size else 10)
        result.addAll(first)
        result.addAll(second)
        return result
    }

    @JvmStatic
    fun <T> plus(first: Collection<T>, second: Iterable<T>): List<T> = concat(first, second)

    @JvmStatic
    fun <T> toSet(iterable: Iterable<T>): Set<T> = iterable.toSet()

    @JvmStatic
    fun <T> toArrayList(collection: Collection<T>): ArrayList<T> = ArrayList(collection)

    /** A plain list copy of [iterable] (detached from a live list such as a RealmResults). */
    @JvmStatic
    fun <T> toPlainList(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun <T> toIterable(iterable: Iterable<T>): Iterable<T> = iterable

    @JvmStatic
    fun <T> iterableOf(iterable: Iterable<T>): Iterable<T> = iterable

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
        if (list.size > 1) java.util.Collections.sort(list, comparator)
    }

    @JvmStatic
    fun <T> distinctList(iterable: Iterable<T>): List<T> = iterable.distinct()

    @JvmStatic
    fun <T : Comparable<T>> maxOrNull(iterable: Iterable<T>): T? = iterable.maxOrNull()
}
