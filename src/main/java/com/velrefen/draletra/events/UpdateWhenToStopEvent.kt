/*
 * Stateless marker with no fields, constructor arguments or methods.
 */
package com.velrefen.draletra.events

class UpdateWhenToStopEvent
