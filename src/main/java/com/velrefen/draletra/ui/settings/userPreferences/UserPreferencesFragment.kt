/*
 * Builds the user preferences screen. It inflates the binding, starts three collectors in the
 * view's lifecycle scope, and wires four toggles and four clickable views to listener objects that
 * each receive the fragment and an integer code. On API 33 and higher it reveals four extra views
 * when notifications are disabled. It also shows a language name derived from the app locales.
 * viewModel, libraryViewModel and permissionLauncher are public, and the listener and collector
 * objects are handed the fragment itself.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope

import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.bookshelf.presentation.LibraryViewViewModel
import com.velrefen.draletra.databinding.FragmentUserPreferencesBinding
import com.velrefen.draletra.getNotificationManager
import com.velrefen.draletra.setClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.settings.userPreferences.language.AppLanguage

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import userpreferences.BindingInflater
import userpreferences.FragmentClickListener
import userpreferences.LibraryViewCollector
import userpreferences.LibraryViewStateCollector
import userpreferences.PreferenceClickListener
import userpreferences.PreferenceSwitchListener
import userpreferences.PreferencesEventCollector
import userpreferences.PreferencesResultListener

class UserPreferencesFragment :
    BaseBindingFragment<FragmentUserPreferencesBinding>() {

    /**
     * Koin resolves this lazily on first access and stores it with the fragment, so it outlives
     * view recreation.
     */
    val viewModel: UserPreferencesViewModel by viewModel()
    val libraryViewModel: LibraryViewViewModel by viewModel()
    /**
     * registerForActivityResult must be called before the fragment is created, and a field
     * initializer satisfies that. The same listener type also handles the language selector result
     * below.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PreferencesResultListener(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createView(inflater, container, BindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because this is bound to viewLifecycleOwner, the listener is removed when the view is
        // destroyed and re-registered for each new view. Results arrive only while the view is at
        // least STARTED.
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_LANGUAGE_SELECTOR,
            viewLifecycleOwner,
            PreferencesResultListener(this)
        )

        // Each collector runs in its own coroutine, so one that suspends indefinitely does not
        // hold up the others.
        viewLifecycleOwner.lifecycleScope.launch { LibraryViewCollector(this@UserPreferencesFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { LibraryViewStateCollector(this@UserPreferencesFragment)() }
        // Also uses the view's scope, so this collection is cancelled with the view and
        // restarted with each new view.
        viewLifecycleOwner.lifecycleScope.launch { PreferencesEventCollector(this@UserPreferencesFragment)() }

        // Show the notification permission views if notifications are disabled
        if (Build.VERSION.SDK_INT >= 33 && !requireContext().getNotificationManager().areNotificationsEnabled()) {
            // These four views are only ever shown here, never hidden, so they keep their layout
            // visibility when the check fails.
            binding.c.show()
            binding.b.apply {
                show()
                // Code 0 separates this listener from the code-1 instance shared below.
                setOnClickListener(FragmentClickListener(this@UserPreferencesFragment, 0))
            }
            binding.l.show()
            binding.e.show()
        }

        // A single listener instance serves both m and n.
        FragmentClickListener(this, 1).let { listener->
            binding.m.setOnClickListener(listener)
            binding.n.setOnClickListener(listener)
        }

        // Each toggle gets its own code, and the codes do not follow binding order: p uses 1 and o
        // uses 0.
        binding.p.setOnCheckedChangeListener(PreferenceSwitchListener(this, 1))
        binding.i.setOnCheckedChangeListener(PreferenceSwitchListener(this, 2))
        binding.j.setOnCheckedChangeListener(PreferenceSwitchListener(this, 3))
        binding.o.setOnCheckedChangeListener(PreferenceSwitchListener(this, 0))

        // Set initial language preference text
        binding.g.text = AppLanguage.fromLocales(
            AppCompatDelegate.getApplicationLocales()
        ).displayName

        // f and q use the app's setClickListener extension rather than setOnClickListener, with
        // codes 1 and 0.
        binding.f.setClickListener(PreferenceClickListener(this, 1))
        binding.q.setClickListener(PreferenceClickListener(this, 0))
    }

    companion object {
        /**
         * Must match the key the language selector passes to setFragmentResult on this fragment's
         * childFragmentManager, or the result is never delivered.
         */
        const val REQUEST_KEY_LANGUAGE_SELECTOR = "language_selector_result"
    }

}
