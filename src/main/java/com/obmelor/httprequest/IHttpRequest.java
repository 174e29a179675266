package com.obmelor.httprequest;

/**
 * Callbacks are given through setters, not passed to Get. Dispose releases the file stream.
 */
public interface IHttpRequest /* 请求资源的接口 */
{
    /// <summary>
    /// 发起一个请求
    /// </summary>
    void Get();

    /// <summary>
    /// 获取下载进度
    /// </summary>
    float GetProgress();

    /// <summary>
    /// 设置下载成功回调
    /// </summary>
    void SetDownloadSuccCallBack(DownloadSuccInterface callBack);

    /// <summary>
    /// 设置下载失败回调
    /// </summary>
    void SetDownloadFailCallBack(DownloadFailInterface callBack);

    /// <summary>
    /// 释放文件流
    /// </summary>
    void Dispose();

    /// <summary>
    /// 修改每次中转的Buffer大小
    /// </summary>
    void SetBufferSize(int _size);
}
