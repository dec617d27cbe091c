/*
 * Marker type shared by achievement headers and achievements in one list.
 */
package com.velrefen.draletra.models.book

interface AchiItem
