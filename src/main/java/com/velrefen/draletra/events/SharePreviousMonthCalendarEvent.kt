/*
 * Stateless class; an instance conveys only which type it is.
 */
package com.velrefen.draletra.events

class SharePreviousMonthCalendarEvent
