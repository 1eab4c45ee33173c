/*
 * Room database with one TaskHistory table reached through historyDao; schema version 1, not
 * exported.
 */
package pl.cytevex.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TaskHistory::class], version = 1, exportSchema = false)
abstract class PidgeyDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
