/*
 * Runs the launch sequence: it publishes two home-screen shortcuts once, fetches agreement links
 * in the background, and either continues at once or waits for the user to accept the agreement
 * dialog. Continuing requests remote config, then, at most once every 48 hours, asks for the
 * storage permissions in two rounds, each optionally fronted by a one-time explanation dialog held
 * in permissionDialog. The skipped and the completed permission paths both end in next(), which
 * reports and schedules mGoMainTask on mHandler four seconds later. toHome sends a first launch
 * through the first-alarm screen and routes its result on to the main screen.
 */
package com.cytaria.clock.everyday.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import cn.jpush.android.api.JPushInterface

import com.gzh.base.YSky
import com.gzh.base.yok.YOkCallBack
import com.gzh.luck.utils.LuckHelper
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.dialog.TTPermissionDialog
import com.cytaria.clock.everyday.ttapi.RetrofitClientTT
import com.cytaria.clock.everyday.ttapp.TTMyApplication
import com.cytaria.clock.everyday.ui.MainActivityZs
import com.cytaria.clock.everyday.ui.alarm.alarmclock.FirstAddAlarmActivityTT
import com.cytaria.clock.everyday.util.TTActivityStartUtil
import com.cytaria.clock.everyday.util.TTChannelUtil
import com.cytaria.clock.everyday.util.TTLogUtils
import com.cytaria.clock.everyday.util.TTMmkvUtil
import com.cytaria.clock.everyday.util.TTSPUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.util.Date

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import com.privacy.agreement.config.store.AgreementConfig

