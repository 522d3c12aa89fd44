package com.sohu.kuaizhan.wrapper.sdk.model;

/**
 * The site's launch ad; startTime and endTime are in ms.
 */
public class Advertise {
    public String adUrl;
    /**
     * A field missing from the JSON stays 0 here.
     */
    public long startTime;
    public long endTime;
}
