package app.characterdetails

import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate
import strings.isNullOrEmpty
import kotlinx.coroutines.flow.FlowCollector
import onboarding2.ClickDispatcher

/**
 * Renders each UiState onto the delegate's views. The view objects persist across emissions, so
 * every optional block below must reset what an earlier state showed.
 */
class CharacterDetailsCollector(
    private val delegate: LansaLixDetailsUiDelegate
) : FlowCollector<BookCharacterDetailsViewModel.UiState> {

    override suspend fun emit(value: BookCharacterDetailsViewModel.UiState) {
        val delegate = delegate

        when (value) {
            is BookCharacterDetailsViewModel.UiState.ShowEditDialog ->
                showDialog(delegate.fragmentManager, value.dialog)

            // Errors go to the host; the views keep whatever an earlier Fetched state rendered.
            BookCharacterDetailsViewModel.UiState.Error ->
                delegate.hostInteractor.onError()

            is BookCharacterDetailsViewModel.UiState.Fetched -> {
                val character = value.character
                // String resources are resolved through the context of the name view.
                val context = delegate.views.name.context
                val views = delegate.views

                views.titleLabel.text = character.name
                views.name.text = character.name

                views.type.text = if (character.mainTypeSelected) {
                    context.getString(R.string.main_character_placeholder)
                } else {
                    context.getString(R.string.secondary_character)
                }

                // If both flags are set, male wins; with neither set, the label falls back to
                // other.
                views.gender.text = when {
                    character.maleSelected -> context.getString(R.string.male)
                    character.femaleSelected -> context.getString(R.string.female)
                    else -> context.getString(R.string.other)
                }

                // Each block shows a field's text with its row and divider only when the field is
                // non-empty. The else branch must hide exactly the same views, or a value from an
                // earlier character would stay visible.
                if (!isNullOrEmpty(character.importance)) {
                    views.aliasesLabel.text = character.importance
                    show(views.aliasesLabel); show(views.appearanceRow); show(views.aliasesDivider)
                } else {
                    hide(views.aliasesDivider); hide(views.appearanceRow); hide(views.aliasesLabel)
                }

                // This field has a value and label but no divider, so only two views toggle.
                if (!isNullOrEmpty(character.alias)) {
                    views.birthValue.text = character.alias
                    show(views.birthValue); show(views.birthLabel)
                } else {
                    hide(views.birthLabel); hide(views.birthValue)
                }

                if (!isNullOrEmpty(character.description)) {
                    views.description.text = character.description
                    show(views.description); show(views.headerDivider)
                } else {
                    hide(views.headerDivider); hide(views.description)
                }

                if (!isNullOrEmpty(character.death)) {
                    views.aliasesValue.text = character.death
                    show(views.aliasesValue); show(views.aliasesRow); show(views.relationshipDivider)
                } else {
                    hide(views.relationshipDivider); hide(views.aliasesRow); hide(views.aliasesValue)
                }

                if (!isNullOrEmpty(character.appearance)) {
                    views.relationshipLabel.text = character.appearance
                    show(views.relationshipLabel); show(views.relationshipRow); show(views.notesDivider)
                } else {
                    hide(views.notesDivider); hide(views.relationshipRow); hide(views.relationshipLabel)
                }

                // The age block toggles only a label and a value, with no row or divider.
                if (!isNullOrEmpty(character.age)) {
                    views.appearanceValue.text = character.age
                    show(views.occupationLabel); show(views.appearanceValue)
                } else {
                    hide(views.appearanceValue); hide(views.occupationLabel)
                }

                if (!isNullOrEmpty(character.traits)) {
                    views.occupationValue.text = character.traits
                    show(views.occupationValue); show(views.notesRow); show(views.appearanceDivider)
                } else {
                    hide(views.appearanceDivider); hide(views.notesRow); hide(views.occupationValue)
                }

                if (!isNullOrEmpty(character.flaws)) {
                    views.relationshipValue.text = character.flaws
                    show(views.relationshipValue); show(views.occupationRow); show(views.occupationDivider)
                } else {
                    hide(views.relationshipValue); hide(views.occupationDivider); hide(views.occupationRow)
                }

                if (!isNullOrEmpty(character.changeOverTime)) {
                    views.originValue.text = character.changeOverTime
                    show(views.originValue); show(views.originRow); show(views.originDivider)
                } else {
                    hide(views.originValue); hide(views.originDivider); hide(views.originRow)
                }

                if (!isNullOrEmpty(character.challenges)) {
                    views.statusLabel.text = character.challenges
                    show(views.statusLabel); show(views.birthRow); show(views.statusDivider)
                } else {
                    hide(views.statusLabel); hide(views.statusDivider); hide(views.birthRow)
                }

                // Like alias, this block has no divider to toggle.
                if (!isNullOrEmpty(character.interactWithMain)) {
                    views.statusValue.text = character.interactWithMain
                    show(views.statusValue); show(views.statusRow)
                } else {
                    hide(views.statusValue); hide(views.statusRow)
                }

                // The listener is replaced on every Fetched emission rather than added, so
                // repeated states do not stack handlers.
                views.avatarImage.setOnClickListener(ClickDispatcher(delegate, 25))
            }
        }
    }
}
