/*
 * Gives ScribeJava's OAuth 1.0a flow the Goodreads request-token and access-token endpoints, as a
 * single shared object.
 */
package com.velrefen.draletra.ui.booksImport.data.api

import com.github.scribejava.core.builder.api.DefaultApi10a

object GoodReadsOauthApi: DefaultApi10a() {

  override fun getAccessTokenEndpoint(): String = "https://www.goodreads.com/oauth/access_token"
  override fun getRequestTokenEndpoint(): String = "https://www.goodreads.com/oauth/request_token"

}
