/*
 * Carries no payload; its class alone identifies what it signals.
 */
package com.velrefen.draletra.events

class RefreshGoalList
