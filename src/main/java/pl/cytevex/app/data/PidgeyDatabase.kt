package pl.cytevex.app.data

import androidx.room.RoomDatabase

/**
 * Abstract, so instances come from a subclass that supplies historyDao.
 */
abstract class PidgeyDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
