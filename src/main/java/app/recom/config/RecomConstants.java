/*
 * Remote config key names shared across the recommendation code.
 */
package app.recom.config;

public class RecomConstants {

    //apk包名键
    public final static String pkgKey = "recom_pkg";

    //广告触发频率键
    public final static String freqKey = "ad_freq";

}
