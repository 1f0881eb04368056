/*
 * Returns the OkHttp client builder it receives unchanged, adding no interceptors.
 */
package com.belnevio.sse.networking

import okhttp3.OkHttpClient

internal object NetworkInterceptors {

    fun inject(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
