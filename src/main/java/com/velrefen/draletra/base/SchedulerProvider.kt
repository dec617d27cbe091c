/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package com.velrefen.draletra.base

interface SchedulerProvider
