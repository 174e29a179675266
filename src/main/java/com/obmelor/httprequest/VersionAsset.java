package com.obmelor.httprequest;

/**
 * An asset of a given version that a downloader (IHttpRequest) fetches; the failure callback names it. Nothing in
 * this program reads its contents.
 */
public class VersionAsset {
}
