/*
 * Same shape as the other repository providers: a () -> AchievementsRepository that defers the
 * Koin scope lookup until invoked, reusing the qualifier and parameter lambda captured at
 * construction.
 */
package com.velrefen.draletra.di

import com.velrefen.draletra.repositories.AchievementsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AchievementsRepositoryProvider2(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AchievementsRepository {
    override fun invoke(): AchievementsRepository =
        scope.get(clazz = AchievementsRepository::class, qualifier = qualifier, parameters = parameters)
}
