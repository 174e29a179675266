package com.obmelor.httprequest;

/**
 * Package-private. Receives the failed asset and an error string.
 */
interface DownloadFailInterface /* 下载失败调用 */
{
    /// <summary>
    /// 下载失败时调用
    /// </summary>
    void CallBack(VersionAsset asset, String error);
};
