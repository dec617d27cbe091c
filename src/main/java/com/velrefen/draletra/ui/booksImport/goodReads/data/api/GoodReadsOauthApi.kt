package com.velrefen.draletra.ui.booksImport.goodReads.data.api

import com.github.scribejava.core.builder.api.DefaultApi10a

/**
 * Singleton ScribeJava OAuth 1.0a API descriptor.
 */
object GoodReadsOauthApi: DefaultApi10a()
