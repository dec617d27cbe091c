/*
 * Declares the two logging calls the home screen needs: load completion and exception reporting.
 */
package com.velrefen.draletra.ui.main.carousel.analytics

interface HomeScreenAnalytics {

    fun logHomeScreenLoadComplete()

    fun logException(exception: Exception)

}
