/*
 * java.util.zip reads only zip archives, so unlike p7zip, which also extracts 7z, this stub throws
 * on a 7z archive.
 */
package com.hu.p7zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for the p7zip native library's ZipUtils: unzips on java.util.zip. */
public class ZipUtils {

    /** Unzips the archive src into the folder dst. */
    public static void a(String src, String dst) throws IOException {
        ZipFile zip = new ZipFile(src);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File out = new File(dst, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(e);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; )
                        os.write(buf, 0, n);
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
