/*
 * Exposes user verification, profile update, avatar upload and banner loading by forwarding each
 * call to the injected ENMainRepository and passing the repository's result through adapt(). Only
 * the avatar upload does work of its own, wrapping the file in a multipart part first. The
 * repository field is filled by field injection, so it must be injected before any method runs.
 */
package unnamed

import com.kotlin.readers.data.protocal.BannerResInfor
import com.kotlin.readers.data.protocal.ENLoginResInfor
import com.kotlin.readers.data.repository.ENMainRepository
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import javax.inject.Inject
import rx.Observable

/**
 * 服务具体实现
 */
class MainService @Inject constructor() : MainRepositoryApi {

    /**
     * Set by the injector after construction; any call made before injection throws because the
     * property is lateinit.
     */
    @Inject
    lateinit var mainRepository : ENMainRepository

    override fun verifyUser(): Observable<ENLoginResInfor> {
        return mainRepository.verifyUser().adapt()
    }

    override fun updateInfor(phoneNumber: String, username: String, nickname: String, gender: String, signature: String): Observable<ENLoginResInfor> {
        return mainRepository.updateInfor(phoneNumber,username,nickname,gender,signature).adapt()
    }

    override fun uploadAvatar(file: File): Observable<ENLoginResInfor> {
        // The media subtype is the text after the last dot, so "me.png" gives "image/png"; a name
        // without a dot uses the whole name.
        val type = file.name.split(".")
        val requestBody = RequestBody.create(MediaType.parse("image/" + type[type.size-1]),file)
        // The part is sent under the form field name "file", with the original file name.
        val part = MultipartBody.Part.createFormData("file",file.name,requestBody)
        return mainRepository.uploadImage(part).adapt()
    }

    override fun getBanners(): Observable<List<BannerResInfor>> {
        return mainRepository.banners().adapt()
    }
}
