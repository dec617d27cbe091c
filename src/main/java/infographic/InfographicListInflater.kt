/*
 * Passes the inflater, root and attach flag unchanged to the generated binding's own inflate.
 */
package infographic

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velrefen.draletra.databinding.FragmentInfographicListBinding

object InfographicListInflater {
    fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentInfographicListBinding = FragmentInfographicListBinding.inflate(inflater, root, attachToRoot)
}
