package com.obmelor.httprequest;

/**
 * Package-private. Success yields only the downloaded file path.
 */
interface DownloadSuccInterface /* 下载成功调用 */
{
    /// <summary>
    /// 下载完毕时调用
    /// </summary>
    /// <param name="targetPath">下载的文件路径</param>
    void CallBack(String targetPath);
}
