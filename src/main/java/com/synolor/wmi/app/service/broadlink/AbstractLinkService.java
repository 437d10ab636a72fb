/*
 * Queries a device's status through the shared network API and returns one section of the reply.
 * querystatus builds the request from the application's current device with devicejsonstring,
 * sends it with a command code and parses the JSON reply. A zero "code" returns the object found
 * under "response" and then under the requested action, and any other code goes to the caller's
 * Handler as a message. A lock makes concurrent queries on one instance run one at a time through
 * the network call and the parsing.
 */
package com.synolor.wmi.app.service.broadlink;

import android.os.Handler;
import android.os.Message;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolor.wmi.app.TldApplication;
import com.synolor.wmi.app.utils.AppConfig;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractLinkService {

   private NetworkAPI mBlNetwork;
   private String CODE = "code";
   private String MSG = "msg";
   private String type = "";
   Lock lock = new ReentrantLock();

    protected JsonObject querystatus(Handler handler,String code,String action)
    {
        lock.lock();
       // The network reference is read again from the application on every call rather than kept
       // between calls.
       mBlNetwork = TldApplication.networkApi;
        String requestjson = devicejsonstring();
        String responsejson = mBlNetwork.b(requestjson, code);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject =null;
        JsonObject result = (JsonObject) parser.parse(responsejson).getAsJsonObject();
        int status = result.get(CODE).getAsInt();
        lock.unlock();
        // On a non-zero status jsonObject stays null, so callers must check both the return value
        // and the Handler message.
        if (status == 0)
        {
            jsonObject = result.get("response").getAsJsonObject();
            jsonObject = jsonObject.get(action).getAsJsonObject();
            String res=jsonObject.toString();
        }
        else
        {
            // report the error code to the caller
            Message m = new Message();
            m.what = 0;
            m.obj = status;
            handler.sendMessage(m);
        }


        return jsonObject;
    }

    /**
     * Every field comes from TldApplication.seniorDevice, so that device must be set before any
     * query.
     */
    protected String devicejsonstring() {
        JsonObject object = new JsonObject();
        object.addProperty("mac", TldApplication.seniorDevice.getMac());
        object.addProperty("type", TldApplication.seniorDevice.getType());
        object.addProperty("key", TldApplication.seniorDevice.getKey());
        object.addProperty("id", TldApplication.seniorDevice.getId());
        object.addProperty("password", TldApplication.seniorDevice.getPassword());
        AppConfig.load(TldApplication.getInstance().getApplicationContext());
        object.addProperty("subdevice", TldApplication.seniorDevice.getSubdevice());
        return  object.toString();
    }
}
