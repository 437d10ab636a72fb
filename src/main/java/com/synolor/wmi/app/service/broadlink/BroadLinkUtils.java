/*
 * Finds devices on the local network, fetches the per-type zip each device type needs, and reads
 * RmAcData from downloaded cloud files. probeList scans, keeps three supported type codes and
 * fills in id and key for devices that lack a key. DownloadTheParseLibrary compares the server's
 * version string with the MD5 of the local zip and downloads only when they differ or the .bl and
 * .pat files are absent. downLoadCloud fetches a .gz file once for each brand-and-type name and
 * then parses it through a shared CloudCondition created on first use. All files live under
 * TldApplication.filePath.
 */
package com.synolor.wmi.app.service.broadlink;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.model.HerSeniorDeviceDto;
import com.synolor.wmi.app.model.RmAcData;
import com.synolor.wmi.app.service.broadlink.datahttp.DownLoadAccessser;
import com.synolor.wmi.app.service.broadlink.datahttp.DownloadParameter;
import com.synolor.wmi.app.service.broadlink.datahttp.JSONAccessor;
import com.synolor.wmi.app.utils.DateUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BroadLinkUtils {
    /**
     * Assigned once when the class loads, so it holds whatever TldApplication.networkApi was at
     * that moment, and later changes to that field are not seen here.
     */
    private static NetworkAPI mBlNetwork = TldApplication.networkApi;
    private static String CODE = "code";
    private static String MSG = "msg";
    /**
     * Used only by DownloadTheParseLibrary, so version checks and downloads run one at a time
     * across all threads.
     */
    static Lock lock = new ReentrantLock();
    /**
     * Boxed Boolean holding the last result from downLoadCloud, which checks it for null before
     * unboxing.
     */
    static Boolean downloadresponse = false;

    public static List<HerSeniorDeviceDto> probeList() {
        List<HerSeniorDeviceDto> mBlDeviceList = new ArrayList<HerSeniorDeviceDto>();
        JsonObject deviceobject = new JsonObject();
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        deviceobject.addProperty("scantime", 3000);
        deviceobject.addProperty("interval",1000);
        String addressejsonstring = deviceobject.toString();
        String responsejson = mBlNetwork.c(addressejsonstring);
        JsonParser parser = new JsonParser();
        JsonObject result = (JsonObject) parser.parse(responsejson).getAsJsonObject();
        int status = result.get(CODE).getAsInt();
        String msg = result.get(MSG).getAsString();
        JsonArray list = result.get("list").getAsJsonArray();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<HerSeniorDeviceDto> type,
        // so Gson can build one DTO from each array element.
        TypeToken<ArrayList<HerSeniorDeviceDto>> typeToken = new TypeToken<ArrayList<HerSeniorDeviceDto>>() {
        };
        Type type = typeToken.getType();
        ArrayList<HerSeniorDeviceDto> arrayList = new ArrayList<HerSeniorDeviceDto>();
        arrayList = gson.fromJson(list, type);
        Iterator<HerSeniorDeviceDto> iterator = arrayList.iterator();
        // keep only the supported device types
        while (iterator.hasNext())
        {
                HerSeniorDeviceDto remoteDeviceEntity = iterator.next();
            // A device stays only if its type equals one of the three codes, and any other type is
            // removed. Removing through the iterator avoids the ConcurrentModificationException
            // that removing directly from the list during the loop would raise.
            if(remoteDeviceEntity.getType() != 0x2712 && remoteDeviceEntity.getType() != 0x2728 && remoteDeviceEntity.getType() != 0x277C)
            {
                iterator.remove();
            }
        }
        mBlDeviceList.clear();
        mBlDeviceList.addAll(arrayList); //获取设备列表
        // If nothing is left after filtering, the method returns null rather than an empty list,
        // so callers must test for null.
        if(mBlDeviceList.size()>0) {
            for (int i = 0; i < mBlDeviceList.size(); i++) {
                HerSeniorDeviceDto de = mBlDeviceList.get(i);
                // request id and key for devices that have none yet
                if(de.getKey() == null){
                    JsonObject object1 = new JsonObject();
                    object1.addProperty("mac", de.getMac());
                    object1.addProperty("type",de.getType());

                    object1.addProperty("subdevice",de.getSubdevice());
                    object1.addProperty("password",de.getPassword());
                    object1.addProperty("lanaddr",de.getLanaddr());
                    JsonObject result1 = new JsonObject();
                    String addressejsonstrings = object1.toString();
                    String responsejsons = mBlNetwork.a(addressejsonstrings,1);
                    JsonParser parsers = new JsonParser();
                    JsonObject results = (JsonObject) parsers.parse(responsejsons).getAsJsonObject();
                    // Only a zero code copies id and key onto the DTO. After a failed request the
                    // key stays null, but the device is still returned.
                    if (results.get(CODE).getAsInt() == 0) {
                        de.setId(results.get("id").getAsInt());
                        de.setKey(results.get("key").getAsString());
                    }

                }

            }

            return mBlDeviceList;
        }
        return null;

    }

    /**
     * Holds the class lock for the whole check and download and releases it in finally, so a
     * thrown exception cannot leave it locked. Returns true only when the .bl and .pat files for
     * the type exist afterwards and either the version matched or the download reported success.
     */
    public static boolean DownloadTheParseLibrary(Context context, HerSeniorDeviceDto herSeniorDeviceDto)
    {
        lock.lock();
        try {
        params params = new params();
        DownLoadAccessser accessser = new DownLoadAccessser(context, 1);
        params.setId(herSeniorDeviceDto.getType());
        params.setTypelicense(TldApplication.typeLicense);
        params.setUserlicense(TldApplication.userLicense);
        // isupdata starts true, so when the .bl and .pat files are absent the version check is
        // skipped and a download always runs.
        Boolean isupdata = true;
        Boolean success = false;
        Boolean isFileExist = IsDownloadTheParseLibrary(herSeniorDeviceDto.getType());
        // skip the download when the local library matches the server version
        if (isFileExist) {
            JSONAccessor jsonWorker = new JSONAccessor(context, 1);
            jsonWorker.enableJsonLog(true);
            jsonWorker.setReturnString(true);
            String Analysis_Library_queryresponse = jsonWorker.execute(Constants.Analysis_Library_query, params,null);
            JsonObject Analysis_Library_queryobject = (JsonObject) new JsonParser().parse(Analysis_Library_queryresponse).getAsJsonObject();
            // The download is skipped only when the code is 200 and the version equals the hex MD5
            // of the local zip. If the zip is missing, getMd5ByFile returns null, equals gives
            // false, and the download runs.
            if (Analysis_Library_queryobject.get("code").getAsInt() == 200) {
                if (Analysis_Library_queryobject.get("version").getAsString().equals(FileUtils.getMd5ByFile(new File(TldApplication.filePath + File.separator + herSeniorDeviceDto.getType() + ".zip")))) {

                    isupdata = false;
                    success = true;
                }
            }
        }

        if (isupdata) {
            DownloadParameter downloadParameter = new DownloadParameter();
            // The zip is named after the type id, so type 5 gives filePath/5.zip. The temp path is
            // shared by every type.
            downloadParameter.setSaveFilePath(TldApplication.filePath +File.separator+  params.getId()+".zip");
            downloadParameter.setTempFilePath(TldApplication.filePath +File.separator+  "temp");
            success = accessser.execute(Constants.Analysis_Library_download, params, downloadParameter);
        }

        // This checks the .bl and .pat files rather than the zip, so a successful download still
        // returns false until both of those files exist.
        return IsDownloadTheParseLibrary(herSeniorDeviceDto.getType()) && success;
        } finally {
            lock.unlock();
        }
    }


    /**
     * Both <code>.bl and <code>.pat must exist. If either is missing, the result is false.
     */
    private static boolean IsDownloadTheParseLibrary(int code) {
        File file1 = new File(TldApplication.filePath +"/"+ code + ".bl");
        File file2 = new File(TldApplication.filePath + "/" + code + ".pat");
        file1.exists();
        file2.exists();
        return file1.exists() && file2.exists();
    }

    /**
     * Created on the first call to downLoadCloud and reused by every later call. It is public and
     * static, so other code can also replace it.
     */
    public static CloudCondition cloud;

    /**
     * Downloads <brandhand_type>.gz from url only when no file of that name is on disk, and a null
     * or false download result returns null before any parsing. A zero code maps the "info" object
     * to RmAcData. Any other code shows a toast and returns null, and on that path context must be
     * an Activity because of the cast.
     */
    public static RmAcData downLoadCloud(final Context context, String brandhand_type, String url) {
        if (IsDownloadCloud(brandhand_type)) {
            DownLoadAccessser accessser = new DownLoadAccessser(context, 2);
            DownloadParameter downloadParameter = new DownloadParameter();
            downloadParameter.setSaveFilePath(TldApplication.filePath +File.separator+  brandhand_type+".gz");
            downloadParameter.setTempFilePath(TldApplication.filePath +File.separator+  "temp");

            downloadresponse = accessser.execute(url, downloadParameter);

            if (downloadresponse == null) {
                return null;
            } else {
                if (!(downloadresponse)) {
                    return null;

                }
            }
        }


        if (cloud == null)
        {
            cloud = new CloudCondition();
        }
        String cloudresponsejson = cloud.b(TldApplication.filePath + File.separator + brandhand_type + ".gz");
        JsonParser parser = new JsonParser();
        JsonObject result = (JsonObject) parser.parse(cloudresponsejson).getAsJsonObject();
        final int status = result.get(CODE).getAsInt();
        RmAcData ackey = null;
        if (status == 0)
        {
            JsonObject AcKeysobject = result.get("info").getAsJsonObject();
            Gson gson = new Gson();
            ackey = gson.fromJson(AcKeysobject,RmAcData.class);
        }
        else
        {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, DateUtils.getMessageForCode(status), Toast.LENGTH_SHORT).show();

                }
            });
        }


        return ackey;
    }

    /**
     * Returns true when the .gz file is absent, meaning a download is needed, and false once a
     * file of that name exists.
     */
    public static Boolean IsDownloadCloud(String brandhand_type) {
        File file = new File(TldApplication.filePath + File.separator + brandhand_type + ".gz");
        return file.exists() ? false : true;
    }

}
