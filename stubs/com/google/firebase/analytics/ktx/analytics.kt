// Stand-in for com.google.firebase:firebase-analytics-ktx (not served): Firebase.analytics on the
// ktx Firebase object, the same instance as in com.google.firebase.analytics.
@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance()
