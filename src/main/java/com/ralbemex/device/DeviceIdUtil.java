/*
 * Returns a device identifier meant to stay the same across calls, and falls back to
 * InstallationId when any step throws. DeviceInfo.load first finds a base id from a system setting
 * or the IMEI, and notes whether the system settings were usable. When they were not, the id is a
 * hash of a fixed prefix and ANDROID_ID and nothing is stored. Otherwise the id is looked up under
 * a fixed settings key, then under a hashed settings key, then in an encrypted file on external
 * storage. If none of these holds it, a random id is generated. A value found in one place is
 * copied into the others.
 */
package com.ralbemex.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.security.crypto.codec.Base64Util;
import com.security.crypto.codec.CryptoUtil;
import com.ralbemex.install.InstallationId;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public final class DeviceIdUtil {
    // 依次从系统设置、外部存储缓存中读取设备ID，都没有时生成新的ID并保存
    public static String getDeviceId(Context context) {
        String value = "";
        try {
            // checkPermission throws a SecurityException for each missing permission, so lacking
            // any one of the three sends control to the InstallationId fallback.
            checkPermission(context, "android.permission.WRITE_SETTINGS");
            checkPermission(context, "android.permission.READ_PHONE_STATE");
            checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            final DeviceInfo di = DeviceInfo.load(context);
            // fromSettings is false whenever reading or writing the system setting failed in load,
            // and in that case the id is derived without touching Settings.System.
            boolean isClone = !di.fromSettings;
            String androidId = getAndroidId(context);
            if (isClone) {
                value = Md5Util.md5(("com.caiyi" + androidId).getBytes(), true);
            } else {
                value = Settings.System.getString(context.getContentResolver(), "com.caiyi.deviceid");
                // key stays null when the fixed entry already holds a value. In that case value is
                // non-empty and neither later branch runs.
                String key = null;
                if (TextUtils.isEmpty(value)) {
                    key = Md5Util.md5(("com.caiyi" + di.id + androidId).getBytes(), true);
                    value = Settings.System.getString(context.getContentResolver(), key);
                    // An id found under the hashed key is copied to the fixed key and to the cache
                    // file.
                    if (!TextUtils.isEmpty(value)) {
                        Settings.System.putString(context.getContentResolver(), "com.caiyi.deviceid", value);
                        writeCachedId(di.id, value);
                    }
                }
                if (TextUtils.isEmpty(value)) {
                    // This branch is reached only after the one above set key, so key is non-null
                    // when the file value is written back under it.
                    value = readCachedId(di.id);
                    if (!TextUtils.isEmpty(value)) {
                        Settings.System.putString(context.getContentResolver(), key, value);
                        Settings.System.putString(context.getContentResolver(), "com.caiyi.deviceid", value);
                    }
                }
                if (TextUtils.isEmpty(value)) {
                    // The random UUID makes a fresh id unique even when the IMEI and ANDROID_ID
                    // are empty. The new id is then stored in both settings entries and in the
                    // file.
                    value = Md5Util.md5((di.id + androidId + UUID.randomUUID().toString()).getBytes(), true);
                    Settings.System.putString(context.getContentResolver(), key, value);
                    Settings.System.putString(context.getContentResolver(), "com.caiyi.deviceid", value);
                    writeCachedId(di.id, value);
                }
            }
            return value;
        } catch (Exception e) {
            // Any exception, including a permission denial or a failed settings write, ends here.
            return InstallationId.getId(context);
        }
    }

    /**
     * An empty string is returned instead of null so that concatenating the result never inserts
     * "null".
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    static final class DeviceInfo {
        public final String id;
        public final boolean fromSettings;

        private DeviceInfo(String id, boolean fromSettings) {
            this.id = id;
            this.fromSettings = fromSettings;
        }

        /**
         * Returns defaultId when the telephony service is absent, when reading it throws, or when
         * it reports an empty id.
         */
        private static String readImei(Context ctx, String defaultId) {
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null)
                    id = tm.getDeviceId();
            } catch (Exception e) {
                Log.e("DeviceId", "Read IMEI failed", e);
            }
            return !TextUtils.isEmpty(id) ? id : defaultId;
        }

        /**
         * A base id read from the IMEI is saved back into the "bd_setting_i" setting. Any
         * exception in the get or put leaves fromReadImei true, so fromSettings is false, and the
         * IMEI is read only if no value was obtained yet.
         */
        static DeviceInfo load(Context context) {
            String value = "";
            boolean fromReadImei = true;
            try {
                value = Settings.System.getString(context.getContentResolver(), "bd_setting_i");
                if (TextUtils.isEmpty(value)) {
                    value = readImei(context, "");
                }
                Settings.System.putString(context.getContentResolver(), "bd_setting_i", value);
                fromReadImei = false;
            } catch (Exception e) {
                Log.e("DeviceId", "Settings.System.getString or putString failed", e);
                if (TextUtils.isEmpty(value)) {
                    value = readImei(context, "");
                    fromReadImei = true;
                }
            }
            return new DeviceInfo(value, !fromReadImei);
        }
    }

    /**
     * The file holds Base64 of the encrypted text "key=value". A value is returned only when the
     * text splits into exactly two parts and the first equals the given key. Every other case,
     * including any error, yields "".
     */
    private static String readCachedId(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        String value = "";
        File file = new File(Environment.getExternalStorageDirectory(), "caiyi/.cuid");

        FileReader reader = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        try {
            reader = new FileReader(file);
            br = new BufferedReader(reader);
            sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
            br.close();
            byte[] src = Base64Util.decode(sb.toString().getBytes());
            String text = new String(CryptoUtil.decrypt("CUID_KEY_PLACEHOLDER", "CUID_KEY_PLACEHOLDER", src));
            // A stored value that itself contains '=' gives more than two parts and is rejected.
            String[] values = text.split("=");
            if (values != null && values.length == 2 && key.equals(values[0])) {
                value = values[1];
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } catch (Exception ex) {
        }

        return value;
    }

    /**
     * Creates the parent directory and overwrites the file rather than appending. Every failure is
     * ignored, so the cache may simply stay absent.
     */
    private static void writeCachedId( String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=").append(value);
        File file = new File(Environment.getExternalStorageDirectory(), "caiyi/.cuid");

        FileWriter writer = null;
        try {
            new File(file.getParent()).mkdirs();
            writer = new FileWriter(file, false);
            byte[] src = CryptoUtil.encrypt("CUID_KEY_PLACEHOLDER", "CUID_KEY_PLACEHOLDER", sb.toString().getBytes());
            writer.write(Base64Util.encode(src, "utf-8"));
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            if (writer != null)
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ignored) {
                }
        }
    }

    private static void checkPermission(Context context, String permission) {
        boolean has = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!has)
            throw new SecurityException("Permission Denial: requires permission " + permission);
    }
}
