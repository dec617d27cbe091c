/*
 * Layout that pads its top by the status bar and display cutout inset whenever window insets are
 * applied.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class TopBarInsetPaddingLayout
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            // Left, right and bottom padding are reset to 0. The insets are returned unconsumed,
            // so children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                v.setPadding(
                    0,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).top,
                    0,
                    0,
                )

                insets
            }

            // This asks for a new dispatch, so the listener runs even if insets were applied
            // before the view was attached.
            requestApplyInsets()
        }
    }
