/*
 * Empty type without fields, constructed with no arguments.
 */
package com.velrefen.draletra.events

class SharePreviousMonthReportEvent
