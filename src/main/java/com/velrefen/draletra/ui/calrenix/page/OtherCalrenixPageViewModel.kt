package com.velrefen.draletra.ui.calrenix.page

// Left out of the build (README): the first commit's members of CalrenixPageViewModel written against
// another version's calrenix page (CalrenixUnlockProgressModel, CostumeRewardModel and the
// repository's checkUnlockStatus/getCalrenixProgress), which no class in the tree holds.

class OtherCalrenixPageViewModel {
    private val mutableProgress = MutableLiveData<CalrenixUnlockProgressModel?>()
    val progress: LiveData<CalrenixUnlockProgressModel?> = mutableProgress
    private val mutableUnlock = MutableLiveData<CostumeRewardModel?>()
    val unlock: LiveData<CostumeRewardModel?> = mutableUnlock

    fun checkUnlockStatus(calrenixId: Int) = viewModelScope.launch(registrationDispatcher) {
        mutableUnlock.postValue(repository.checkUnlockStatus(calrenixId))
    }

    fun fetchCalrenixProgress(startDate: Long, endDate: Long) = viewModelScope.launch(registrationDispatcher) {
        mutableProgress.postValue(repository.getCalrenixProgress(startDate, endDate))
    }
}
