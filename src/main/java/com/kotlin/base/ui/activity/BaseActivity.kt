/*
 * Base activity that registers itself with AppManager while alive, colours the status bar, and
 * runs a permission flow over mStrPermission. request asks checkPermissionAll to fill mPerList
 * with whatever is missing, then requestPermissionAll saves the code and callback before asking
 * for that list. The overlay permission is asked for on a Settings screen, and its answer comes
 * back through onActivityResult, which checks everything again. Runtime permissions come back
 * through onRequestPermissionsResult, which collects the denied ones in mPerNoList. Both handlers
 * act only when the incoming code matches the saved requestCode.
 */
package com.kotlin.base.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout

import com.kotlin.base.R
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import unnamed.AppManager

open class BaseActivity : RxAppCompatActivity() {

    //标识请求权限的标识
    var requestCode: Int = 1000

    //存放 System_Alert_Window
    val mStrPermission = arrayOf(
        "android.permission.SYSTEM_ALERT_WINDOW"
    )
    //存放还未申请的系统权限
    var mPerList = ArrayList<String>()
    //存放被拒绝的系统权限
    var mPerNoList = ArrayList<String>()
    //定义权限结果回调接口
    interface OnPermissionResult {

        fun onPermissionsGranted()

        fun onPermissionsDenied(deniedPermissions: MutableList<String>)
    }

    /**
     * Only requestPermissionAll sets this; onActivityResult checks isInitialized before using it.
     */
    private lateinit var permissionResult: OnPermissionResult

    fun checkPermission(permission: String): Boolean {
        // Below API 23 this is always false, so every permission counts as missing there. The
        // overlay permission is no runtime one: the user grants it in Settings.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW)
            Settings.canDrawOverlays(this) else checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Refills mPerList from scratch and returns true only when nothing is missing. For example,
     * with no overlay grant, mPerList becomes [SYSTEM_ALERT_WINDOW] and the result is false.
     */
    fun checkPermissionAll(): Boolean {
        mPerList.clear()
        for (permission in mStrPermission) {
            if (!checkPermission(permission)) {
                mPerList.add(permission)
            }
        }
        return mPerList.size <= 0
    }

    //获取 setContentView 设置的根布局
    val contentView: View
        get() {
            // Child 0 of the android.R.id.content frame is the layout passed to setContentView.
            val content = findViewById<FrameLayout>(android.R.id.content)
            return content.getChildAt(0)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy.
        AppManager.instance.addActivity(this)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        window.statusBarColor = getColor(R.color.MainGreen)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.instance.removeActivity(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Cleared on every call so that denials from earlier results do not pile up. The callback
        // receives this same list object.
        mPerNoList.clear()
        if (requestCode == this.requestCode) {
            // An empty grantResults fires neither callback.
            if (grantResults.isNotEmpty()) {
                for (index in grantResults.indices) {
                    // permissions and grantResults are index-aligned. For example, [A, B] with
                    // [GRANTED, DENIED] gives mPerNoList = [B].
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        mPerNoList.add(permissions[index])
                    }
                }

                if (mPerNoList.size != 0) {
                    permissionResult.onPermissionsDenied(mPerNoList)
                } else {
                    permissionResult.onPermissionsGranted()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The overlay settings screen gives no result of its own, so the permissions are checked
        // again.
        if (requestCode == this.requestCode && ::permissionResult.isInitialized) {
            if (checkPermissionAll()) permissionResult.onPermissionsGranted() else permissionResult.onPermissionsDenied(mPerList)
        }
    }


    /**
     * When everything is already granted, nothing is requested and no callback fires.
     */
    fun request(requestCode: Int, permissionResult: OnPermissionResult) {
        if (!checkPermissionAll()) {
            requestPermissionAll(requestCode, permissionResult)
        }
    }



    fun requestPermissionAll(requestCode: Int, permissionResult: OnPermissionResult) {
        this.requestCode = requestCode
        this.permissionResult = permissionResult
        // Copies the mPerList filled by the check in request; a direct call uses whatever the last
        // check left there.
        val pendingPermissionsTemp = mPerList.toTypedArray()

        requestPermission(pendingPermissionsTemp, requestCode)
    }

    /**
     * 申请权限
     *
     * @param mPermissions 权限集合
     * @param requestCode 请求code
     */
    fun requestPermission(mPermissions: Array<String>, requestCode: Int) {
        // Below API 23 nothing is requested, so no result or callback follows. The overlay
        // permission is asked for on its Settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the overlay permission is in the array, only the Settings screen opens, and the
            // other entries are not passed to requestPermissions.
            if (Manifest.permission.SYSTEM_ALERT_WINDOW in mPermissions)
                startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), requestCode)
            else
                requestPermissions(mPermissions, requestCode)
        }
    }
}
