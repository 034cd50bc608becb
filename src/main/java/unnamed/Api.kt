/*
 * Turns the server's status-wrapped replies into plain values or errors, and builds the one
 * Retrofit instance that service interfaces are created from. adapt() goes after a service call:
 * status 0 passes the data on, and any other status becomes a BaseException carrying the reply's
 * status and message.
 */
package unnamed

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.data.protocol.BaseResp
import com.kotlin.readers.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable

/**
 * A refused request: the reply's status and message.
 */
class BaseException(val status: Int, override val message: String) : Throwable(message)

/**
 * The reply's data, or an error when its status is not success (0).
 */
fun <T> Observable<BaseResp<T>>.adapt(): Observable<T> = flatMap {
    if (it.status == 0) Observable.just(it.data) else Observable.error(BaseException(it.status, it.message))
}

/**
 * Retrofit on the server named by the base_url setting; every request carries the stored token.
 */
class ApiClient private constructor() {

    /**
     * Built once, on the first use of instance. The token is read from Prefs on each request
     * rather than when the client is built, so a token stored after login applies at once; with no
     * token stored the header is sent empty.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BaseApplication.context.getString(R.string.base_url))
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("token", Prefs.instance.getString("token") ?: "").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        val instance: ApiClient by lazy { ApiClient() }
    }
}
