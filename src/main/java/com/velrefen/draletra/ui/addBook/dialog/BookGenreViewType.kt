/*
 * Row kinds that the adapter maps to view types 0, 1 and 2.
 */
package com.velrefen.draletra.ui.addBook.dialog

enum class BookGenreViewType {
	NORMAL, CUSTOM, INPUT
}
