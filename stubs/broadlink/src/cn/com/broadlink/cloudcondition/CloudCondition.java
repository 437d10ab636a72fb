/*
 * Matching a learned hex code writes each matching library as a gzip'd JSON file and returns its
 * file URI as download_url; the other two calls read such a file back by path, for its info or to
 * build a command. Replies carry code 0, or -1 with the error in msg.
 */
package cn.com.broadlink.cloudcondition;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the Broadlink SDK's CloudCondition (cloud AC code libraries). The "cloud" is a
 * folder of gzip'd JSON libraries this class writes under java.io.tmpdir from the table below; a
 * learned code matches the libraries whose header shares its first three bytes.
 */
public class CloudCondition {

    private static final String[][] LIBRARIES = {
            { "格力_YB0F2", "2600a101" }, { "格力_YAP0F", "2600a102" }, { "美的_R51", "2600b201" } };

    /** Matches a learned code: {"code":0,"match":[{"name","download_url"}]}. */
    public String a(String irHex) {
        if (irHex == null || !irHex.matches("([0-9a-fA-F]{2})+"))
            return reply(-1, "bad code").toString();
        JsonArray match = new JsonArray();
        for (String[] lib : LIBRARIES) {
            if (!irHex.toLowerCase().startsWith(lib[1].substring(0, 6)))
                continue;
            JsonObject m = new JsonObject();
            m.addProperty("name", lib[0]);
            try {
                m.addProperty("download_url", publish(lib).toURI().toString());
            } catch (IOException e) {
                return reply(-1, e.toString()).toString();
            }
            match.add(m);
        }
        JsonObject r = reply(0, "success");
        r.add("match", match);
        return r.toString();
    }

    /** Encodes an AC command from a library file: its header followed by the five arguments. */
    public String a(String gzPath, int power, int mode, int speed, int key, int temp) {
        JsonObject lib = read(gzPath);
        if (lib == null)
            return reply(-1, "bad library").toString();
        JsonObject r = reply(0, "success");
        // Each argument becomes two hex digits: power 1, mode 0, speed 2, key 3, temp 26 append
        // 010002031a.
        r.addProperty("data", lib.get("header").getAsString()
                + String.format("%02x%02x%02x%02x%02x", power, mode, speed, key, temp));
        return r.toString();
    }

    /** Parses a library file: {"code":0,"info":{...}}. */
    public String b(String gzPath) {
        JsonObject lib = read(gzPath);
        if (lib == null)
            return reply(-1, "bad library").toString();
        JsonObject r = reply(0, "success");
        r.add("info", lib.get("info"));
        return r.toString();
    }

    private static File publish(String[] lib) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "broadlink-cloud");
        File file = new File(dir, lib[0] + ".gz");
        if (file.exists())
            return file;
        dir.mkdirs();
        JsonObject info = new JsonObject();
        info.addProperty("name", lib[0]);
        info.add("temperature", range(16, 30));
        JsonArray status = new JsonArray();
        status.add(1);
        status.add(0);
        info.add("status", status);
        info.add("mode", range(0, 4));
        info.add("windspeed", range(0, 3));
        info.addProperty("btn_ac_wind", lib[1] + "ff0101");
        info.addProperty("btn_ac_wind1", lib[1] + "ff0100");
        info.addProperty("btn_ac_lr_wind", lib[1] + "ff0201");
        info.addProperty("btn_ac_lr_wind1", lib[1] + "ff0200");
        JsonObject o = new JsonObject();
        o.addProperty("header", lib[1]);
        o.add("info", info);
        Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), "UTF-8");
        try {
            w.write(o.toString());
        } finally {
            w.close();
        }
        return file;
    }

    private static JsonArray range(int from, int to) {
        JsonArray a = new JsonArray();
        for (int i = from; i <= to; i++)
            a.add(i);
        return a;
    }

    private static JsonObject read(String gzPath) {
        try {
            Reader r = new InputStreamReader(new GZIPInputStream(new FileInputStream(gzPath)), "UTF-8");
            try {
                return JsonParser.parseReader(r).getAsJsonObject();
            } finally {
                r.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
