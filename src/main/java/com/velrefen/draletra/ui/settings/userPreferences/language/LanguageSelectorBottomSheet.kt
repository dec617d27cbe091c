/*
 * Bottom sheet that lists the app languages, marks the one matching the current application
 * locales, and hands the tapped language back as a fragment result. The base class inflates the
 * binding. onViewCreated wires the list to a LanguageAdapter. A tap dismisses the sheet and posts
 * the enum name under "language" with UserPreferencesFragment's request key.
 */
package com.velrefen.draletra.ui.settings.userPreferences.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.DialogLanguageSelectorBinding
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

class LanguageSelectorBottomSheet : BaseBindingBottomSheetDialogFragment<DialogLanguageSelectorBinding>() {
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      return this.createBindingView(inflater, container, DialogLanguageSelectorBinding::inflate)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // The mark comes from the locales applied app-wide through AppCompatDelegate, not from
      // stored preferences.
      val selectedLanguage: AppLanguage = AppLanguage.fromLocales(AppCompatDelegate.getApplicationLocales())
      val languageList = this.binding.languageList
      languageList.layoutManager = LinearLayoutManager(this.requireContext())
      languageList.adapter = LanguageAdapter(AppLanguage.entries, selectedLanguage, ::onLanguageSelected)
   }

   private fun onLanguageSelected(language: AppLanguage) {
      // This avoids the exception a plain dismiss throws if the tap arrives after the fragment's
      // state has been saved.
      this.dismissAllowingStateLoss()
      // The preferences screen applies the pick as the app's locale (PreferencesResultListener).
      parentFragmentManager.setFragmentResult(UserPreferencesFragment.REQUEST_KEY_LANGUAGE_SELECTOR, bundleOf("language" to language.name))
   }

   companion object
}
