/*
 * Remembers the scope picked for each session, project and optional task in private preferences,
 * keyed by the local draft owner; save and read build identical keys and do nothing when no owner
 * exists.
 */
package pl.cytevex.app.dashboard.worker

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import pl.cytevex.app.report.localReportDraftOwner

@Singleton
class ActivitySelectionStore @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("activity_scope_selection", Context.MODE_PRIVATE)

    private fun key(sessionId: String, projectId: String, taskId: String?): String? {
        val owner = localReportDraftOwner(context) ?: return null
        // A null task and an empty task id give the same key, such as owner:s1:p1: with a trailing
        // colon.
        return "$owner:$sessionId:$projectId:${taskId.orEmpty()}"
    }

    fun save(sessionId: String, projectId: String, taskId: String?, scopeId: String?) {
        val itemKey = key(sessionId, projectId, taskId) ?: return
        preferences.edit().putString(itemKey, scopeId.orEmpty()).commit()
    }

    fun read(sessionId: String, projectId: String, taskId: String?): String? {
        val itemKey = key(sessionId, projectId, taskId) ?: return null
        // Saving a null scope writes an empty string, which comes back here as null.
        return preferences.getString(itemKey, null)?.takeIf { it.isNotBlank() }
    }
}
