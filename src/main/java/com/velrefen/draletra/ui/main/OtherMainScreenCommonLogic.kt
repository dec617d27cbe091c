package com.velrefen.draletra.ui.main

// The first commit's branch of MainScreenCommonLogic.setupProButton for a remote-config switch that
// hides the Pro button (FirebaseRemoteConfig.isProButtonEnabled, MainActivityViewModel.isProButtonVisible
// and updateProButtonVisibility), which this version has none of. Left out of the build (README).
class OtherMainScreenCommonLogic {
    fun setupProButton(proButtonView: ImageView, activity: MainActivity) {
        if (!firebaseRemoteConfig.isProButtonEnabled()) {
            proButtonView.hide()
            proButtonView.setOnClickListener(null)
            // The visible flag is set at once for observers, and the update runs in viewModelScope
            // so it is not cancelled with this fragment's view.
            val viewModel = activity.viewModel
            viewModel.isProButtonVisible.value = false
            viewModel.viewModelScope.launch {
                viewModel.updateProButtonVisibility(false)
            }
        } else {
        }
    }
}
