/*
 * Room access to the task_history table: a newest-first observable list and single-row inserts.
 */
package pl.cytevex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    @Query("SELECT * FROM task_history ORDER BY completedAt DESC")
    fun observe(): Flow<List<TaskHistory>>

    @Insert
    suspend fun insert(item: TaskHistory)
}
