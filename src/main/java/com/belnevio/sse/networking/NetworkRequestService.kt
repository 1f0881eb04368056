/*
 * Posts a byte array to a URL as a single multipart form part, using one OkHttp client per
 * service. The client is built with long timeouts, an interceptor that passes each request
 * through, the NetworkInterceptors hook and, on older devices, a TLS 1.2 socket setup. sendBytes
 * returns the response body and reports HTTP and transport failures through errorIM.
 * sendBytesLegacy returns only the status code, or null when the call fails. Both switch to
 * Dispatchers.IO so the blocking execute() call does not run on the caller's dispatcher.
 */
package com.belnevio.sse.networking

import android.os.Build
import com.belnevio.InMobileException
import com.belnevio.errorIM
import com.belnevio.sse.ext.bio
import com.belnevio.tools.TLSSSLSocketFactory
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion

@com.newrelic.agent.android.instrumentation.Instrumented
internal class NetworkRequestService(
    val scope: CoroutineScope
) {
    /**
     * Both send methods reuse this header, so every upload reaches the server under the field name
     * "payload" with the same filename.
     */
    private val headers: Headers = Headers.Builder()
        .add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"")
        .build()

    /**
     * The builder steps run in order, so the TLS settings applied last replace any connection
     * specs or socket factory the hook set before them.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(REST_DEFAULT_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .connectTimeout(REST_DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(REST_DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(REST_DEFAULT_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            // The request URL is rebuilt unchanged before proceeding
            val httpUrl = chain.request().url.newBuilder()
                .build()

            val request = chain.request().newBuilder()
                .url(httpUrl)
                .build()

            chain.proceed(request)
        }
        .let { NetworkInterceptors.inject(it) }
        .let { enableTls12OnPreLollipop(it) }
        .build()

    /**
     * Returns the raw response body bytes; the outcome is either those bytes or an errorIM call.
     */
    suspend fun sendBytes(serverUrl: String, data: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            try {
                val multipartBody = MultipartBody.Builder()
                multipartBody.addPart(
                    headers,
                    data.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                )
                // FORM makes the body multipart/form-data, which the Content-Disposition header
                // expects.
                multipartBody.setType(MultipartBody.FORM)

                val request = Request.Builder()
                    .url(serverUrl)
                    .post(multipartBody.build())
                    .build()

                // The use block closes the response once the body has been read, on the error
                // branch as well.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Any status outside 200 to 299, for example 404, goes here with code
                        // 5123, and the error body text is added to the message.
                        errorIM(
                            "SERVER_ERROR",
                            "5123",
                            "A remote application error occurred: Code ${response.code}: ${response.body?.bytes()?.decodeToString()}"
                        )
                    }

                    // A null body fails requireNotNull, and that IllegalArgumentException is
                    // caught below and reported as a transport error.
                    return@use requireNotNull(response.body).bytes()
                }
            } catch (error: Throwable) {
                // InMobileException is rethrown unchanged so it keeps its own code instead of
                // being reported under 5122.
                if (error is InMobileException) throw error
                error.bio()
                // Everything else, such as a timeout or a connection failure, is reported with its
                // exception class and message.
                errorIM(
                    "TRANSPORT_ERROR",
                    "5122",
                    "An networking error occurred: ${error::class.java}: ${error.message}"
                )
            }
        }
    }

    /**
     * Returns the HTTP status for any response, error statuses included, and null only when an
     * exception is thrown.
     */
    suspend fun sendBytesLegacy(serverUrl: String, data: ByteArray): Int? {
        return withContext(Dispatchers.IO) {
            try {
                val multipartBody = MultipartBody.Builder()
                multipartBody.addPart(
                    headers,
                    data.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                )
                multipartBody.setType(MultipartBody.FORM)

                val request = Request.Builder()
                    .url(serverUrl)
                    .post(multipartBody.build())
                    .build()

                client.newCall(request).execute().use { response ->
                    return@use response.code.also {
                        // The body is read and discarded
                        response.body?.bytes()
                    }
                }
            } catch (error: Throwable) {
                // The failure is passed to bio and then swallowed, so callers see only null.
                error.bio()
                null
            }
        }
    }

    private fun enableTls12OnPreLollipop(client: OkHttpClient.Builder): OkHttpClient.Builder {
        // Applies only when SDK_INT is 21 or lower; on newer devices the builder is returned
        // untouched.
        if (Build.VERSION.SDK_INT < 22) {
            val sc = SSLContext.getInstance("TLSv1.2")
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sc.init(null, null, null)

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

            // The TLS setup applies only when there is exactly one X509TrustManager; otherwise the
            // platform defaults stay in place.
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                val trustManager = trustManagers[0] as X509TrustManager
                client.sslSocketFactory(TLSSSLSocketFactory(sc.socketFactory), trustManager)

                // MODERN_TLS narrowed to TLS 1.2 only. Because no CLEARTEXT spec is in the list,
                // plain http URLs are refused on these devices.
                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

                client.connectionSpecs(mutableListOf(cs))
            }
        }

        return client
    }

    companion object {
        /**
         * 5 * 60 = 300 seconds, the limit for the whole call, including redirects and reading the
         * body.
         */
        private const val REST_DEFAULT_CALL_TIMEOUT_SECONDS = 5 * 60L
        private const val REST_DEFAULT_CONNECT_TIMEOUT_SECONDS = 60L
        private const val REST_DEFAULT_READ_TIMEOUT_SECONDS = 5 * 60L
        private const val REST_DEFAULT_WRITE_TIMEOUT_SECONDS = 5 * 60L
    }
}
