/*
 * Reloads the user from the server and hands the reply, or the error, to the attached CatalogView.
 */
package unnamed

import com.kotlin.base.presenter.BasePresenter
import com.kotlin.readers.data.protocal.ENLoginResInfor
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

interface CatalogView {
    fun onVerifyResult(result: ENLoginResInfor)

    fun onVerifyErrorResult(e: Throwable?)
}

class CatalogPresenter @Inject constructor() : BasePresenter<CatalogView>() {

    @Inject
    lateinit var mainService: MainRepositoryApi

    /**
     * Asks the server for the user again, e.g. for the VIP type after a payment.
     */
    fun reload() {
        // The work runs on the io scheduler and both callbacks run on the main thread, so the view
        // can touch its widgets; mainService must be injected before this is called.
        mainService.verifyUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.onVerifyResult(it) }, { mView.onVerifyErrorResult(it) })
    }
}
