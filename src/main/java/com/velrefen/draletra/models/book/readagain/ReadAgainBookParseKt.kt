/*
 * Copies a ReadAgainBook's four fields into a new ReadAgainBookParse and, if a user is logged in,
 * gives that user the ACL. syncDate is not copied.
 */
@file:JvmName("ReadAgainBookParseKt")

package com.velrefen.draletra.models.book.readagain

import com.parse.ParseACL
import com.parse.ParseUser

fun convertReadAgainToParse(readAgainBook: ReadAgainBook): ReadAgainBookParse {

    // A new object is always created. No lookup of an existing server row by bookId is made.
    val parseBook = ReadAgainBookParse()

    parseBook.bookAuthor = readAgainBook.bookAuthor
    parseBook.bookName = readAgainBook.bookName
    parseBook.readTimes = readAgainBook.readTimes
    parseBook.bookId = readAgainBook.bookId

    return parseBook.apply {
        ParseUser.getCurrentUser()?.let { acl = ParseACL(it) }
    }
}
