@file:JvmName("NetworkModuleKt")

package pl.cytevex.app.network

import pl.cytevex.app.BuildConfig

/**
 * 401 or 403 means revoked; a null status, from no response, never does.
 */
internal fun isSessionRevoked(status: Int?): Boolean = status == 401 || status == 403

/**
 * The server address, one setting for every client: the system property "pidgey.api.baseUrl" when
 * set (runs and tests point it at the local API replacement), else BuildConfig.API_BASE_URL.
 */
fun apiBaseUrl(): String = System.getProperty("pidgey.api.baseUrl") ?: BuildConfig.API_BASE_URL
