/*
 * Marker class holding no data, defined only by its type.
 */
package com.velrefen.draletra.events

class ShowStore
