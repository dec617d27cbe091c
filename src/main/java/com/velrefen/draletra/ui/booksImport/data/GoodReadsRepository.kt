/*
 * Declares suspend operations for Goodreads authorization and token handling, each returning a
 * Resource.
 */
package com.velrefen.draletra.ui.booksImport.data

interface GoodReadsRepository {

  suspend fun requestAuthorization(): Resource<String>
  suspend fun saveToken(token: String): Resource<String>

  suspend fun getToken2(): Resource<Boolean>
}
