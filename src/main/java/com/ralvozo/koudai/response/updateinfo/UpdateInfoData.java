/*
 * Holds app update details: an int app_vercode and the strings app_vername, app_updateinfo,
 * app_downurl, app_addtime and app_pkgsize, all with plain getters and setters.
 */
package com.ralvozo.koudai.response.updateinfo;

public class UpdateInfoData {
    /**
     * app_vercode is the only int field and defaults to 0 when unset; every String field stays
     * null until its setter runs.
     */
    private int app_vercode;
    private String app_vername;
    private String app_updateinfo;
    private String app_downurl;
    private String app_addtime;
    /**
     * app_pkgsize is stored as text, so no unit or numeric format is enforced here.
     */
    private String app_pkgsize;

    public int getApp_vercode() {
        return app_vercode;
    }

    public void setApp_vercode(int app_vercode) {
        this.app_vercode = app_vercode;
    }

    public String getApp_vername() {
        return app_vername;
    }

    public void setApp_vername(String app_vername) {
        this.app_vername = app_vername;
    }

    public String getApp_updateinfo() {
        return app_updateinfo;
    }

    public void setApp_updateinfo(String app_updateinfo) {
        this.app_updateinfo = app_updateinfo;
    }

    public String getApp_downurl() {
        return app_downurl;
    }

    public void setApp_downurl(String app_downurl) {
        this.app_downurl = app_downurl;
    }

    public String getApp_addtime() {
        return app_addtime;
    }

    public void setApp_addtime(String app_addtime) {
        this.app_addtime = app_addtime;
    }

    public String getApp_pkgsize() {
        return app_pkgsize;
    }

    public void setApp_pkgsize(String app_pkgsize) {
        this.app_pkgsize = app_pkgsize;
    }
}
