/*
 * Empty marker type; nothing is stored in its instances.
 */
package com.velrefen.draletra.events

class RefreshProgressScreen
