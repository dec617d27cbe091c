/*
 * Keeps the repository, the local-image use case and the Application that Koin injects for the
 * dialog building a new CalrenixModel; the class declares no methods or state of its own.
 */
package com.velrefen.draletra.ui.calrenix.addCalrenix

import android.app.Application

import androidx.lifecycle.ViewModel

import com.velrefen.draletra.repositories.calrenix.addCalrenix.AddCalrenixRepository

class AddCalrenixViewModel(
    val repository: AddCalrenixRepository,
    val saveLocalImageUseCase: SaveCalrenixLocalImageUseCase,
    val application: Application
) :
    ViewModel() {
}
