/*
 * Holds the two paths DownLoadAccessser uses: the body is written to tempFilePath and renamed to
 * saveFilePath once it is complete.
 */
package com.synolor.wmi.app.service.broadlink.datahttp;

public class DownloadParameter {
    private String saveFilePath;
    private String tempFilePath;

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }
}
