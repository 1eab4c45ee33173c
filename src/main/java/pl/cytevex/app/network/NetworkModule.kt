/*
 * Supplies app-wide singletons through Hilt: an OkHttpClient that attaches the stored bearer token
 * and recovers once from a 401 by refreshing tokens, a PidgeyApi built on that client, and
 * bindings that choose the network repositories. Token reads and rotation go through
 * SecureSessionPrefs and its tokenLock. This means a refresh finished by one thread is visible to
 * the others waiting on the lock.
 */
package pl.cytevex.app.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.time.Instant
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import pl.cytevex.app.auth.data.MockAuthRepository
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.auth.domain.AuthRepository
import pl.cytevex.app.chat.ChatRepository
import pl.cytevex.app.chat.FakeChatRepository
import pl.cytevex.app.chat.NetworkChatRepository
import pl.cytevex.app.data.repositories.FakePidgeyRepository
import pl.cytevex.app.data.repositories.PidgeyRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides @Singleton
    fun authenticatedClient(
        @ApplicationContext context: Context,
    ): OkHttpClient {
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        val preferences = SecureSessionPrefs.get(context)
        val tokenLock = SecureSessionPrefs.tokenLock
        // The refresh API uses a bare OkHttpClient without this interceptor or authenticator, so a
        // refresh call never carries the old bearer token and never re-enters the authenticator.
        val refreshApi = Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(PidgeyApi::class.java)
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = preferences.getString("access_token", null)
                val path = chain.request().url.encodedPath
                // Login, refresh and MFA endpoints never get the stored token attached.
                val skipAuth = path.endsWith("/auth/login") || path.endsWith("/auth/refresh") || path.contains("/auth/mfa/")
                val request = chain.request().newBuilder().apply {
                    // A caller-supplied Authorization header is tagged so the authenticator will
                    // not retry its 401.
                    if (chain.request().header("Authorization") != null) tag(ExplicitAuthorization::class.java, ExplicitAuthorization())
                    // An existing header is never overwritten; with no stored token the request
                    // goes out unauthenticated.
                    if (!skipAuth && chain.request().header("Authorization") == null && token != null) header("Authorization", "Bearer $token")
                }.build()
                chain.proceed(request)
            }
            .authenticator { _, response ->
                if (response.request.url.encodedPath.endsWith("/auth/login") ||
                    response.request.url.encodedPath.endsWith("/auth/refresh") ||
                    response.request.url.encodedPath.contains("/auth/mfa/")) return@authenticator null
                if (response.request.tag(ExplicitAuthorization::class.java) != null) return@authenticator null
                // Counts responses in the chain: the first 401 gives 1, and the 401 from the
                // retried request has a prior, giving 2, so that 401 reaches the caller.
                var count = 1
                var prior = response.priorResponse
                while (prior != null) { count++; prior = prior.priorResponse }
                // Try to recover from a 401 only once per request chain.
                if (count > 1) return@authenticator null
                synchronized(tokenLock) {
                    // Another request may already have refreshed the token; if so, retry with it.
                    val usedToken = response.request.header("Authorization")?.removePrefix("Bearer ")
                    val currentAccess = preferences.getString("access_token", null)
                    // Example: a request sent with token A fails while another thread has already
                    // stored B, so it is retried with B and no refresh is made. A missing stored
                    // token falls through to refresh.
                    if (currentAccess != null && currentAccess != usedToken) {
                        return@synchronized response.request.newBuilder()
                            .header("Authorization", "Bearer $currentAccess")
                            .build()
                    }
                    val refreshToken = preferences.getString("refresh_token", null)
                        ?: return@synchronized null
                    // runBlocking is needed because the authenticator is synchronous; any thrown
                    // error, network failures included, becomes null here.
                    val refreshCall = runCatching { runBlocking { refreshApi.refresh(RefreshBody(refreshToken)) } }.getOrNull()
                    val refresh = refreshCall?.takeIf { it.isSuccessful }?.body()
                    if (refresh == null) {
                        // Only a 401 or 403 from refresh clears the tokens; other failures keep
                        // them for later attempts.
                        if (isSessionRevoked(refreshCall?.code())) {
                            SecureSessionPrefs.invalidateTokens(context, refreshToken)
                        }
                        return@synchronized null
                    }
                    // expiresAt is parsed as an ISO-8601 instant and stored as epoch milliseconds.
                    val expiresAtMillis = Instant.parse(refresh.expiresAt).toEpochMilli()
                    // The refresh token that was spent is passed along; a false result ends
                    // recovery without a retry.
                    if (!SecureSessionPrefs.replaceTokens(
                            context,
                            refreshToken,
                            refresh.accessToken,
                            refresh.refreshToken,
                            expiresAtMillis,
                        )
                    ) {
                        return@synchronized null
                    }
                    response.request.newBuilder().header("Authorization", "Bearer ${refresh.accessToken}").build()
                }
            }
            .build()
    }

    /**
     * PidgeyApi uses the authenticated client, so every call gets the header and refresh handling.
     */
    @Provides @Singleton
    fun api(client: OkHttpClient): PidgeyApi = Retrofit.Builder()
        .baseUrl(apiBaseUrl())
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build().create(PidgeyApi::class.java)

    /**
     * AuthRepository resolves to the network implementation.
     */
    @Provides @Singleton
    fun auth(mock: MockAuthRepository, network: NetworkAuthRepository): AuthRepository =
        network

    /**
     * PidgeyRepository resolves to the network implementation.
     */
    @Provides @Singleton
    fun repository(fake: FakePidgeyRepository, network: NetworkPidgeyRepository): PidgeyRepository =
        network

    /**
     * ChatRepository resolves to the network implementation.
     */
    @Provides @Singleton
    fun chatRepository(fake: FakeChatRepository, network: NetworkChatRepository): ChatRepository =
        network
}
