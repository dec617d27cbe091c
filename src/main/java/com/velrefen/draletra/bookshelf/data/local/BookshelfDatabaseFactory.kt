/*
 * Builds the database by reflectively finding and instantiating Room's generated BookshelfDatabase
 * implementation.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.util.findAndInstantiateDatabaseImpl

class BookshelfDatabaseFactory : () -> BookshelfDatabase {
    override fun invoke(): BookshelfDatabase {
        return findAndInstantiateDatabaseImpl(BookshelfDatabase::class.java)
    }
}
