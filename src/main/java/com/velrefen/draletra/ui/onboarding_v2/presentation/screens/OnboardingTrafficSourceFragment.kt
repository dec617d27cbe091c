/*
 * Shows a single-choice list of traffic-source answers read from a string array. When "Other" is
 * picked, a free-text field is also shown. The picked answer and the typed text both go into the
 * activity-scoped view model through updateChoices. The saved choices are read once in
 * onViewCreated to seed the list and the field. After that, the view model's isContinueEnabled
 * flow drives the continue button, and both that button and the keyboard's Done action call
 * nextStep. setOtherInputVisible shows or hides the field and moves focus and the keyboard with
 * it.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2TrafficSourceBinding
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingTrafficSourceFragment :
  BaseBindingFragment<FragmentOnboardingV2TrafficSourceBinding>() {

  val viewModel by activityViewModel<OnboardingV2ViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = createView(inflater, container, FragmentOnboardingV2TrafficSourceBinding::inflate)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.header.text = getString(R.string.onboarding_v2_traffic_source_question)

    val options = resources.getStringArray(R.array.onboarding_v2_traffic_source_options).toList()
    // This is a one-time snapshot used only for seeding, so later changes to the choices are not
    // pushed back into these views.
    val savedChoices = viewModel.userChoices.value
    // The text is set before the watcher is attached, so seeding the field does not write a
    // redundant update back to the view model.
    binding.etOtherSource.setText(savedChoices.trafficSourceOther.orEmpty())
    // Passing false shows the field without focusing it, so returning to this page with "Other"
    // saved does not pop up the keyboard.
    setOtherInputVisible(savedChoices.trafficSource == "Other", false)
    binding.etOtherSource.addTextChangedListener(
      object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: android.text.Editable?) {
          val text = s?.toString().orEmpty()
          // Every edit stores the whole current text, and clearing the field stores an empty
          // string rather than null.
          viewModel.updateChoices { it.copy(trafficSourceOther = text) }
        }
      },
    )
    // listOfNotNull turns a missing answer into an empty selection instead of a list holding null.
    val adapter = OnboardingOptionAdapter(
      titles = options,
      allowMultiple = false,
      selected = listOfNotNull(savedChoices.trafficSource),
      onOptionClick = { option ->
        viewModel.updateChoices { it.copy(trafficSource = option) }
        if (option == "Other") {
          setOtherInputVisible(true, true)
        } else {
          setOtherInputVisible(false, true)
        }
      },
    )
    binding.recyclerOptions.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerOptions.adapter = adapter

    // The button starts disabled until the flow's first value arrives, so it cannot be tapped
    // before the rule has been checked.
    binding.buttonContinue.isEnabled = false
    viewModel.isContinueEnabled(OnboardingScreen.TRAFFIC_SOURCE)
      .onEach { binding.buttonContinue.isEnabled = it }
      .launchIn(viewLifecycleOwner.lifecycleScope)

    binding.buttonContinue.setOnClickListener { viewModel.nextStep() }

    // Returning true consumes Done even when the button is disabled, so the action goes no
    // further.
    binding.etOtherSource.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // This mirrors the button's enabled state, so Done cannot skip a step that the button
        // would block.
        if (binding.buttonContinue.isEnabled) {
          viewModel.nextStep()
        }
        true
      } else {
        false
      }
    }
  }

  override fun onResume() {
    super.onResume()
    if (viewModel.userChoices.value.trafficSource == "Other") {
      val editText = binding.etOtherSource
      // Once laid out, scroll the free-text field into view
      editText.doOnPreDraw {
        if (editText.isShown) {
          editText.requestRectangleOnScreen(Rect(0, 0, editText.width, editText.height), true)
        }
      }
    }
  }

  /**
   * Focus is only taken when the caller asks for it, and focus is only cleared if the field held
   * it.
   */
  internal fun setOtherInputVisible(visible: Boolean, focusWhenVisible: Boolean) {
    val editText = binding.etOtherSource
    // Focus is read before the container is hidden, because hiding it can move focus away and lose
    // that fact.
    val wasFocused = editText.hasFocus()
    binding.otherSourceContainer.isVisible = visible
    if (visible && focusWhenVisible) {
      editText.requestFocus()
      // Posting delays the keyboard request until after the focus request has been handled.
      editText.post {
        val controller = ViewCompat.getWindowInsetsController(editText)
        if (controller != null) {
          controller.show(WindowInsetsCompat.Type.ime())
        }
      }
    } else if (!visible && wasFocused) {
      ViewCompat.getWindowInsetsController(editText)?.hide(WindowInsetsCompat.Type.ime())
      editText.clearFocus()
    }
  }

  override fun onDestroyView() {
    // Drops the RecyclerView's reference to the adapter, whose click lambda refers back to this
    // fragment, before the view is torn down.
    binding.recyclerOptions.adapter =
      null

    super.onDestroyView()
  }
}
