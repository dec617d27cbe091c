/*
 * Renders each emitted BookCharacterDetailsViewModel UI state onto the delegate's views. An
 * edit-dialog state shows its dialog through the fragment manager, and an error state asks the
 * host to dismiss. A fetched state fills the labels from its character, and each optional text
 * field follows one pattern: non-empty text is set and its views are shown, while null or empty
 * text hides them. Each fetched emission rewrites every field handled here and sets a new click
 * listener on the avatar.
 */
package app.characterdetails

import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate
import kotlinx.coroutines.flow.FlowCollector
import onboarding2.ClickDispatcher

internal class CharacterDetailsCollector(
    private val delegate: LansaLixDetailsUiDelegate
) : FlowCollector<BookCharacterDetailsViewModel.UiState> {

    override suspend fun emit(value: BookCharacterDetailsViewModel.UiState) {
        val delegate = delegate

        when (value) {
            is BookCharacterDetailsViewModel.UiState.ShowEditDialog ->
                delegate.fragmentManager.showDialog(value.dialog)

            // An error state draws nothing itself and leaves the response to the host's dismiss
            // request.
            BookCharacterDetailsViewModel.UiState.Error ->
                delegate.hostInteractor.onDismissRequested()

            is BookCharacterDetailsViewModel.UiState.Fetched -> {
                val character = value.character
                // All string lookups below use the context of the name view.
                val context = delegate.views.name.context
                val views = delegate.views

                // The character's name fills both the title label and the name field.
                views.titleLabel.text = character.name
                views.name.text = character.name

                // Only mainTypeSelected is read here: true gives the main-character placeholder
                // string, and false gives the secondary-character string.
                views.type.text = if (character.mainTypeSelected) {
                    context.getString(R.string.main_character_placeholder)
                } else {
                    context.getString(R.string.secondary_character)
                }

                // The checks run in order, so a character with both maleSelected and
                // femaleSelected true shows male, and one with neither flag set shows the other
                // string.
                views.gender.text = when {
                    character.maleSelected -> context.getString(R.string.male)
                    character.femaleSelected -> context.getString(R.string.female)
                    else -> context.getString(R.string.other)
                }

                // Each optional block pairs a character field with its own views. Here importance
                // goes to aliasesLabel, appearanceRow and aliasesDivider. Hiding leaves the old
                // text in the label, and a later non-empty value overwrites it before the views
                // are shown again. For example, an importance of "" hides all three views.
                if (!character.importance.isNullOrEmpty()) {
                    views.aliasesLabel.text = character.importance
                    views.aliasesLabel.show(); views.appearanceRow.show(); views.aliasesDivider.show()
                } else {
                    views.aliasesDivider.hide(); views.appearanceRow.hide(); views.aliasesLabel.hide()
                }

                if (!character.alias.isNullOrEmpty()) {
                    views.birthValue.text = character.alias
                    views.birthValue.show(); views.birthLabel.show()
                } else {
                    views.birthLabel.hide(); views.birthValue.hide()
                }

                if (!character.description.isNullOrEmpty()) {
                    views.description.text = character.description
                    views.description.show(); views.headerDivider.show()
                } else {
                    views.headerDivider.hide(); views.description.hide()
                }

                if (!character.death.isNullOrEmpty()) {
                    views.aliasesValue.text = character.death
                    views.aliasesValue.show(); views.aliasesRow.show(); views.relationshipDivider.show()
                } else {
                    views.relationshipDivider.hide(); views.aliasesRow.hide(); views.aliasesValue.hide()
                }

                if (!character.appearance.isNullOrEmpty()) {
                    views.relationshipLabel.text = character.appearance
                    views.relationshipLabel.show(); views.relationshipRow.show(); views.notesDivider.show()
                } else {
                    views.notesDivider.hide(); views.relationshipRow.hide(); views.relationshipLabel.hide()
                }

                // The age block has no divider and toggles only occupationLabel and
                // appearanceValue.
                if (!character.age.isNullOrEmpty()) {
                    views.appearanceValue.text = character.age
                    views.occupationLabel.show(); views.appearanceValue.show()
                } else {
                    views.appearanceValue.hide(); views.occupationLabel.hide()
                }

                if (!character.traits.isNullOrEmpty()) {
                    views.occupationValue.text = character.traits
                    views.occupationValue.show(); views.notesRow.show(); views.appearanceDivider.show()
                } else {
                    views.appearanceDivider.hide(); views.notesRow.hide(); views.occupationValue.hide()
                }

                if (!character.flaws.isNullOrEmpty()) {
                    views.relationshipValue.text = character.flaws
                    views.relationshipValue.show(); views.occupationRow.show(); views.occupationDivider.show()
                } else {
                    views.relationshipValue.hide(); views.occupationDivider.hide(); views.occupationRow.hide()
                }

                if (!character.changeOverTime.isNullOrEmpty()) {
                    views.originValue.text = character.changeOverTime
                    views.originValue.show(); views.originRow.show(); views.originDivider.show()
                } else {
                    views.originValue.hide(); views.originDivider.hide(); views.originRow.hide()
                }

                if (!character.challenges.isNullOrEmpty()) {
                    views.statusLabel.text = character.challenges
                    views.statusLabel.show(); views.birthRow.show(); views.statusDivider.show()
                } else {
                    views.statusLabel.hide(); views.statusDivider.hide(); views.birthRow.hide()
                }

                // The last block also has no divider and toggles only statusValue and statusRow.
                if (!character.interactWithMain.isNullOrEmpty()) {
                    views.statusValue.text = character.interactWithMain
                    views.statusValue.show(); views.statusRow.show()
                } else {
                    views.statusValue.hide(); views.statusRow.hide()
                }

                // A new ClickDispatcher replaces the avatar's listener on each fetched emission,
                // so the listener from an earlier state does not stay attached.
                views.avatarImage.setOnClickListener(ClickDispatcher(delegate, 25))
            }
        }
    }
}
