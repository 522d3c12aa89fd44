/*
 * The site's address, logo and name, held in public fields.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class SiteInfo {
    public String siteUrl;
    public String logo;
    public String siteName;
}
