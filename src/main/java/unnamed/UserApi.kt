/*
 * Retrofit interface for the user account endpoints, covering registration, SMS codes, login,
 * profile edits and password changes. Each method maps to one relative path, and a request object
 * marked @Body is serialized as the request body. Every call returns an RxJava Observable of a
 * BaseResp whose payload is typed per endpoint, such as Boolean, ENLoginResInfor or String.
 */
package unnamed

import com.kotlin.base.data.protocol.BaseResp
import com.kotlin.readers.data.protocal.ENLoginResInfor
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import rx.Observable

interface UserApi {
    /**
     * 用户注册
     */
    @POST("alisms/registeren")
    fun registerAccount(@Body registerRequest: RegisterRequest): Observable<BaseResp<Boolean>>

    /**
     * 获取验证码
     */
    @GET("alisms/sendSms")
    fun getVerifyCode(@QueryMap paras: HashMap<String, String>): Observable<BaseResp<Boolean>>

    /**
     * 管理员登录
     */
    @POST("api/movies/userCenter/login")
    fun login(@Body loginRequest: LoginRequest): Observable<BaseResp<ENLoginResInfor>>

    /**
     * Takes no parameters and leaves the payload untyped as Any.
     */
    @GET("manager/admin/detail")
    fun getAdminDetail(): Observable<BaseResp<Any>>

    /**
     * 更新用户信息
     */
    @POST("api/movies/userCenter/update")
    fun editUser(@Body editUserRequest: EditUserRequest): Observable<BaseResp<ENLoginResInfor>>

    /**
     * 更新密码
     */
    @POST("api/movies/userCenter/resetpwd")
    fun resetPwd(@Body resetPwdRequest: ResetPwdRequest) : Observable<BaseResp<String>>

    /**
     * Posts the request object as the body and yields a String payload, like resetPwd.
     */
    @POST("api/movies/userCenter/forgetpwd")
    fun forgetPwd(@Body forgetPwdRequest: ForgetPwdRequest) : Observable<BaseResp<String>>
}
