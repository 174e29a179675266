/*
 * Gives the host app static entry points: module setup and teardown, screen launchers, country and
 * version queries, and the load-listener hook. initModule must run first. It stores the client
 * credentials, configures the network environment and debug logging from NNGConfig, registers an
 * activity lifecycle tracker and logs an analytics event. The screen starters record the calling
 * activity in ActivityHolder and post their starter to the UI-thread handler set up during init.
 * checkInitialized and getCountryCode read state that initModule prepares.
 */
package com.navercorp.nng.android.sdk

import app.ActivityHolder
import link.sdk.core.impl.common.BoardStarter
import link.sdk.core.impl.common.HomeStarter
import link.sdk.core.impl.common.NoOpCallback
import link.sdk.core.impl.common.SorryCallback
import link.sdk.core.impl.common.SorryStarter
import link.sdk.core.impl.common.unloadSdk
import link.sdk.core.impl.common.network.api.ApiFactory
import link.sdk.core.impl.common.network.config.NetworkConfig
import link.sdk.core.impl.common.network.env.EnvironmentConfigurator
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.account.client.ClientCredentialsStore
import link.sdk.core.impl.common.account.client.SdkPlatform
import link.sdk.core.impl.common.tracking.Analytics
import link.sdk.core.impl.common.tracking.AnalyticsEvent
import link.sdk.core.impl.common.util.AppContextProvider
import link.sdk.core.impl.common.util.CountryResolver
import app.util.KeyboardDetector
import app.logging.TaggedLogger
import app.navigation.backstack.ActivityLifecycleTracker
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Pair
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

