/*
 * Plain data with public, unchecked fields: any field not set stays null, and vip stays false.
 * Being Serializable also requires its Designer author to be Serializable.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/** A keyboard theme as the content server describes it. */
public class Theme implements Serializable {
    public String key;
    public String name;
    public String pkg_name;
    public String icon;
    public String pushIcon;
    public String preview;
    public String previewCompress;
    public String download_url;
    public Designer author;
    /** Locked until a rewarded ad unlocks it. */
    public boolean vip;
}
