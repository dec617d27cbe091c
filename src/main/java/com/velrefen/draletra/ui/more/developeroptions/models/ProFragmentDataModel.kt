/*
 * This model holds no state, so all its instances count as equal.
 */
package com.velrefen.draletra.ui.more.developeroptions.models

class ProFragmentDataModel {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ProFragmentDataModel) return false
		// No fields to compare, so every instance of this type is equal.
		return true
	}

	override fun hashCode(): Int {
		return javaClass.hashCode()
	}

	override fun toString(): String {
		return "ProFragmentDataModel(fragmentClass=null, dialogName=null)"
	}
}
