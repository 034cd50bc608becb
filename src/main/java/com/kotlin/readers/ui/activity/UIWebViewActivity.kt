/*
 * Shows a banner's web page in a WebView. onCreate reads a BannerResInfor from the intent extras,
 * then loadBannerPage puts the banner title in the header bar and loads the banner URL. A
 * WebViewClient shows the shared LoadingDialog when a page starts and hides it when the page
 * finishes or a load or SSL error is reported.
 */
package com.kotlin.readers.ui.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.readers.R
import com.kotlin.readers.data.protocal.BannerResInfor
import unnamed.LoadingDialog
import unnamed.LoadingIndicator

class UIWebViewActivity : BaseActivity() {

    /**
     * Assigned only in onCreate, before loadBannerPage reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bannerResInfor:BannerResInfor

    private fun loadBannerPage(){
        val headerBar =  findViewById<HeaderBar>(R.id.webView_headerbar)
        val centerView:TextView = headerBar.getCenterView()
        centerView.text = bannerResInfor.getBannerTitle()
        //设置banner 链接
        //loading url
        val base_URL = "https://www.bookapp.example/"
        val url:String = base_URL+bannerResInfor.getBannerUrl()
        findViewById<WebView>(R.id.webView).apply {
            // The client is installed before loadUrl below, so the first page's start and finish
            // callbacks reach it.
            webViewClient = object : WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    LoadingDialog.instance.hide()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    LoadingDialog.instance.show(this@UIWebViewActivity,LoadingIndicator.BallClipRotateMultipleIndicator)

                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    LoadingDialog.instance.hide()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The base implementation cancels the request, so the dialog is hidden here
                    // rather than left over the cancelled load.
                    super.onReceivedSslError(view, handler, error)
                    LoadingDialog.instance.hide()
                }
            }
        }
        findViewById<WebView>(R.id.webView).apply {
            val webSetting = settings
            webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        //load data
        bannerResInfor = intent.extras?.getParcelable<BannerResInfor>("BannerResInfor")!!
        loadBannerPage()
    }
}
