/*
 * Connects Retrofit to the SDK's callbacks. ApiCall service methods get a wrapper that enqueues
 * the call and posts success or error to the main looper. ArticleUrl methods never run; only their
 * request URL is built, optionally moved to the host named by @WEBVIEW.
 */
package sdk.core.api.network.http.retrofit

import android.os.Handler
import android.os.Looper
import app.sdk.impl.core.main.api.ApiCallback
import app.sdk.impl.core.main.api.listener.ApiErrorListener
import com.google.gson.JsonParser
import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW
import link.sdk.core.impl.common.network.env.EnvironmentConfigurator
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

enum class Scheme { HTTP, HTTPS }

/** An API call: runs in the background, answers on the main thread. */
class ApiCall<T>(val call: Call<T>) {
    fun enqueue(callback: ApiCallback<T>, errorListener: ApiErrorListener) {
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    main.post { callback.deliver(response.body() as T) }
                } else {
                    // string() reads and closes the error body, so it is read only here; a missing
                    // body becomes empty.
                    val body = response.errorBody()?.string().orEmpty()
                    // an error body {"code": minor code, "message": text} is read when the server gives one
                    val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                    // The minor code is 0 when the body is not a JSON object or has no primitive
                    // code.
                    val minor = json?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
                    // The JSON message comes first, then the raw body, then the HTTP reason
                    // phrase; for example, a 503 with an empty body reports the status line's
                    // text.
                    val message = json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: body.ifEmpty { response.message() }
                    main.post { errorListener.onError(response.code(), minor, message) }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport failures report status -1 and minor code -1, which keeps them apart
                // from HTTP errors.
                main.post { errorListener.onError(-1, -1, t.message ?: t.toString()) }
            }
        })
    }
}

/** A web page's address, built from a service method marked @WEBVIEW, on the host that the mark names. */
class ArticleUrl(val url: String)

/** Makes ApiCall<T> and ArticleUrl service methods. */
object ApiCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val raw = getRawType(returnType)
        if (raw == ApiCall::class.java) {
            // The type argument, e.g. Foo for ApiCall<Foo>, is the type the converter decodes.
            val type = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, ApiCall<Any>> {
                override fun responseType() = type
                override fun adapt(call: Call<Any>) = ApiCall(call)
            }
        }
        if (raw == ArticleUrl::class.java) {
            // Without a @WEBVIEW mark, the URL keeps Retrofit's base host.
            val host = annotations.filterIsInstance<WEBVIEW>().firstOrNull()?.value
            return object : CallAdapter<Any, ArticleUrl> {
                override fun responseType(): Type = String::class.java
                override fun adapt(call: Call<Any>): ArticleUrl {
                    var url = call.request().url()
                    if (host != null) {
                        // Only the scheme, host and port are replaced, and the path and query are
                        // kept; a configured serverUrl supplies them instead of the host's domain.
                        val base = HttpUrl.get(EnvironmentConfigurator.baseUrl(host, Scheme.HTTPS))
                        url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
                    }
                    return ArticleUrl(url.toString())
                }
            }
        }
        return null
    }
}
