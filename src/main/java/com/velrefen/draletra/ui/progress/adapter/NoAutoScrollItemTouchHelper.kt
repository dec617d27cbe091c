/*
 * Extends ItemTouchHelper without overriding anything, passing the callback straight through.
 */
package com.velrefen.draletra.ui.progress.adapter

import androidx.recyclerview.widget.ItemTouchHelper

class NoAutoScrollItemTouchHelper protected constructor(
    callback: Callback
) : ItemTouchHelper(callback)
