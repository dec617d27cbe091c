/*
 * Pairs a Boolean callback with a fixed value so run() can invoke it later.
 */
package com.velrefen.draletra.ui.store

private class StoreViewModelBooleanCallback(private val callback: (Boolean) -> Unit, private val value: Boolean) {
	fun run() {
		callback(value)
	}
}
