package onboarding

import com.velrefen.draletra.databinding.FragmentBooklyhelpOnboardingBinding
import com.velrefen.draletra.ui.onboarding.OnboardingDraletraHelpFragment
import com.velrefen.draletra.ui.onboarding.adapter.DraletraHelpRVAdapter
import util.BookListUtils

class DraletraHelpSelectionSaver(
  private val fragment: OnboardingDraletraHelpFragment,
) {
  /**
   * Needs the fragment's view to exist, since binding!! throws otherwise, and the list adapter
   * must be a DraletraHelpRVAdapter.
   */
  suspend fun save() {
    val binding = fragment.binding!! as FragmentBooklyhelpOnboardingBinding
    val adapter = binding.helpList.adapter as DraletraHelpRVAdapter
    val checkedItems = adapter.representation.filter { it.isSelected }
    val checkedHelpNames = BookListUtils.getCheckedHelpNames(checkedItems)
    // Names are comma-joined, e.g. ["A", "B"] becomes "A,B".
    fragment.dataStoreManager.readLastEmail(checkedHelpNames.joinToString(",") { it })
  }
}
