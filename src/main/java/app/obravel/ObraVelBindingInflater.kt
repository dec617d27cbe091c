/*
 * Wraps the generated binding's static inflate call in a plain function type, so it can be passed
 * as a value wherever such a factory is expected.
 */
package app.obravel

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentObraVelContainerBinding

// Binding inflater for ObraVelContainerFragment.
object ObraVelBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentObraVelContainerBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentObraVelContainerBinding {
        // container may be null, and attachToParent is forwarded unchanged.
        return FragmentObraVelContainerBinding.inflate(inflater, container, attachToParent)
    }
}
