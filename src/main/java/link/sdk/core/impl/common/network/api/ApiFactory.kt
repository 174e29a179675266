/*
 * Creates Retrofit services from interfaces that declare static host and scheme fields. create
 * reads both by reflection and takes headers and the Gson instance from the host's
 * ApiCallSupporter. It builds an OkHttp client with the config's timeouts and a header
 * interceptor, then points Retrofit at the environment's base URL, with ApiCallAdapterFactory for
 * ApiCall and ArticleUrl methods.
 */
package link.sdk.core.impl.common.network.api

import com.navercorp.nng.android.sdk.api.Host
import link.sdk.core.impl.common.network.config.NetworkConfig
import link.sdk.core.impl.common.network.env.EnvironmentConfigurator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sdk.core.api.network.http.retrofit.ApiCallAdapterFactory
import sdk.core.api.network.http.retrofit.Scheme
import java.util.concurrent.TimeUnit

/**
 * Builds a service: its base URL from the scheme and host it names (static fields), headers and JSON reading from
 * the host's supporter.
 */
class ApiFactory private constructor() {
    companion object {
        private val instance = ApiFactory()

        fun get() = instance
    }

    fun <T> create(service: Class<T>, config: NetworkConfig): T {
        // get(null) reads a static field; a service without a host or scheme field throws here.
        val host = service.getField("host").get(null) as Host
        val scheme = service.getField("scheme").get(null) as Scheme
        val supporter = host.ApiCallSupporter
        val client = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // Headers are fetched on each request, so credentials set after the service was
                // built still go out; header() replaces a header of the same name.
                for ((name, value) in supporter.headers()) request.header(name, value)
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(EnvironmentConfigurator.baseUrl(host, scheme))
            .client(client)
            .addCallAdapterFactory(ApiCallAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create(supporter.gson))
            .build()
            .create(service)
    }
}
