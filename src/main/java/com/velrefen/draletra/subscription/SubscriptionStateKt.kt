/*
 * Only Active counts as subscribed; Unknown and Free both read as false.
 */
@file:JvmName("SubscriptionStateKt")

package com.velrefen.draletra.subscription

val SubscriptionState.isSubscribed: Boolean
    get() = when(this){
        is SubscriptionState.Free -> false
        is SubscriptionState.Active -> true
        is SubscriptionState.Unknown -> false
    }
