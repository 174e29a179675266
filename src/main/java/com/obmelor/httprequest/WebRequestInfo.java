/*
 * Mutable settings holder for one web request, defaulting to three tries and timeout 10.
 */
package com.obmelor.httprequest;

public class WebRequestInfo {

    public String path = null;

    public String outputPath = null;

    public String alertTxt = "";

    public int tryCount = 3;

    public int timeout = 10;

    public boolean useRandom = false;
}
