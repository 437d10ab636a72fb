/*
 * Static accessors for app settings kept in the private SharedPreferences file "capis": shop and
 * terminal identifiers, network timeouts, the last user number and daily consuming totals. Each
 * value is stored as a string through getString and putString, and the numeric getters parse it
 * back with a default. A null Context makes every getter see no value and every setter do nothing.
 */
package com.synolor.wmi.app.service.api;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkConfig {

    /**
     * Returns null when the context is null or the key was never written.
     */
    private static String getString(Context mContext,String key) {
        String value = null;
        if (mContext != null) {
            SharedPreferences shared = mContext.getSharedPreferences(
                    "capis", 0);
            value = shared.getString(key, null);
        }

        return value;
    }
    
    /**
     * commit writes synchronously and its success result is ignored; putting a null value removes
     * the key.
     */
    private static void putString(Context mContext, String key, String value) {
        if (mContext != null) {
            SharedPreferences shared = mContext.getSharedPreferences("capis",
                    0);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
    
    public static String getShopNo(Context mContext) {
    	return getString(mContext,"shopNo");
    }
    
    public static void setShopNo(Context mContext,String shopNo) {
    	putString(mContext,"shopNo",shopNo);
    }

    public static String getShopName(Context mContext) {
        return getString(mContext,"shopName");
    }
    
    public static void setShopName(Context mContext,String shopName) {
    	putString(mContext,"shopName",shopName);
    }
    
    
    public static String getTerminalDeviceNo(Context mContext) {
        return getString(mContext,"terminalDeviceNo");
    }
    
    public static void setTerminalDeviceNo(Context mContext,String terminalDeviceNo) {
        putString(mContext,"terminalDeviceNo",terminalDeviceNo);
    }
    
    /**
     * A missing or empty value gives 20; a stored non-numeric string is not caught, so
     * Integer.valueOf throws NumberFormatException to the caller.
     */
    public static int getRequestTimeoutSecs(Context mContext){
        String result = getString(mContext,"requestTimeoutSecs");
        if(result != null && result.length() > 0){
            return Integer.valueOf(result);
        }
        return 20;
    }
    
    public static void setRequestTimeoutSecs(Context mContext,int requestTimeoutSecs){
        putString(mContext,"requestTimeoutSecs",String.valueOf(requestTimeoutSecs));
    }
    
    /**
     * Same rule as getRequestTimeoutSecs, with default 30: a stored 45 returns 45, and nothing
     * stored returns 30.
     */
    public static int getSoTimeoutSecs(Context mContext){
        String result = getString(mContext,"soTimeoutSecs");
        if(result != null && result.length() > 0){
            return Integer.valueOf(result);
        }
        return 30;
    }
    
    public static void setSoTimeoutSecs(Context mContext,int soTimeoutSecs){
        putString(mContext,"soTimeoutSecs",String.valueOf(soTimeoutSecs));
    }
    
    public static String getLatestUserNo(Context mContext){
        return getString(mContext,"latestUserNo");
    }
    
    public static void setLatestUserNo(Context mContext,String userNo){
        putString(mContext,"latestUserNo",userNo);
    }
    
    /**
     * Any parse failure, including a missing value (parseInt of null), gives 0, so a corrupt entry
     * reads as zero instead of throwing.
     */
    public static int getDailyConsumingNum(Context mContext){
        String result = getString(mContext,"dailyConsumingNum");
        int num = 0;
        try {
            num = Integer.parseInt(result);
        } catch (Exception e) {

        }
        return num;
    }
    
    public static void setDailyConsumingNum(Context mContext,int dailyConsumingNum){
        putString(mContext,"dailyConsumingNum",String.valueOf(dailyConsumingNum));
    }
    
    /**
     * The value is stored with String.valueOf(double), so 12.5 is saved as "12.5" and read back as
     * 12.5. A missing value makes parseDouble throw NullPointerException, which is caught and
     * gives 0.0.
     */
    public static double getDailyConsumingAmount(Context mContext){
        String amountStr = getString(mContext,"dailyConsumingAmount");
        double result = 0.;
        try {
            result = Double.parseDouble(amountStr);
        } catch (Exception e) {

        }
        return result;
    }
    
    public static void setDailyConsumingAmount(Context mContext,double totalConsumingAmount){
        putString(mContext,"dailyConsumingAmount",String.valueOf(totalConsumingAmount));
    }
    
    /**
     * The date is kept as an opaque string; no format is checked here.
     */
    public static String getConsumingDate(Context mContext){
        return getString(mContext,"consumingDate");
    }
    
    public static void setConsumingDate(Context mContext,String consumingDate){
        putString(mContext,"consumingDate",consumingDate);
    }
    
    public static void setFixedConsumingAmount(Context mContext, double fixedConsumingMoney) {
    	putString(mContext, "fixedConsumingAmount", String.valueOf(fixedConsumingMoney));
    }
    
    /**
     * Reads back what setFixedConsumingAmount stored, giving 0.0 for a missing or unparsable
     * value.
     */
    public static double getFixedConsumingAmount(Context mContext) {
        String amountStr = getString(mContext,"fixedConsumingAmount");
    	double result = 0.;
        try {
            result = Double.parseDouble(amountStr);
        } catch (Exception e) {

        }
        return result;
    }


}
