package com.velrefen.draletra.ui.booksImport.goodReads.data

/**
 * The Goodreads OAuth credentials a repository keeps for the signed-in user. Its callers only pass
 * it along, so it declares no members.
 */
interface IGoodReadsCredentials
