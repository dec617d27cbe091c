/*
 * Marker class with no state of any kind.
 */
package com.velrefen.draletra.events

class RestartMain
