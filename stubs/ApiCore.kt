// Stand-in for the backend's HTTP layer (the app's server cannot be had here): a small router from
// method + path pattern to handler, JSON in and out through Moshi, the app's error body, bearer
// sign-in, raw request bytes for uploads and a held-open response for server-sent events; every
// request is logged (ApiState.requests), and ApiState.outage takes the server down.
package pl.cytevex.app.stubs

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import java.io.IOException
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import pl.cytevex.app.network.ApiErrorResponse

/** The same Moshi as the app's (reflective Kotlin adapters only), so both read one JSON shape. */
val apiMoshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

/** Thrown by a handler to answer [status] with the app's error body `ApiErrorResponse{code,message}`. */
class HttpError(val status: Int, val code: String, override val message: String) : Exception(message)

fun fail(status: Int, code: String, message: String): Nothing = throw HttpError(status, code, message)

private object Passed : Exception()

/** Leaves the request, before its body is read, to the next route of the same path (see [Router.serve]). */
fun pass(): Nothing = throw Passed

/** The server's clock as its answers write it: ISO-8601, to the second. */
fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

typealias Handler = Call.() -> Unit

/**
 * Routes by method and path. A path without a leading slash lies under `/api/v1/`; `{name}` parts
 * match one segment and are read with [Call.param]. Where several routes match, the one with the
 * fewest `{}` parts wins, so `tasks/my` goes before `tasks/{id}`.
 */
class Router {
    private class Route(val method: String, val parts: List<String>, val handler: Handler)
    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: Handler) = add("GET", path, handler)
    fun post(path: String, handler: Handler) = add("POST", path, handler)
    fun put(path: String, handler: Handler) = add("PUT", path, handler)
    fun patch(path: String, handler: Handler) = add("PATCH", path, handler)
    fun delete(path: String, handler: Handler) = add("DELETE", path, handler)

    fun add(method: String, path: String, handler: Handler) {
        routes += Route(method, segments(if (path.startsWith("/")) path else "/api/v1/$path"), handler)
    }

    private val uploads = mutableMapOf<String, Handler>()

    /** POST attachments is one endpoint for every entity type; each area registers its type here. */
    fun upload(entityType: String, handler: Handler) {
        if (uploads.isEmpty()) post("attachments") {
            (uploads[query["entityType"]] ?: fail(400, "UNSUPPORTED_ENTITY", "Nieobsługiwany typ załącznika.")).invoke(this)
        }
        uploads[entityType] = handler
    }

    /** Takes the uploads of another area's type that [owns] picks out; the rest go to the type's owner, registered before. */
    fun upload(entityType: String, owns: Call.() -> Boolean, handler: Handler) {
        val owner = uploads[entityType]
        upload(entityType) { if (owns() || owner == null) handler() else owner() }
    }

    private fun find(method: String, path: String): List<Pair<Handler, Map<String, String>>> {
        val parts = segments(path)
        return routes.filter { it.method == method && it.parts.size == parts.size }
            .mapNotNull { route ->
                val params = mutableMapOf<String, String>()
                val matches = route.parts.indices.all { i ->
                    val part = route.parts[i]
                    if (part.startsWith("{")) { params[part.trim('{', '}')] = parts[i]; true } else part == parts[i]
                }
                if (matches) route to params else null
            }
            .sortedBy { it.second.size }
            .map { (route, params) -> route.handler to params }
    }

    /**
     * Answers one exchange: its route's handler, or 404 with the error body. Where one path serves
     * several areas (e.g. `attachments/{id}`), a handler that calls [pass] leaves the request to the
     * next route of that path, in the order they were added.
     */
    fun serve(exchange: HttpExchange, state: ApiState) {
        state.requests += "${exchange.requestMethod} ${exchange.requestURI.rawPath}"
        for ((handler, params) in find(exchange.requestMethod, exchange.requestURI.rawPath)) {
            if (Call(exchange, state, params).dispatch(handler)) return
        }
        Call(exchange, state, emptyMap()).dispatch(notFound)
    }

    private val notFound: Handler = { fail(404, "NOT_FOUND", "Nie znaleziono zasobu.") }

    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
}

