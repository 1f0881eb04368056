/*
 * Uploads a byte array to a server as a single multipart form part over OkHttp and wraps the
 * outcome in an InMobileResult. One client is built at construction with long timeouts, an
 * interceptor that rebuilds each request, interceptors added by NetworkInterceptors and, below API
 * level 22, a socket factory limited to TLS 1.2. sendBytes builds the form from fixed part
 * headers, suspends on the call, reads the body and closes any response in a finally block. Other
 * exceptions become an error value, while coroutine cancellation is rethrown.
 */
package com.belnevio.sse.networking

import android.os.Build

import com.belnevio.InMobileException
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.ext.awaitBytes
import com.belnevio.sse.ext.awaitSuspend
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.Payload
import com.belnevio.tools.TLSSSLSocketFactory
import com.newrelic.agent.android.instrumentation.Instrumented

import java.security.KeyStore
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Call
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion

@Instrumented
internal class MultipartRequestNetworkImpl : INetwork {
    /**
     * Every upload uses this one part, named "payload" with filename "file.txt", because these
     * headers never change.
     */
    private val multipartHeaders = Headers.Builder()
        .add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"")
        .build()

    private val httpClient: OkHttpClient

    init {
        // callTimeout caps the whole call at 300 s, so an upload can't run past five minutes even
        // when each read and write stays under its own 300 s limit; connecting gets only 60 s.
        httpClient = OkHttpClient.Builder()
            .callTimeout(300L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(300L, TimeUnit.SECONDS)
            .writeTimeout(300L, TimeUnit.SECONDS)
            .addInterceptor(RequestUrlInterceptor)
            .apply { NetworkInterceptors.inject(this) }
            .enableTls12OnPreLollipop()
            .build()
    }


    private fun OkHttpClient.Builder.enableTls12OnPreLollipop(): OkHttpClient.Builder {
        // At API level 22 and above the builder comes back unchanged and keeps OkHttp's default
        // TLS setup.
        if (Build.VERSION.SDK_INT >= 22) {
            return this
        }

        val sc = SSLContext.getInstance("TLSv1.2")
        // With null managers and a null random source, init falls back to the platform defaults.
        sc.init(null, null, null)

        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // sslSocketFactory needs exactly one X509TrustManager; any other setup skips the TLS 1.2
        // override and keeps the defaults.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            return this
        }
        val trustManager = trustManagers[0] as X509TrustManager

        val socketFactory: SSLSocketFactory = sc.socketFactory
        this.sslSocketFactory(TLSSSLSocketFactory(socketFactory), trustManager)

        // Restricting the modern spec to TLS 1.2 makes older devices negotiate only that version
        // through the wrapped factory.
        val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .build()
        val specs: MutableList<ConnectionSpec> = ArrayList()
        specs.add(cs)
        this.connectionSpecs(specs)
        return this
    }

    override fun preload() {
        // Do nothing
    }

    override suspend fun sendBytes(serverUrl: String, data: ByteArray): InMobileResult<NetworkResponse> {
        val formBody = MultipartBody.Builder()
            .addPart(multipartHeaders, data.toRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .setType(MultipartBody.FORM)
            .build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(formBody)
            .build()

        var response: Response? = null
        var result: NetworkResponse? = null
        var error: InMobileException? = null
        try {
            var call : Call = httpClient.newCall(request)
            response = call.awaitSuspend()
            // A missing body is stored as an empty array, so result is set whenever the call and
            // the body read finish, whatever the status code.
            result = NetworkResponse(
                code = response.code,
                body = response.body?.awaitBytes() ?: ByteArray(0)
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working; the generic catch below would otherwise turn
            // a cancel into a TRANSPORT_ERROR result.
            throw e
        } catch (e: Exception) {
            e.bio()
            // The type and code stay fixed; only the message varies, carrying the exception's
            // class and text.
            error = InMobileException("TRANSPORT_ERROR", "5122", "An networking error occurred: ${e::class.java}: ${e.message}")
        } finally {
            // Closing releases the connection even if reading the body failed; response is still
            // null when the call itself failed.
            response?.close()
        }
        // Success needs a parsed response with a 2xx code; any exception leaves the result null,
        // success false and the error set.
        val success = (result?.code?.let { it in 200..299 } == true)
       // For example, a 404 gives success false, a result holding code 404 and its body, and a
       // null error.
       return InMobileResult(success, result, error)
    }

    override suspend fun sendPayload(payload: Payload): InMobileResult<NetworkResponse> {
        TODO("Not yet implemented")
    }

    // Rebuilds each request with a copy of its URL before passing it on.
    private object RequestUrlInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val updatedUrlBuilder = chain.request().url
                .newBuilder()
                .build()

            val newSecureRequest = chain.request()
                .newBuilder()
                .url(updatedUrlBuilder)
                .build()

            return chain.proceed(newSecureRequest)
        }
    }

    companion object
}
