/*
 * Lets Hilt hand out PreferencesSessionRepository wherever a SessionRepository is injected, as one
 * shared instance for the app.
 */
package pl.cytevex.app.auth.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import pl.cytevex.app.auth.data.PreferencesSessionRepository
import pl.cytevex.app.auth.domain.SessionRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {
    /**
     * Binds only maps the interface, so Hilt must be able to build the implementation itself.
     */
    @Binds
    @Singleton
    abstract fun bindSessionRepository(implementation: PreferencesSessionRepository): SessionRepository
}
