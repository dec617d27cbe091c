/*
 * Shows every AppLanguage as a RecyclerView row with its flag, its name and a check mark, and
 * reports a tapped row through onLanguageClick. onCreateViewHolder inflates item_language and
 * builds the row binding from three child views, throwing if any of them is absent.
 * onBindViewHolder then fills that binding for one position. The selected language is fixed when
 * the adapter is constructed, so showing a different selection needs a new adapter.
 */
package com.velrefen.draletra.ui.settings.userPreferences.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.setClickAction
import com.velrefen.draletra.databinding.ItemLanguageBinding
import kotlin.enums.EnumEntries

class LanguageAdapter(
   languages: EnumEntries<AppLanguage>,
   private val selectedLanguage: AppLanguage,
   private val onLanguageClick: (AppLanguage) -> Unit,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
   /**
    * EnumEntries is itself a List, so rows follow the enum's declaration order and positions index
    * straight into it.
    */
   private val languages: List<AppLanguage> = languages

   override fun getItemCount(): Int {
      return languages.size
   }

   override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
      val language = languages[position]
      val binding = holder.binding
      binding.languageFlag.setImageResource(language.flagRes)
      binding.languageName.setText(language.nameRes)
      // Only the currently selected language shows its check mark; the others keep their space.
      binding.languageCheck.visibility = if (language == selectedLanguage) View.VISIBLE else View.INVISIBLE
      // The whole row is the tap target, and the lambda captures the language bound at this
      // position.
      setClickAction({ onLanguageClick(language) }, binding.root)
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
      // Binds the item views by hand, remembering which id is looked up in case it is missing.
      var missingId = R.id.language_check
      val languageCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.language_check)
      if (languageCheck != null) {
         missingId = R.id.language_flag
         val languageFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.language_flag)
         if (languageFlag != null) {
            missingId = R.id.language_name
            val languageName = ViewBindings.findChildViewById<TextView>(view, R.id.language_name)
            if (languageName != null) {
               // The layout's root must be a ConstraintLayout; any other root type fails this cast
               // with a ClassCastException.
               val binding = ItemLanguageBinding(view as ConstraintLayout, languageCheck, languageFlag, languageName)
               return LanguageViewHolder(binding)
            }
         }
      }
      // missingId names the first lookup that returned null. If language_check is found but
      // language_flag is not, the message names language_flag.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
   }

   inner class LanguageViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)
}
