/*
 * Gives scribejava its OAuth 1.0a endpoints, all built from one base URL read from a system
 * property.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.api

import com.github.scribejava.core.builder.api.DefaultApi10a

object GoodReadsOauthApi: DefaultApi10a() {

    // goodreads.com can't be had: the setting points at this machine.
    internal val host: String get() = System.getProperty("draletra.goodreads.url", "http://127.0.0.1:8091/")

    override fun getAccessTokenEndpoint(): String = "${host}oauth/access_token"
    override fun getRequestTokenEndpoint(): String = "${host}oauth/request_token"
    override fun getAuthorizationBaseUrl(): String = "${host}oauth/authorize"
}
