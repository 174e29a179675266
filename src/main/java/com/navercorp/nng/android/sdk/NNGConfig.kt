/*
 * Holds process-wide SDK settings: version constants, the API mode, the build type and an optional
 * single server URL. The defaults come from parsing fixed strings. configurate replaces all three
 * settings from a BuildConfigWrapper and then reconfigures the network environment with the new
 * API mode.
 */
package com.navercorp.nng.android.sdk

import link.sdk.core.impl.common.network.env.EnvironmentConfigurator
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale

@Suppress("unused")
object NNGConfig {
    val versionCode = 1
    val versionName = "1.1.6"

    /**
     * "real" parses to REAL. "deployGradle" matches no BuildType name, so buildType falls back to
     * RELEASE.
     */
    var apiMode = ApiMode.parseOf("real")
    var buildType = BuildType.parseOf("deployGradle")

    /** One server for every API host (e.g. "http://127.0.0.1:8080"); null keeps each host's own address. */
    var serverUrl: String? = null

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun configurate(buildConfigWrapper: BuildConfigWrapper) {
        this.apiMode = buildConfigWrapper.apiMode
        this.buildType = buildConfigWrapper.buildType
        this.serverUrl = buildConfigWrapper.serverUrl

        // The properties are assigned first, so the environment is configured with the API mode
        // just copied from the wrapper.
        EnvironmentConfigurator.configure(apiMode)
    }

    enum class ApiMode {
        REAL,
        RC,
        STAGE,
        DEV;

        companion object {
            /**
             * Matching ignores case, so "Stage" gives STAGE, and any unknown string falls back to
             * REAL.
             */
            fun parseOf(apiModeStr: String): ApiMode {
                return values().find {
                    it.name.lowercase(Locale.getDefault()) == apiModeStr.lowercase(Locale.getDefault())
                } ?: REAL
            }
        }
    }

    enum class BuildType {
        RELEASE,
        RC,
        STAGE,
        DEBUG;

        companion object {
            /**
             * Same case-insensitive lookup as ApiMode.parseOf; anything unmatched falls back to
             * RELEASE.
             */
            fun parseOf(buildTypeStr: String): BuildType {
                return values().find {
                    it.name.lowercase(Locale.getDefault()) == buildTypeStr.lowercase(Locale.getDefault())
                } ?: RELEASE
            }
        }
    }

    /**
     * Every member has a default, so an implementer overrides only what it needs; an empty
     * implementation gives REAL, RELEASE and no server override.
     */
    interface BuildConfigWrapper {
        val apiMode: ApiMode
            get() = ApiMode.REAL
        val buildType: BuildType
            get() = BuildType.RELEASE
        val serverUrl: String?
            get() = null
    }
}
