/*
 * Returns an identifier for the device by trying three sources in order: the telephony device id
 * when READ_PHONE_STATE is granted, then Settings.Secure.ANDROID_ID, then a random UUID stored in
 * an INSTALLATION file under the app's files directory. isValidId decides after each source
 * whether to move on. Exceptions are caught and ignored at each step, so the result is the string
 * last assigned, which can still fail isValidId if the file cannot be written or read.
 */
package com.example.market.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 获取设备唯一标识的工具类
 */
public class DeviceIdUtils {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Treated by isValidId as no id at all, like the empty and "null" values.
     */
    private static final String FAKE_DEVICE_ID = "9774d56d682e549c";

    /**
     * 获取设备id
     *
     * @param context ctx
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // deviceId was just set to "", so this check always passes and the whole chain runs.
        if (!isValidId(deviceId)) {
            try {
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Prefixing "" turns a null return into the text "null", which isValidId
                    // rejects.
                    deviceId = "" + tm.getDeviceId();
                }
            } catch (Exception ignored) {
            }
            if (!isValidId(deviceId)) {// 无法从TelephonyManager获得有效id时，改用ANDROID_ID
                deviceId = "";
                try {
                    deviceId = ""
                            + Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception ignored) {
                }
                if (!isValidId(deviceId)) {// ANDROID_ID也无效时，确保安装标识文件存在
                    // The helper ensures an id exists on disk; the result here is then read back
                    // from that file.
                    ensureInstallationId(context, deviceId);
                    try {
                        deviceId = readFile(new File(context.getFilesDir(), INSTALLATION));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * 获得文件
     *
     * @param file 文件
     * @return 文件内容
     * @throws IOException IOException
     */
    private static String readFile(File file) throws IOException {
        // Reads the whole file into an array sized from its length and decodes it with the
        // platform default charset.
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * 安装标识文件不存在时创建，并读取其内容
     *
     * @param context    ctx
     * @param deviceInfo 设备id
     */
    private synchronized static void ensureInstallationId(Context context, String deviceInfo) {
        // Being static synchronized, calls lock DeviceIdUtils.class, so two threads cannot both
        // find the file missing and write it.
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                writeUuid(installation);
            }
            // Java passes the String reference by value, so this assignment stays local and the
            // caller reads the file itself.
            deviceInfo = readFile(installation);
        } catch (Exception ignored) {
        }
    }

    /**
     * 检验设备id的有效性
     *
     * @param deviceId 设备id
     * @return true表示有效
     */
    private static boolean isValidId(String deviceId) {
        if (deviceId == null || "".equals(deviceId)) {
            return false;
        }
        if ("null".equals(deviceId)) {
            return false;
        }
        if ("NULL".equals(deviceId)) {
            return false;
        }
        // e.g. "000" parses to 0 and is rejected, while a hex id such as "a1b2" does not parse and
        // passes this test.
        if (isZeroId(deviceId)) {
            return false;
        }
        if (FAKE_DEVICE_ID.equals(deviceId)) {
            return false;
        }
        // 左侧补零至10位（只作用于局部变量）
        int padCount = 10 - deviceId.length();
        for (int i = 0; i < padCount; i++) {
            deviceId = "0" + deviceId;
        }
        return true;
    }

    /**
     * 判断设备id是否为零的ID
     *
     * @param deviceId 设备ID
     */
    private static boolean isZeroId(String deviceId) {
        boolean result = false;
        try {
            // parseInt throws for non-numeric text or values outside int range, and both count as
            // not zero.
            if (Integer.parseInt(deviceId) == 0) {
                result = true;
            }
        } catch (Exception ignored) {// 可能抛出数值转换异常 NumberFormatException
        }
        return result;
    }

    /**
     * 将随机UUID写到文件里面
     *
     * @param installation 安装标识文件
     * @throws IOException IO异常
     */
    private static void writeUuid(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        // Writes the 36-character UUID text in the default charset, replacing any earlier contents
        // of the file.
        out.write(id.getBytes());
        out.close();
    }
}
