/*
 * Empty marker type with no constructor arguments or state.
 */
package com.velrefen.draletra.events

class HidePlaceholder
