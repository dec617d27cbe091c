/*
 * Marker with no properties; it holds nothing beyond its type.
 */
package com.velrefen.draletra.events

class FocusCarouselBookEvent
