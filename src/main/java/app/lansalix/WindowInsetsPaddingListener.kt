/*
 * Keeps a view clear of the keyboard by setting its bottom padding to the IME inset and every
 * other side to zero; a 300 px keyboard gives bottom padding 300, and no keyboard gives 0.
 */
package app.lansalix

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener : OnApplyWindowInsetsListener {
   override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
      val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

      view.setPadding(0, 0, 0, imeInsets.bottom)

      return insets
   }
}
