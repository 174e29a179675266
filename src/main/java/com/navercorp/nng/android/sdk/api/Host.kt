/*
 * Maps each backend service to a host name for every API mode, and to the call supporter used with
 * it. Each constant takes four domain strings, which are copied at construction into a private map
 * keyed by NNGConfig.ApiMode. getDomain reads the globally set NNGConfig.apiMode on every call, so
 * changing that mode later changes the result without rebuilding anything.
 */
package com.navercorp.nng.android.sdk.api

import nngsdk.shared.core.platform.lib.api.supporter.BaseApiCallSupporter
import nngsdk.shared.core.platform.lib.api.supporter.CafeApiCallSupporter
import nngsdk.shared.core.platform.lib.api.supporter.DefaultApiCallSupporter
import nngsdk.shared.core.platform.lib.api.supporter.CommunityApiCallSupporter
import nngsdk.shared.core.platform.lib.api.supporter.PlatformApiCallSupporter
import com.navercorp.nng.android.sdk.NNGConfig

enum class Host(
    val real: String,
    val rc: String,
    val stage: String,
    val dev: String,
    val ApiCallSupporter: BaseApiCallSupporter = DefaultApiCallSupporter
) {
    NNG_WEB(
        real = "portal.example",
        rc = "portal.example",
        stage = "portal-preview.example",
        dev = "portal-sandbox.example",
        ApiCallSupporter = PlatformApiCallSupporter
    ),
    NNG_API(
        real = "gateway.example",
        rc = "gateway.example",
        stage = "gateway-preview.example",
        dev = "gateway-sandbox.example",
        ApiCallSupporter = PlatformApiCallSupporter
    ),
    MOOT_API(
        real = "community.example",
        rc = "community.example",
        stage = "community-preview.example",
        dev = "community-sandbox.example",
        ApiCallSupporter = CommunityApiCallSupporter
    ),
    /**
     * Uses the same domain in all four modes, so getDomain returns it whatever NNGConfig.apiMode
     * is; BAND_API, GIPHY and FACEBOOK behave the same way.
     */
    CAFE_API(
        real = "gateway.example",
        rc = "gateway.example",
        stage = "gateway.example",
        dev = "gateway.example",
        ApiCallSupporter = CafeApiCallSupporter
    ),
    BAND_API(
        real = "groups.example",
        rc = "groups.example",
        stage = "groups.example",
        dev = "groups.example",
        ApiCallSupporter = DefaultApiCallSupporter
    ),
    PHOTO_INFRA_API(
        real = "images.example",
        rc = "images.example",
        stage = "images.example",
        dev = "images-sandbox.example",
        ApiCallSupporter = PlatformApiCallSupporter
    ),
    JACKPOT(
        real = "prizes.example",
        rc = "prizes.example",
        stage = "prizes-preview.example",
        dev = "prizes.example",
        ApiCallSupporter = DefaultApiCallSupporter
    ),
    GIPHY(
        real = "api.giphy.com",
        rc = "api.giphy.com",
        stage = "api.giphy.com",
        dev = "api.giphy.com",
        ApiCallSupporter = DefaultApiCallSupporter
    ),

    FACEBOOK(
        real = "graph.facebook.com",
        rc = "graph.facebook.com",
        stage = "graph.facebook.com",
        dev = "graph.facebook.com",
        ApiCallSupporter = DefaultApiCallSupporter
    ),
    ;

    /**
     * Built once per constant from the four constructor values, keyed by mode.
     */
    private val hostAdressMap: MutableMap<NNGConfig.ApiMode, String> = mutableMapOf(
        NNGConfig.ApiMode.REAL to real,
        NNGConfig.ApiMode.RC to rc,
        NNGConfig.ApiMode.STAGE to stage,
        NNGConfig.ApiMode.DEV to dev,
    )

    fun getDomain(): String {
        // With apiMode STAGE, NNG_API yields gateway-preview.example and JACKPOT yields
        // prizes-preview.example, while with DEV, JACKPOT yields prizes.example. A mode that has
        // no entry in the map returns real.
        return hostAdressMap[NNGConfig.apiMode] ?: real
    }
}
