/*
 * Exposes the generated binding's inflate function as a reusable three-argument function object
 * that builds the preferences layout.
 */
package userpreferences

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentUserPreferencesBinding

object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentUserPreferencesBinding> by FragmentUserPreferencesBinding::inflate
