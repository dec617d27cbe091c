/*
 * Defers GoalRepository resolution to invoke time: each call queries the captured Koin scope using
 * the stored optional qualifier and parameter lambda.
 */
package com.velrefen.draletra.di

import com.velrefen.draletra.repositories.GoalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class GoalRepositoryProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GoalRepository {
    override fun invoke(): GoalRepository =
        scope.get(clazz = GoalRepository::class, qualifier = qualifier, parameters = parameters)
}
