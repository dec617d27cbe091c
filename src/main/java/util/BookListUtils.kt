package util

import com.velrefen.draletra.ui.onboarding.models.DraletraHelpModel

/**
 * List helpers the app calls from Kotlin and Java under one name (the app's imports named it from
 * several packages). The one-element builders give an immutable list of that element.
 */
object BookListUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    /** The elements of [elements] as a list (not a list holding the array). */
    @JvmStatic
    @JvmName("listOfArray")
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> asList(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> mutableListOf(vararg elements: T): MutableList<T> = ArrayList(elements.asList())

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> listOfSingle(element: T): List<T> = singletonList(element)

    @JvmStatic
    fun <T> listOfOne(element: T): List<T> = singletonList(element)

    @JvmStatic
    fun <T> listOfBook(book: T): List<T> = singletonList(book)

    @JvmStatic
    fun <T> bookListOf(book: T): List<T> = singletonList(book)

    /** The one-book list that the collection and delete calls take. */
    @JvmStatic
    fun <T> collectSpineFiles(book: T): List<T> = singletonList(book)

    /** The one-book list whose collections are rebuilt. */
    @JvmStatic
    fun <T> collectionsFor(book: T): List<T> = singletonList(book)

    @JvmStatic
    fun <T> listOfThree(first: T, second: T, third: T): List<T> = listOf(first, second, third)

    @JvmStatic
    fun <T : Any> listOfNotNull(element: T?): List<T> = if (element == null) emptyList() else singletonList(element)

    /** The selection a screen starts with: the stored answer, or nothing. */
    @JvmStatic
    fun <T : Any> toSelectionList(selected: T?): List<T> = listOfNotNull(selected)

    /** The genres of a comma-separated genre string, trimmed; none for null. */
    @JvmStatic
    fun splitGenre(genre: String?): List<String> =
        genre?.split(',')?.map { it.trim() } ?: emptyList()

    /** The texts of the checked help entries, in order. */
    @JvmStatic
    fun getCheckedHelpNames(checkedItems: List<DraletraHelpModel>): List<String> = checkedItems.map { it.text }

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    /** Builds the one-element lists the sync and upload code passes (keys to select, books to delete). */
    object SpineFileCollector {
        @JvmStatic
        operator fun <T> invoke(element: T): List<T> = singletonList(element)

        @JvmStatic
        fun <T> collect(element: T): List<T> = singletonList(element)
    }
}
