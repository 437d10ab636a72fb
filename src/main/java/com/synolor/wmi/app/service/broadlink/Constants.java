/*
 * Builds the two server endpoints for version checks and downloads from a string resource when the
 * class first loads. The application instance must therefore exist before anything reads them.
 */
package com.synolor.wmi.app.service.broadlink;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.TldApplication;

public class Constants {
    public static final String Analysis_Library_query = TldApplication.getInstance().getString(R.string.broadlink_sdk_server) + "/check_version";
    public static final String Analysis_Library_download = TldApplication.getInstance().getString(R.string.broadlink_sdk_server) + "/download";
    public static  final  String	FILE_NAME	             = "SPminiSDKDemo";
}
