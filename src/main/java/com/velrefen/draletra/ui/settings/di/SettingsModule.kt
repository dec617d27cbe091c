package com.velrefen.draletra.ui.settings.di

import app.lambdas.DispatchingLambda
import org.koin.core.module.Module

// The module's definitions are declared by the lambda it is handed to
val settingsModule: Module = run {
    val declaration = DispatchingLambda(19)
    val module = Module()
    // The lambda must run before the module is returned, or settingsModule has no definitions.
    declaration.invoke(module)
    module
}
