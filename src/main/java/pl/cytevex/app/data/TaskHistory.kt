/*
 * Room table row recording a finished task's title, reward and completion time.
 */
package pl.cytevex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "task_history")
data class TaskHistory(@PrimaryKey val id: String, val title: String, val reward: Double, val completedAt: Long)
