package pl.cytevex.app.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import pl.cytevex.app.data.HistoryDao
import pl.cytevex.app.data.PidgeyDatabase

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Singleton scope keeps one Room database for "pidgey.db" per app process.
     */
    @Provides
    @Singleton
    fun database(
        @ApplicationContext context: Context,
    ): PidgeyDatabase = Room.databaseBuilder(context, PidgeyDatabase::class.java, "pidgey.db").build()

    /**
     * Unscoped, so each injection asks the shared database for its DAO.
     */
    @Provides
    fun historyDao(db: PidgeyDatabase): HistoryDao = db.historyDao()
}
