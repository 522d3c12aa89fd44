/*
 * Holds the key names used for the site id and extra data.
 */
package com.sohu.kuaizhan.wrapper;

public class Constants {
    public static String SITE_ID = "site_id";
    public static String EXTRA = "extra";
}
