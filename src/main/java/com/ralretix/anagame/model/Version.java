/*
 * A serializable holder for a version number, a download address, a message and a version name,
 * with the number at 0 and the strings empty until set. The number and the name are separate
 * fields set independently, so nothing keeps them consistent with each other.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

public class Version implements Serializable {

    private int mNewCode = 0;
    private String mApkurl = "";
    private String mMsg = "";
    private String mNewCodeName = "";

    public int getmNewCode() {
        return mNewCode;
    }

    public void setmNewCode(int mNewCode) {
        this.mNewCode = mNewCode;
    }

    public String getmApkurl() {
        return mApkurl;
    }

    public void setmApkurl(String mApkurl) {
        this.mApkurl = mApkurl;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmNewCodeName() {
        return mNewCodeName;
    }

    public void setmNewCodeName(String mNewCodeName) {
        this.mNewCodeName = mNewCodeName;
    }
}
