/*
 * Four report kinds: CUSTOM sits beside the fixed weekly, monthly and yearly values.
 */
package com.velrefen.draletra.ui.assistant.report.model

enum class ReportType { WEEKLY, MONTHLY, YEARLY, CUSTOM }
