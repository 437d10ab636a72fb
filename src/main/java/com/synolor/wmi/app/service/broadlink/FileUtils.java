/*
 * File helpers that extract an archive through ZipUtils and compute a file's MD5 as lowercase hex.
 * getMd5ByFile maps the file read-only, hashes it and converts the 16 digest bytes with parseData,
 * which calls to16 once per byte.
 */
package com.synolor.wmi.app.service.broadlink;

import android.util.Log;

import com.hu.p7zip.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * Exceptions are printed and then swallowed, so callers cannot tell a failure from a success.
     */
    public  static void DecompressZipFile(String SourcePath, String TargetPath)
    {
        try
        {
            ZipUtils.a(SourcePath,TargetPath);
            Log.i("----------------->DecompressZipFile","ok");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or hashing fails, since both catch blocks leave value
     * unset.
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            byte[] b = md5.digest();

            value = parseData(b, b.length);
            in.close();
        } catch (java.io.FileNotFoundException e) {

        } catch (Exception e) {

        }
        return value;
    }


    /**
     * len sets how many leading bytes are converted, so passing data.length gives two hex
     * characters for each byte.
     */
    public static String parseData(byte[] data, long len) {


        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; i++) {
            sb.append(to16(data[i]));

        }
        return sb.toString();
    }
    /**
     * Takes a byte widened to int. For example 10 gives "a", which is padded to "0a", and -1 gives
     * "ffffffff", which is trimmed to "ff".
     */
    public static String to16(int length) {
        String s = Integer.toHexString(length);

        int len = s.length();
        if (len == 1) {
            s = "0" + s;

        }
        // negative bytes expand to eight hex digits; keep the last two
        if (len > 2) {
            s = s.substring(len - 2, len);
        }

        return s.toString();

    }
}
