/*
 * Declares the Rx calls for user and home data. Each call emits the server's reply object, and
 * verifyUser is the call that CatalogPresenter.reload makes.
 */
package unnamed

import com.kotlin.readers.data.protocal.BannerResInfor
import com.kotlin.readers.data.protocal.ENLoginResInfor
import java.io.File
import rx.Observable

/**
 * The user and home calls that MainService serves.
 */
interface MainRepositoryApi {
    fun verifyUser(): Observable<ENLoginResInfor>

    fun updateInfor(phoneNumber: String, username: String, nickname: String, gender: String, signature: String): Observable<ENLoginResInfor>

    fun uploadAvatar(file: File): Observable<ENLoginResInfor>

    fun getBanners(): Observable<List<BannerResInfor>>
}
