/*
 * In onCreate, BaseMvpActivity first injects and attaches the presenter. The screen then sets its
 * title, links the four paper entries to CatalogActivity and the profile entry to EditActivity,
 * adds the collection fragment and requests banners. onGetBannersResult fills the flipper with
 * titles and adds one tappable entry per banner, which opens UIWebViewActivity.
 */
package com.kotlin.readers.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.message.widgets.NewsFlipperView
import com.kotlin.readers.R
import com.kotlin.readers.data.json.HomeJson
import com.kotlin.readers.data.protocal.BannerResInfor
import com.kotlin.readers.presenter.MainPresenter
import com.kotlin.readers.presenter.view.MainView
import com.kotlin.readers.ui.activity.user.EditActivity
import com.kotlin.readers.ui.fragment.CollectionFragment
import unnamed.DaggerMainComponent
import unnamed.ServiceModule

/**
 * The home: banners, the four papers, the profile and the collection.
 */
class MainActivity : BaseMvpActivity<MainPresenter>(), MainView {

    /**
     * Runs inside super.onCreate, so mPresenter is injected and attached before getBanners is
     * called below.
     */
    override fun injectComponent() {
        DaggerMainComponent.builder().appComponent(mAppComponent)
                .serviceModule(ServiceModule())
                .build().inject(this)
        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<HeaderBar>(R.id.main_headerbar).getCenterView().text = getString(R.string.app_name)
        bindPaper(R.id.paperATv, HomeJson("A", "英语一"))
        bindPaper(R.id.paperBTv, HomeJson("B", "英语二"))
        bindPaper(R.id.paperARTv, HomeJson("AR", "英语一阅读"))
        bindPaper(R.id.paperBRTv, HomeJson("BR", "英语二阅读"))
        findViewById<TextView>(R.id.profileTv).setOnClickListener {
            startActivity(Intent(this, EditActivity::class.java))
        }
        // On recreation the fragment manager restores CollectionFragment itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.collectionContainer, CollectionFragment()).commit()
        }
        // Requested last because the result handler looks up views that setContentView must
        // already have created.
        mPresenter.getBanners()
    }

    private fun bindPaper(viewId: Int, homeJson: HomeJson) {
        findViewById<TextView>(viewId).setOnClickListener {
            val intent = Intent(this, CatalogActivity::class.java)
            // The HomeJson travels as a Parcelable under the "HomeJson" key.
            intent.putExtra("HomeJson", homeJson)
            startActivity(intent)
        }
    }

    override fun onGetBannersResult(banners: List<BannerResInfor>) {
        // A banner with a null title shows as an empty string in the flipper.
        findViewById<NewsFlipperView>(R.id.newsFlipperView).setData(banners.map { it.getBannerTitle() ?: "" }.toTypedArray())
        val bannerList = findViewById<LinearLayout>(R.id.bannerListLl)
        for (banner in banners) {
            val entry = TextView(this)
            entry.text = banner.getBannerTitle()
            // setPadding takes pixels, so the gap does not scale with screen density.
            entry.setPadding(24, 12, 24, 12)
            entry.setOnClickListener {
                val intent = Intent(this, UIWebViewActivity::class.java)
                intent.putExtra("BannerResInfor", banner)
                startActivity(intent)
            }
            // Entries are appended, so a second result adds a second set below the first.
            bannerList.addView(entry)
        }
    }
}
