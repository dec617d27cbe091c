package com.velrefen.draletra.ui.settings.userPreferences.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.DialogLanguageSelectorBinding

class LanguageSelectorBottomSheet : BaseBindingBottomSheetDialogFragment<DialogLanguageSelectorBinding>() {
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      return this.createBindingView(inflater, container, DialogLanguageSelectorBinding::inflate)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // The selection comes from the app-level locales held by AppCompatDelegate, not from the
      // system locale.
      val selectedLanguage: AppLanguage = AppLanguage.fromLocales(AppCompatDelegate.getApplicationLocales())
      val languageList = this.binding!!.languageList
      languageList.layoutManager = LinearLayoutManager(this.requireContext())
      languageList.adapter = LanguageAdapter(AppLanguage.entries, selectedLanguage, ::onLanguageSelected)
   }

   private fun onLanguageSelected(language: AppLanguage) {
      // The sheet is dismissed first because changing application locales can recreate the
      // activity. The state-loss variant avoids a crash if state is already saved.
      this.dismissAllowingStateLoss()
      // The code is parsed as BCP 47 language tags.
      val languagesCode: LocaleListCompat = LocaleListCompat.forLanguageTags(language.code)
      AppCompatDelegate.setApplicationLocales(languagesCode)
   }

   companion object
}
