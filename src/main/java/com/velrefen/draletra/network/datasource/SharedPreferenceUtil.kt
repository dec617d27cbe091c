package com.velrefen.draletra.network.datasource

import com.parse.ParseUser

/** The account the uploads run for: the signed-in Parse user. */
object SharedPreferenceUtil {
    fun getUserId(): String? = ParseUser.getCurrentUser()?.objectId
}
