// Stand-in for com.google.firebase:firebase-analytics (its classes come from Google Play services'
// measurement SDK, which can't run here). Events and user properties are written to the log only;
// there is one instance per process, as with the real getInstance.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "event $name ${params ?: ""}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "user property $name=$value")
    }

    fun setUserId(id: String?) {
        Log.d(TAG, "user id $id")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance

        internal fun instance(): FirebaseAnalytics = instance
    }
}