/** One request: what was asked and the ways to answer it. Each handler answers once. */
class Call(val exchange: HttpExchange, val state: ApiState, private val params: Map<String, String>) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** The raw request body, e.g. a multipart upload; read with [contentType] (which holds its boundary). */
    val requestBytes: ByteArray by lazy { exchange.requestBody.readBytes() }
    val contentType: String? get() = header("Content-Type")
    var answered = false
        private set
    /** True once [events] holds the response open; the server then leaves it to the handler's pushes. */
    var held = false
        private set

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun param(name: String): String = params.getValue(name)

    fun <T> read(type: Class<T>): T =
        runCatching { apiMoshi.adapter(type).fromJson(requestBytes.decodeToString()) }.getOrNull()
            ?: fail(400, "BAD_REQUEST", "Nieprawidłowe dane żądania.")

    inline fun <reified T> read(): T = read(T::class.java)

    /** The signed-in user from `Authorization: Bearer <token>`; a missing, unknown or expired token answers 401. */
    fun user(): User {
        val token = header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val grant = token?.let { state.accessTokens[it] } ?: fail(401, "UNAUTHORIZED", "Brak ważnej sesji. Zaloguj się ponownie.")
        if (!grant.expiresAt.isAfter(Instant.now())) {
            state.accessTokens.remove(token)
            fail(401, "TOKEN_EXPIRED", "Sesja wygasła. Zaloguj się ponownie.")
        }
        return state.user(grant.userId) ?: fail(401, "UNAUTHORIZED", "Brak ważnej sesji. Zaloguj się ponownie.")
    }

    fun respond(value: Any, status: Int = 200) =
        respondBytes(apiMoshi.adapter(Any::class.java).toJson(value).toByteArray(), "application/json; charset=utf-8", status)

    fun respondError(status: Int, code: String, message: String) = respond(ApiErrorResponse(code, message), status)

    fun respondEmpty(status: Int = 204) {
        answered = true
        exchange.sendResponseHeaders(status, -1)
        exchange.close()
    }

    /** Sends [bytes] whole, e.g. a download; `Content-Length` is set so the client can stream it. */
    fun respondBytes(bytes: ByteArray, contentType: String, status: Int = 200) {
        answered = true
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        exchange.close()
    }

    /** Answers 200 `text/event-stream` and keeps the response open; push lines to the returned stream later. */
    fun events(): EventStream {
        answered = true
        held = true
        exchange.responseHeaders.set("Content-Type", "text/event-stream")
        exchange.responseHeaders.set("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        return EventStream(exchange)
    }

    /** False when the handler passed the request on (see [Router.serve]). */
    internal fun dispatch(handler: Handler): Boolean {
        try {
            if (state.outage) fail(503, "SERVICE_UNAVAILABLE", "Serwer jest chwilowo niedostępny.")
            synchronized(state) { handler() }
            if (!answered) respondEmpty()
        } catch (error: Passed) {
            return false
        } catch (error: HttpError) {
            if (!answered) respondError(error.status, error.code, error.message)
        } catch (error: Exception) {
            if (!answered) respondError(500, "INTERNAL_ERROR", error.toString())
        }
        return true
    }
}

/** A held-open server-sent-events response. [send] writes one line; it is false once the client has gone. */
class EventStream(private val exchange: HttpExchange) {
    @Volatile var open = true
        private set

    @Synchronized fun send(line: String): Boolean {
        if (!open) return false
        try {
            exchange.responseBody.write("$line\n".toByteArray())
            exchange.responseBody.flush()
        } catch (_: IOException) {
            close()
        }
        return open
    }

    @Synchronized fun close() {
        open = false
        runCatching { exchange.close() }
    }
}
