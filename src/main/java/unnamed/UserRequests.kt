/*
 * Plain data holders, one per user request, whose fields the Gson converter turns into the request
 * body.
 */
package unnamed

/**
 * Request bodies of UserApi.
 */
class RegisterRequest(val mobile: String, val pwd: String, val verifyCode: String)

class LoginRequest(val mobile: String, val pwd: String)

class EditUserRequest(val nickname: String, val gender: String, val signature: String)

class ResetPwdRequest(val oldPwd: String, val newPwd: String)

class ForgetPwdRequest(val mobile: String, val pwd: String, val verifyCode: String)
