/*
 * Marker class with no data; any instance looks like another.
 */
package com.velrefen.draletra.events

class RefreshBookRatings
