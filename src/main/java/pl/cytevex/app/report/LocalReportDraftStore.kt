/*
 * Stores one LocalReportDraft as JSON under the caller's key in a private SharedPreferences file,
 * using a Moshi adapter with Kotlin reflection. read, save and clear act only on that key, so
 * stores with different keys share the file but not entries.
 */
package pl.cytevex.app.report

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class LocalReportDraftStore(
    context: Context,
    private val key: String
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("final_report_drafts", Context.MODE_PRIVATE)
    private val adapter: JsonAdapter<LocalReportDraft> = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
        .adapter(LocalReportDraft::class.java)

    fun read(): LocalReportDraft? {
        val payload = preferences.getString(key, null) ?: return null

        // Malformed or incompatible JSON yields null instead of throwing.
        return runCatching { adapter.fromJson(payload) }.getOrNull()
    }

    /**
     * commit writes synchronously; false covers both a rejected write and a serialization
     * exception.
     */
    fun save(draft: LocalReportDraft): Boolean {
        return runCatching {
            preferences.edit()
                .putString(key, adapter.toJson(draft))
                .commit()
        }.getOrDefault(false)
    }

    fun clear() {
        preferences.edit().remove(key).commit()
    }
}
