/*
 * Plain holder for the request parameters sent with version checks and downloads: a device type id
 * and two license strings, each with a getter and a setter.
 */
package com.synolor.wmi.app.service.broadlink;

public class params {

    private 	int id;
    private 	String userlicense;
    private     String typelicense;


    public int getId() {
        return id;
    }

    public void setId(int code) {
        this.id = code;
    }
    public String getUserlicense() {
        return userlicense;
    }

    public void setUserlicense(String userlicense) {
        this.userlicense = userlicense;
    }

    public String getTypelicense() {
        return typelicense;
    }

    public void setTypelicense(String typelicense) {
        this.typelicense = typelicense;
    }
}
