/*
 * Field-less marker; all its instances hold the same nothing.
 */
package com.velrefen.draletra.events

class ShouldShowRateDialog
