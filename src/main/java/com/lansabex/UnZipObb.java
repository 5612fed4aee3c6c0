/*
 * Extracts zip archives, including the expansion obb file on external storage, into the game's
 * writable folder and reports back to Lua through callBack inherited from LuaFunc. unObb and unZip
 * are the entries Lua calls. unZipObb finds the newest obb file whose version is not above the
 * installed version code. Both paths end in upZipFile, which copies each entry to a path built by
 * getRealFileName after checking that the path stays inside the target folder. Entry names are
 * re-read from ISO-8859-1 bytes as GB2312.
 */
package com.lansabex;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class UnZipObb extends LuaFunc {
    /**
     * Joined to the external storage root and the package name, giving <root>/Android/obb/<pkg>.
     */
    private static final String EXP_PATH = "/Android/obb/";

    /**
     * Every segment of a nested name is turned back into its raw ISO-8859-1 bytes and re-read as
     * GB2312, and parent folders are created before the final segment is appended. A name with no
     * folder is taken as it is.
     */
    public File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        // Example: baseDir "/w" with "a/b/c.png" creates /w/a/b and returns /w/a/b/c.png.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);
            }
            if (!ret.exists()) {
                // mkdirs creates every missing level in one call.
                ret.mkdirs();
            }
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            return ret;
        } else {
            return new File(ret, absFileName);
        }
    }

    public void unObb(int ver, String obb, int rhand) {
        unZipObb(ver, obb);
        // The reply carries no value and is sent whether or not anything was extracted.
        callBack(rhand);
    }

    public void unZip(String zipPath, String destPath, int rhand) {
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            // A missing archive answers "false"; otherwise the reply is "true" once extraction has
            // been attempted, with zip and IO errors only printed.
            callBack(rhand, "false");
        } else {
            try {
                upZipFile(zipFile, destPath);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            callBack(rhand, "true");
        }
    }

    public void unZipObb(int code, String obb) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 首先判断文件是否已存在，如存在不需要解压
            String fileName = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + obb;
            File tmp = new File(fileName);
            // An existing file named obb under the writable path counts as already extracted, so
            // the work is skipped.
            if (!tmp.exists()) {
                String pkgName = Cocos2dxActivity.getContext().getPackageName();
                File path = Environment.getExternalStorageDirectory();
                File pkgDir = new File(path.toString() + EXP_PATH + pkgName);
                if (pkgDir.exists()) {
                    // code is used only when the installed version cannot be read.
                    int versionCode = code;
                    try {
                        PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        versionCode = pinfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    File zipFile = null;
                    // The search counts down from the version code to 1. For example, at 12 with
                    // only main.10 present, it tries 12 and 11, then picks 10; if none is found,
                    // zipFile stays null and nothing is extracted.
                    while (versionCode > 0) {
                        String fstr = pkgDir + File.separator + "main." + versionCode + "." + pkgName + ".obb";
                        zipFile = new File(fstr);
                        if ((zipFile != null) && zipFile.exists() && zipFile.isFile()) {
                            break;
                        } else {
                            zipFile = null;
                        }
                        versionCode--;
                    }
                    if ((zipFile != null) && zipFile.exists() && zipFile.isFile()) {
                        try {
                            upZipFile(zipFile, Cocos2dxHelper.getCocos2dxWritablePath() + File.separator);
                        } catch (ZipException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public int upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
        ZipFile zfile = new ZipFile(zipFile);
        Enumeration<?> zList = zfile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        // The canonical base ends with a separator, so a sibling folder such as /w/out2 cannot
        // pass as being inside /w/out/.
        String basePath = new File(folderPath).getCanonicalPath() + File.separator;
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement(); // 获取个Entry
            if (ze.isDirectory()) {
                String dirstr = folderPath + ze.getName();
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                File f = new File(dirstr);
                // mkdir makes only one level and its result is ignored; file entries get their
                // parent folders from getRealFileName.
                f.mkdir();
                continue;
            }
            File outFile = getRealFileName(folderPath, ze.getName());
            // 跳过解压目标目录之外的条目
            if (!outFile.getCanonicalPath().startsWith(basePath)) {
                continue;
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
            InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
            try {
                int readLen = 0;
                while ((readLen = is.read(buf, 0, buf.length)) != -1) {
                    os.write(buf, 0, readLen);
                }
            } finally {
                is.close();
                os.close();
            }
        }
        zfile.close();
        // Failures surface only as exceptions; a normal finish returns 0.
        return 0;
    }
}