import io.reactivex.functions.Consumer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : com.cytaria.clock.everyday.ui.base.TTBaseActivity() {
    var permissionDialog: TTPermissionDialog? = null
    /**
     * Owns the delayed jump home; onDestroy clears its queue so the jump cannot fire after the
     * activity is gone.
     */
    val mHandler = Handler()
    /**
     * Posted by next() with a 4000 ms delay; it calls toHome with isFromFirstAlarm left false.
     */
    val mGoMainTask: Runnable = object : Runnable {
        override fun run() {
            TTLogUtils.eTag("splash", "goMain")
            toHome()
        }
    }

    override fun setJkLayoutId(): Int {
        return R.layout.activity_splashhhhh_zs
    }

    /**
     * First permission round. Remote config is requested on every call, whether or not the prompt
     * is throttled. The throttle compares now with the epoch-millisecond time stored under
     * "permission": 1000*60*60*24*2 = 172,800,000 ms, so a launch within 48 hours of the last
     * prompt goes straight to next().
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        getZMAllConfig1()

//申请权限弹窗  没有则申请权限
        if (Date().time - TTMmkvUtil.getLong("permission") > 1000 * 60 * 60 * 24 * 2) {
//       已大于48小时
//大于48小时 更新时间

            TTMmkvUtil.set(
                "permission", Date().time
            )
            // The explanation dialog appears at most once. Its flag is set immediately, before the
            // dialog can show 500 ms later.
            if (!TTMmkvUtil.getBoolean("permissdialog_isShow")) {
                //说明弹窗没有展示展示弹窗

                permissionDialog = TTPermissionDialog(this, "1")
                // The dialog appears 500 ms later, while the system request below starts at once
                // and is not held back by it.
                Handler(Looper.getMainLooper()).postDelayed({
                    permissionDialog?.show()
                }, 500)
                TTMmkvUtil.set(
                    "permissdialog_isShow",
                    true
                )
            }


            // requestEach emits one result per requested permission. The last one dismisses the
            // dialog and starts the second round.
            RxPermissions(this)
                .requestEach(*permissions).lastElement()
                .subscribe(object : Consumer<Permission?> {
                    override fun accept(permission: Permission?) {

                        // Null when the one-time dialog was already used on an earlier launch.
                        if (permissionDialog != null) {
                            permissionDialog?.dismiss()
                        }
                        checkAndRequestPermission2()

                    }

                })

        } else {
            next()
        }


    }

    /**
     * Second round, reached only from the first round's final result; it has its own one-time flag
     * "permissdialog_isShow1", so the explanation dialog can show once more.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
//申请权限弹窗  没有则申请权限


        if (!TTMmkvUtil.getBoolean("permissdialog_isShow1")) {
            //说明弹窗没有展示展示弹窗

            permissionDialog = TTPermissionDialog(this, "1")
            Handler(Looper.getMainLooper()).postDelayed({
                permissionDialog?.show()
            }, 500)
            TTMmkvUtil.set(
                "permissdialog_isShow1",
                true
            )
        }


        RxPermissions(this)
            .requestEach(*permissions).lastElement()
            .subscribe(object : Consumer<Permission?> {
                // Runs once, with the result for the last entry in permissions.
                override fun accept(permission: Permission?) {

                    if (permissionDialog != null) {
                        permissionDialog?.dismiss()
                    }


                    // Granted or not, the flow continues to next().
                    if (permission!!.granted) {
                        next()
                    } else {
                        next()
                    }
                }

            })
    }

    /**
     * Ties the first-alarm screen's result back to onActivityResult.
     */
    val REQUEST_CODE_FIRST_ALARM = 0x1001
    override fun initJkData() {
        createShortcut()
    }

    override fun initJkView(bundle: Bundle?) {
        getAgreementList()
        // initUM is only called from onAgree, so an already accepted agreement skips both the
        // dialog and this SDK setup here.
        if (AgreementConfig.isAgreed()) {

            checkAndRequestPermission()
        } else {
            TTAgreementDialog.showAgreementDialog(this,
                object : TTAgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        AgreementConfig.setAgreed(true)
                        checkAndRequestPermission()
                        // Runs right after checkAndRequestPermission returns, before the
                        // asynchronous permission results arrive.
                        initUM()


                    }

                    override fun onDelay() {
                        // Declining finishes without setting the agreed flag, so the dialog
                        // returns on the next launch.
                        finish()
                    }
                })
        }
    }


    /**
     * 创建快捷方式
     */
    private fun createShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                val isShortcutCreated =
                    TTSPUtils.getInstance().getBoolean("isShortcutCreated", false)
                // The stored flag makes this a one-time setup; an exception skips the put below,
                // so the next launch tries again.
                if (!isShortcutCreated) {
                    val shortcutManager = getSystemService(
                        ShortcutManager::class.java
                    )
                    val shortcutInfos: MutableList<ShortcutInfo> = java.util.ArrayList()
                    // The label doubles as the shortcut id; the last argument becomes the "intent"
                    // extra MainActivityZs receives.
                    val infoAlarm = createShortcutInfo(
                        "添加闹钟",
                        "添加闹钟",
                        0,
                        R.mipmap.icon_app_battery,
                        "alarm"
                    )
                    if (infoAlarm != null) {
                        shortcutInfos.add(infoAlarm)
                    }
                    val infoPowerLine = createShortcutInfo(
                        "添加计时",
                        "添加计时",
                        1,
                        R.mipmap.icon_app_heat,
                        "timer"
                    )
                    if (infoPowerLine != null) {
                        shortcutInfos.add(infoPowerLine)
                    }
                    if (shortcutManager != null) {
                        // Replaces the app's whole set of dynamic shortcuts with this list.
                        shortcutManager.setDynamicShortcuts(shortcutInfos)
                    }
                    TTSPUtils.getInstance().put("isShortcutCreated", true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 创建快捷方式
     * @param id
     * @param shortLabel
     * @param rank
     * @param icResId
     * @param intentValue
     * @return
     */
    private fun createShortcutInfo(
        id: String,
        shortLabel: String,
        rank: Int,
        icResId: Int,
        intentValue: String
    ): ShortcutInfo? {
        // Returns null below API 25; otherwise one label serves as both short and long label.
        var shortcutInfo: ShortcutInfo? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val intent = createIntent(intentValue)
            if (intent != null) {
                shortcutInfo = ShortcutInfo.Builder(this, id)
                    .setShortLabel(shortLabel)
                    .setLongLabel(shortLabel)
                    .setRank(rank)
                    .setIcon(Icon.createWithResource(this, icResId))
                    .setIntent(intent)
                    .build()
            }
        }
        return shortcutInfo
    }

    /**
     * 快捷方式跳转的目标页
     * @param intentValue
     * @return
     */
    private fun createIntent(intentValue: String): Intent {
        val intent = Intent(this, MainActivityZs::class.java)
        intent.action = Intent.ACTION_MAIN
        // NEW_TASK lets the launcher start it as a task root; CLEAR_TOP closes activities above an
        // existing MainActivityZs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("intent", intentValue)
        return intent
    }

    private fun getAgreementList() {
        // Any exception is caught and ignored, leaving previously stored links in place.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val loginService = RetrofitClientTT(1).service
                val agreement = loginService.getAgreementConfig()
                // Only code 200 stores anything. Types 1, 2, 7 and 8 each map to one key; other
                // types are ignored, and a repeated type keeps its last entry.
                if (agreement?.code == 200) {
                    agreement?.data?.forEach {
                        if (it?.protocolType == 1) {
                            TTMmkvUtil.set(
                                "privacy_agreement",
                                it.protocolUrl
                            )
                        }
                        if (it?.protocolType == 2) {
                            TTMmkvUtil.set(
                                "user_agreement",
                                it.protocolUrl
                            )
                        }
                        if (it?.protocolType == 7) {
                            TTMmkvUtil.set(
                                "sdk_list_agreement",
                                it.protocolUrl
                            )
                        }
                        if (it?.protocolType == 8) {
                            TTMmkvUtil.set(
                                "detailed_list_agreement",
                                it.protocolUrl
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }


        }

    }

    /**
     * 初始化
     */
    private fun initUM() {
        // Pre-initialises and then initialises analytics with the channel from TTChannelUtil; the
        // final init argument, the push secret, is empty.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", TTChannelUtil.getChannel(this))
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY", TTChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // 开启子进程采集
        UMConfigure.setProcessEvent(true);
        LuckHelper.init(this, "YOUR_LUCK_APP_ID", "YOUR_LUCK_APP_KEY")
        JPushInterface.init(this);


        //同意隐私协议之后调用此方法执行初始化sdk
        (TTMyApplication.getAppContext() as TTMyApplication).initAds()
    }

    /**
     * The file is written only when it does not exist yet and isYMarker() is true; reqYReport is
     * sent on every call.
     */
    private fun setReportAndBj() {
        //安装上传
        if (!YSky.isYBjFileExistx() && YSky.isYMarker()) {
            YSky.writeYBjFilex(this)
        }
        YSky.reqYReport("")
    }


    /**
     * When the config request finishes, LuckHelper preloads with this activity; the flag is true
     * from API 31 (S) upward.
     */
    fun getZMAllConfig1() {
        YSky.reqYFirstSerConfig(object : YOkCallBack {
            override fun finish() {
                LuckHelper.preLoad(this@SplashActivityZs)
            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)

    }

    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    /**
     * Shared end of both permission paths. The dialog is dismissed and cleared so no window stays
     * attached once the splash finishes.
     */
    fun next() {
        //跳转主页
        if (permissionDialog != null) {
            permissionDialog!!.dismiss()
            permissionDialog = null
        }
        setReportAndBj()


        // The delay starts here, after the permission flow, not at activity start.
        mHandler.postDelayed(mGoMainTask, 4000)

        YSky.deviceYActive()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed, so back press cannot leave the splash mid-flow.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        TTActivityStartUtil.cancel(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    fun toHome(isFromFirstAlarm: Boolean = false) {
        // The flag is saved before the first-alarm screen opens, so later launches skip it even if
        // the app closes while it is open.
        if (!TTSPUtils.getInstance().getBoolean("isFirst", false)) {
            TTSPUtils.getInstance().put("isFirst", true)
            // The splash stays open; onActivityResult calls toHome again, and the saved flag now
            // leads to the main screen.
            FirstAddAlarmActivityTT.actionStart(this, REQUEST_CODE_FIRST_ALARM)
        } else {
            //没有第一次点击进入闹钟页面，直接进入主页
            val intent = Intent(this@SplashActivityZs, MainActivityZs::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Tells MainActivityZs the launch came from the splash and whether the first-alarm
            // screen ran first.
            intent.putExtra("fromTag", 1)
            intent.putExtra("tag", "splash")
            intent.putExtra("isFromFirstAlarm", isFromFirstAlarm)
            startActivity(intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including cancel, continues to the main screen.
        if (requestCode == REQUEST_CODE_FIRST_ALARM) {
            toHome(isFromFirstAlarm = true)
        }
    }
}
