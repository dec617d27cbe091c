/*
 * Empty class; receivers can distinguish it solely by its type.
 */
package com.velrefen.draletra.events

class ThemeChanged
