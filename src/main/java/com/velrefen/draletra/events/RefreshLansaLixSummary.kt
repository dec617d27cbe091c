package com.velrefen.draletra.events

/**
 * Field-less class declared open, so other classes may extend it.
 */
open class RefreshLansaLixSummary
