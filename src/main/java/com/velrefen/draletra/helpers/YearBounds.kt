package com.velrefen.draletra.helpers

import java.util.Calendar

/**
 * First millisecond of 1 January of year, local time.
 */
fun startOfYear(year: Int): Long = Calendar.getInstance().apply {
    clear()
    set(year, Calendar.JANUARY, 1)
}.timeInMillis

/**
 * First millisecond of the following year, so a range startOfYear until endOfYear holds the whole year.
 */
fun endOfYear(year: Int): Long = startOfYear(year + 1)
