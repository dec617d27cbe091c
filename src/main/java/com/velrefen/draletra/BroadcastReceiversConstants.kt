/*
 * Fixed string keys, one per reminder kind, shared as compile-time constants wherever those
 * reminders are identified.
 */
package com.velrefen.draletra

object BroadcastReceiversConstants{

    //BROADCAST RECEIVERS IDS
    const val DAILY_REMINDER = "daily_reminder"
    const val REFLECTION_REMINDER = "reflection_reminder"
    const val READATHONS_REMINDER = "readathons_reminder"
    const val STOP_TIMER_REMINDER = "stop_timer_reminder"
}
