/*
 * Plain empty class serving as a type-only signal.
 */
package com.velrefen.draletra.events

class RefreshReminders
