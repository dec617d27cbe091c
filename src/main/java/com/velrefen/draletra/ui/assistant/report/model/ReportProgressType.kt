/*
 * Three report progress states: NONE, UP and DOWN, with no attached data.
 */
package com.velrefen.draletra.ui.assistant.report.model

enum class ReportProgressType { NONE, UP, DOWN }
