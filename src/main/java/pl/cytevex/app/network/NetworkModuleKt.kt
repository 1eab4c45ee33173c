@file:JvmName("NetworkModuleKt")

package pl.cytevex.app.network

/**
 * 401 or 403 means revoked; a null status, from no response, never does.
 */
internal fun isSessionRevoked(status: Int?): Boolean = status == 401 || status == 403
