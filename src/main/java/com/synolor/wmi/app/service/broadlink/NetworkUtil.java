/*
 * Wraps the system WifiManager, taken from the application context, to request a scan, give the
 * DHCP gateway as dotted text and read the current SSID.
 */
package com.synolor.wmi.app.service.broadlink;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class NetworkUtil {
    private final WifiManager wifiManager;

    public NetworkUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public String getGatewayaddr() {
        // The gateway int from DhcpInfo is turned into dotted IPv4 text.
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    /** The SSID without the quotes Android puts round it. */
    public String getWiFiSSID() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // length > 1 makes a lone quote fail: "\"" alone has length 1.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }
}
