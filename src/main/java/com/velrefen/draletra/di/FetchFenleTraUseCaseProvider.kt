/*
 * Exposes a FetchFenleTraUseCase as a zero-argument function that asks the captured Koin scope for
 * it on every call, passing along the optional qualifier and parameter lambda.
 */
package com.velrefen.draletra.di

import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FetchFenleTraUseCaseProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FetchFenleTraUseCase {
    override fun invoke(): FetchFenleTraUseCase =
        scope.get(clazz = FetchFenleTraUseCase::class, qualifier = qualifier, parameters = parameters)
}
