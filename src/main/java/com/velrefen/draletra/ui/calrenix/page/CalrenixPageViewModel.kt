/*
 * Handles the page's costume and registration work, launching each job in viewModelScope on an
 * injected dispatcher and reporting results through LiveData. fetchCostume caches the costume
 * image and keeps its path, and unlockCalrenixCostume needs that path, so a fetch must succeed
 * before an unlock. Both post CalrenixCostumeState values to the same downloadState.
 * registerCalrenixUser posts Unit to reward after the repository call returns, while addCalrenix
 * only saves the model.
 */
package com.velrefen.draletra.ui.calrenix.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepository
import com.velrefen.draletra.ui.calrenix.usecase.AddCalrenixIdToUserPropertiesUseCase
import com.velrefen.draletra.ui.calrenix.usecase.FetchCalrenixCostumeRewardUseCase
import com.velrefen.draletra.ui.calrenix.usecase.UnlockCalrenixCostumeUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CalrenixPageViewModel internal constructor(
    private val repository: CalrenixPageRepository,
    private val addCalrenixIdUseCase: AddCalrenixIdToUserPropertiesUseCase,
    val unlockCalrenixCostumeUseCase: UnlockCalrenixCostumeUseCase,
    private val fetchCostumeRewardUseCase: FetchCalrenixCostumeRewardUseCase,
    private val costumeDispatcher: CoroutineDispatcher,
    private val registrationDispatcher: CoroutineDispatcher
): ViewModel() {
    private val mutableReward = MutableLiveData<Unit?>()
    val reward: LiveData<Unit?> = mutableReward

    val mutableDownloadState = MutableLiveData<CalrenixCostumeState>()
    val downloadState: LiveData<CalrenixCostumeState> = mutableDownloadState

    /**
     * Null until fetchCostume succeeds; an unlock attempted while it is null throws inside the try
     * and posts RewardedError.
     */
    var costumePath: String? = null

    fun fetchCostume(calrenixModel: CalrenixModel) = viewModelScope.launch(costumeDispatcher) {
        try {
            // A null costumeImage throws here, is recorded to Crashlytics and ends as
            // DownloadError.
            fetchCostumeRewardUseCase.cacheCostumeImage(calrenixModel.costumeImage!!, calrenixModel.id.toString())
               .let {
                   costumePath = it
                   // postValue can be called from whatever thread the dispatcher runs on;
                   // observers receive the value on the main thread.
                   mutableDownloadState.postValue(CalrenixCostumeState.DownloadSuccessful(it))
               }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            mutableDownloadState.postValue(CalrenixCostumeState.DownloadError)
        }
    }

    fun unlockCalrenixCostume(
        calrenixModel: CalrenixModel,
        equipCostume: Boolean
    ) = viewModelScope.launch(costumeDispatcher) {
        try {
            unlockCalrenixCostumeUseCase.saveCostumeRecord(costumePath!!, calrenixModel.costumeImage!!, calrenixModel.id.toString())
            mutableDownloadState.postValue(CalrenixCostumeState.RewardedSuccessfully)
        } catch (e: Exception) {
            mutableDownloadState.postValue(CalrenixCostumeState.RewardedError)
        }
    }

    fun addCalrenix(calrenixModel: CalrenixModel, forceParseSync: Boolean) = viewModelScope.launch(registrationDispatcher) {
        repository.saveCalrenix(calrenixModel, forceParseSync)
    }

    fun registerCalrenixUser(registerUserModel: CalrenixRegisterUserModel) = viewModelScope.launch(registrationDispatcher) {
        repository.registerUser(registerUserModel)
        // Posted only if registerUser returns normally; an exception skips it.
        mutableReward.postValue(Unit)
    }
}