@Suppress("UNUSED", "MemberVisibilityCanBePrivate", "unused")
class NNGLink {
    companion object {
        private val logger = TaggedLogger.factory.create("NNGLink")


        /**
         * Kept across calls so that repeated initModule calls reuse the same tracker instance,
         * which lets it be unregistered before it is registered again.
         */
        private var lifeCycleTracker: ActivityLifecycleTracker? = null

        private var keyboardDetector: KeyboardDetector? = null



        /**
         * NNGLink sdk 모듈을 초기화 한다.
         *
         * @param context   해당 모듈이 실행될 activity context
         * @param platformId     플랫폼 고유값
         * @param clientId  클라이언트 아이디
         * @param clientSecret  클라이언트 시크릿
         */
        @JvmStatic
        @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun initModule(
            context: Activity,
            platformId: String,
            clientId: String,
            clientSecret: String,
        ) {
            CountryResolver.load(context)
            // 리소스 로드 및 초기화를 해야 한다.
            ActivityHolder.uiHandler = Handler(Looper.getMainLooper())
            // The main-looper handler is assigned before anything below posts work through
            // ActivityHolder.runOnUiThread.
            ActivityHolder.initialized = true

            AccountManager.context = context
            val clientCredentialsStore = AccountManager.clientCredentialsStore
            // Credentials are stored under SdkPlatform.NNG; startSorry later reads the platform ID
            // back from this same entry.
            clientCredentialsStore.setCredentials(
                SdkPlatform.NNG,
                ClientCredentialsStore.Credentials(platformId, clientId, clientSecret)
            )

            AppContextProvider.init(
                context.applicationContext
            )

            // Reads NNGConfig.apiMode as it stands now, so any change made earlier through
            // NNGConfig.configurate takes effect here.
            EnvironmentConfigurator.configure(NNGConfig.apiMode)

            // Debug output is on only for DEBUG builds. Under the default RELEASE, the success
            // message below is suppressed.
            TaggedLogger.debugEnabled.set(NNGConfig.buildType == NNGConfig.BuildType.DEBUG)

            initLifeCycleTracker(context)


            // The platform ID is sent as "lounge_id" with the init event.
            Analytics.track(
                AnalyticsEvent.INIT_TRACKING,
                Pair("lounge_id", clientCredentialsStore.credentials().platformId)
            )

            // Unloading goes through the UI-thread runner here, while finishSdk calls unloadSdk
            // directly.
            ActivityHolder.runOnUiThread { unloadSdk() }
            logger.debug("initialized success : ApiMode(${NNGConfig.apiMode}),buildType(${NNGConfig.buildType})")
        }


        /**
         * 해당 NNGLink sdk를 종료한다.
         *
         */
        @JvmStatic
        fun finishSdk() {
            unloadSdk()
            logger.debug("call unloadSdk")
        }



        /*
        initLifeCycleTracker
         */
        private fun initLifeCycleTracker(context: Activity) {
            // The tracker is created only once; both of its foreground and background callbacks
            // are empty.
            if (lifeCycleTracker == null) {
                lifeCycleTracker = object : ActivityLifecycleTracker() {
                    override fun onForeground(activity: Activity?) {}
                    override fun onBackground(activity: Activity?) {}
                }
            }
            // Android ignores unregistering a callback that is not registered. Removing it first
            // keeps a second initModule from registering the same tracker twice.
            context.application.unregisterActivityLifecycleCallbacks(lifeCycleTracker)
            context.application.registerActivityLifecycleCallbacks(lifeCycleTracker)
        }

        /**
         * 카운트리 코드를 가져온다.
         */
        @JvmStatic
        fun getCountryCode(context: Activity): String? {
            // Without initModule, country data has not been loaded yet, so it is loaded here
            // before resolving.
            if (!checkInitialized()) {
                CountryResolver.load(context)
            }

            // A null resolution is returned as "", so callers get an empty string rather than
            // null.
            if (CountryResolver.resolve(context) == null) {
                return ""
            }
            return CountryResolver.resolve(context)
        }

        //SDK Version
        @JvmStatic
        fun getSdkVersionName(): String {
            return NNGConfig.versionName
        }

        /**
         * 피드 화면을 시작한다.
         *
         * @param context       해당 모듈이 실행될 activity context
         * @param feedId        진입할 피드의 고유 아이디
         * @param isTempFeedId  feedId가 임시 아이디인지 여부
         */
        @JvmStatic
        fun startFeed(context: Activity, feedId: Long, isTempFeedId: Boolean) {
            ActivityHolder.startFeed(context, feedId, isTempFeedId)
            logger.debug("call startFeed")
        }

        //Sorry Starter
        @JvmStatic
        fun startSorry(context: Activity) {
            // The platform ID stored by initModule is used as the play code for the sorry-banner
            // lookup.
            val sorryStarter = SorryStarter(context)
            val clientCredentialsStore = AccountManager.clientCredentialsStore
            // 플랫폼 아이디로 sorry 배너를 조회한다
            val playCode: String =
                clientCredentialsStore.credentialsFor(SdkPlatform.NNG).platformId

            // The request runs asynchronously. SorryCallback receives the starter so it can act on
            // the response, and NoOpCallback fills the second callback slot.
            ApiFactory.get()
                .create(NNGBannerService::class.java, NetworkConfig.Companion.DEFAULT)
                .getSorryBanners(playCode)
                .enqueue(SorryCallback(sorryStarter), NoOpCallback())

            logger.debug("call startSorry")
        }



        /**
         * 게시판 화면 startBoard
         *
         * @param context     현재 액티비티 전문 context
         * @param boardId     게시판 아이디
         * ex:
        ```kotlin
        NNGLink.startBoard(this, boardId)
        ```
         */
        @JvmStatic
        fun startBoard(context: Activity, boardId: Int) {
            // The activity is recorded in ActivityHolder before the starter is posted to the UI
            // thread.
            ActivityHolder.activity = context
            val boardStarter = BoardStarter(context, boardId)
            ActivityHolder.runOnUiThread(boardStarter)
            logger.debug("call startBoard")
        }

        /**
         * 홈 화면 startHome
         *
         * @param context     현재 액티비티 전문 context
         * ex:
        ```kotlin
        NNGLink.startHome( context)
        ```
         */
        @JvmStatic
        fun startHome(context: Activity) {
            ActivityHolder.activity = context
            val homeStarter = HomeStarter(context)
            ActivityHolder.runOnUiThread(homeStarter)
            logger.debug("call starthome")
        }

        /*
         모듈 초기화 여부
          */
        @JvmStatic
        fun checkInitialized(): Boolean {
            // Reports the credentials store's own flag, which initModule's setCredentials call is
            // expected to drive.
            return AccountManager.clientCredentialsStore.isInitialized
        }

        /*
        sdk 모듈 로드 완료 여부를 리스너 콜백으로 받기 위함
         */
        @JvmStatic
        fun setSdkLoadListener(listener: NNGCallbackListener) {
            // Replaces any listener set earlier; only one is held at a time.
            ActivityHolder.callbackListener = listener
        }


    }

}
