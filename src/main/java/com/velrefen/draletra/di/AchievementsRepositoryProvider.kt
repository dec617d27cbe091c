/*
 * Wraps a Koin scope lookup as a zero-argument function, so holders of a () ->
 * AchievementsRepository resolve the repository only when they invoke it.
 */
package com.velrefen.draletra.di

import com.velrefen.draletra.repositories.AchievementsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AchievementsRepositoryProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AchievementsRepository {
    /**
     * Each call repeats the lookup with the stored qualifier and parameter lambda.
     */
    override fun invoke(): AchievementsRepository =
        scope.get(clazz = AchievementsRepository::class, qualifier = qualifier, parameters = parameters)
}
