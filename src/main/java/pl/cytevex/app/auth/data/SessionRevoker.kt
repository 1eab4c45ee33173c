package pl.cytevex.app.auth.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import pl.cytevex.app.network.MfaChallengeBody
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.RefreshBody
import pl.cytevex.app.network.apiBaseUrl
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Tells the server that a refresh token or an MFA challenge is given up. The calls run in the
 * background, so no caller waits for them, and a failed call is dropped: the token then stays
 * valid on the server until it expires.
 */
@Singleton
class SessionRevoker @Inject constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Built on first use with a bare OkHttpClient, like the refresh client in NetworkModule: no
     * stored bearer token is added and a 401 never starts a refresh.
     */
    private val api: PidgeyApi by lazy {
        Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .build().create(PidgeyApi::class.java)
    }

    /**
     * A null or blank token means nothing was stored, so nothing is sent.
     */
    fun revoke(refreshToken: String?) {
        if (refreshToken.isNullOrBlank()) return
        scope.launch { runCatching { api.logout(RefreshBody(refreshToken)) } }
    }

    fun cancelMfa(challengeToken: String) {
        scope.launch { runCatching { api.cancelMfa(MfaChallengeBody(challengeToken)) } }
    }
}
