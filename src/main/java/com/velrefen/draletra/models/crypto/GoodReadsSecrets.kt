/*
 * Immutable value with a token, token secret and user id, usable wherever IGoodReadsCredentials is
 * expected.
 */
package com.velrefen.draletra.models.crypto

import com.velrefen.draletra.ui.booksImport.goodReads.data.IGoodReadsCredentials
import androidx.annotation.Keep

@Keep
data class GoodReadsSecrets(val token: String, val tokenSecret: String, val userId: String) : IGoodReadsCredentials
