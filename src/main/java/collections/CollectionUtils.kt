package collections

/**
 * Collection helpers the app calls from Kotlin and Java under one name (the app's imports named
 * it from several packages). Each member does what the standard library's function of that name
 * does.
 */
object CollectionUtils {
    @JvmStatic
    fun <T> plus(first: Collection<T>, second: Iterable<T>): List<T> = CollectionsKt2.concat(first, second)

    @JvmStatic
    fun <T> concat(first: Collection<T>, second: Iterable<T>): List<T> = CollectionsKt2.concat(first, second)

    @JvmStatic
    fun <T> toIterable(iterable: Iterable<T>): Iterable<T> = iterable

    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun <T> firstElement(list: List<T>): T = list.first()

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = CollectionsKt2.sortWith(list, comparator)

    /** The size of [iterable] when it is a collection, else [default] (used to presize lists). */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
