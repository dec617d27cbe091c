package com.velrefen.draletra.repositories

import android.graphics.Bitmap
import android.util.Base64
import app.sync.QuoteSyncTransaction
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import io.realm.Realm
import java.io.ByteArrayOutputStream

/*
 * The book repository's reads and writes of a book's quotes and definitions that the book-detail
 * lists call (written from their callers; the saves and the definition delete are the
 * repository's own uploadQuote, uploadDefinition and saveDefinition).
 */

fun BookRepository.getQuotesForBook(bookId: String): List<QuoteModel>? = findBookByLocalId(bookId)?.quoteList

fun BookRepository.getDefinitionsForBook(bookId: String): List<DefinitionModel>? = findBookByLocalId(bookId)?.definitionList

/** Removes the quote from its book and Realm, then from the server. */
fun BookRepository.deleteQuote(quote: QuoteModel?) {
    val book = findBookByLocalId(quote!!.bookId) ?: return
    Realm.getDefaultInstance().use { realm -> realm.executeTransaction(QuoteSyncTransaction(realm, quote, book)) }
    enqueueParseSync(QuoteParse::class.java, quote.localId)
}

/** A picture quote keeps the photo as a Base64 PNG in imageByte. */
suspend fun BookRepository.savePictureQuote(bitmap: Bitmap, bookId: String) {
    val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    uploadQuote(bookId, QuoteModel().apply { imageByte = Base64.encodeToString(png, Base64.DEFAULT) })
}
