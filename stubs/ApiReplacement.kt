// Stand-in for the app's backend as a whole: starts the HTTP server on 127.0.0.1 (an ephemeral
// port) over state seeded from stubs/seed.json, and points the app's one server setting, the
// system property "pidgey.api.baseUrl", at it. Tests: `val api = ApiReplacement.start()`, read or
// change `api.state`, then `api.stop()`. An area adds its routes as `fun Router.xRoutes()` in a
// file of its own and one call in [routes]. The download server of app updates is an HTTPS front on
// another loopback port serving /download/ from the same state: the test JVM resolves
// downloads.example to 127.0.0.1 and trusts its key (pom.xml's argLine, tools/prepare.sh).
package pl.cytevex.app.stubs

import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.conscrypt.Conscrypt

class ApiReplacement private constructor(val state: ApiState, private val server: HttpServer, private val downloads: HttpsServer, private val executor: ExecutorService) {
    val origin: String get() = "http://127.0.0.1:${server.address.port}"
    val baseUrl: String get() = "$origin/api/v1/"
    val manifestUrl: String get() = "$origin/download/version.json"

    fun stop() {
        server.stop(0)
        downloads.stop(0)
        executor.shutdownNow()
        if (System.getProperty(BASE_URL_PROPERTY) == baseUrl) System.clearProperty(BASE_URL_PROPERTY)
    }

    companion object {
        const val BASE_URL_PROPERTY = "pidgey.api.baseUrl"

        private fun routes() = Router().apply {
            authRoutes()
            accountRoutes()
            presenceRoutes()
            dashboardRoutes()
            updateRoutes()
            projectRoutes()
            taskRoutes()
            notificationRoutes()
            chatRoutes()
            reportRoutes()
            workTimeRoutes()
            profileRoutes()
            // Before attachmentReadRoutes: its attachments/{id} answers 404 for files it does not hold.
            warehouseRoutes()
            attachmentReadRoutes()
            defectRoutes()
            supplyRoutes()
            attachmentRoutes()
            crewRoutes()
        }

        /**
         * The app's host under Robolectric: the replacement started, the update-manifest setting
         * pointed at it too, and the device key-store stand-in installed. Call it before the
         * application is created (a @BeforeClass), since the app's clients read the settings when
         * they are built.
         */
        fun startHost(): ApiReplacement = start().also {
            System.setProperty(MANIFEST_URL_PROPERTY, it.manifestUrl)
            FakeAndroidKeyStore.install()
        }

        const val MANIFEST_URL_PROPERTY = "pidgey.update.manifestUrl"

        fun start(seed: File = File("stubs/seed.json")): ApiReplacement {
            val state = ApiState.load(seed)
            val router = routes()
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { router.serve(it, state) }
            // Daemon threads, and as many as needed: an event stream holds its connection open.
            val executor = Executors.newCachedThreadPool { Thread(it, "api-replacement").apply { isDaemon = true } }
            server.executor = executor
            server.start()
            val downloads = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            downloads.httpsConfigurator = HttpsConfigurator(downloadsTls())
            downloads.createContext("/download/") { router.serve(it, state) }
            downloads.executor = executor
            downloads.start()
            state.update = state.update.copy(downloadBase = "${state.update.downloadBase}:${downloads.address.port}")
            return ApiReplacement(state, server, downloads, executor).also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
        }

        /**
         * The download server's TLS from Conscrypt (the app's OkHttp under Robolectric is a Conscrypt
         * client), with the key tools/prepare.sh made, which is also the test JVM's trust store.
         */
        private fun downloadsTls(): SSLContext {
            val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
            val keys = KeyStore.getInstance("PKCS12").apply { File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { load(it, password) } }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers
            return SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(keyManagers, null, null) }
        }
    }
}
