package com.garrolia.dkw.util;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;
import com.garrolia.dkw.browser.BrowserActivity;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.umeng.analytics.AnalyticsConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Builds a filter from the tag list in list order. When the filter type is 3 the first value
     * is marked with type "-1", so for that type an empty list throws IndexOutOfBoundsException.
     */
    public static Filters.SearchFilter createSearchFilter(List<PopLabelBean.ProductTagBean> list, String name, int filterType) {
        Filters.SearchFilter searchFilter = new Filters.SearchFilter();
        searchFilter.setFilterType(filterType);
        ArrayList<Filters.FilterValue> arrayList = new ArrayList<>();
        for (PopLabelBean.ProductTagBean productTagBean : list) {
            Filters.FilterValue filterValue = new Filters.FilterValue();
            filterValue.setLabelCode(productTagBean.labelCode);
            filterValue.setValue(productTagBean.labelName);
            arrayList.add(filterValue);
        }
        searchFilter.setName(name);
        if (filterType == 3) {
            arrayList.get(0).setType("-1");
        }
        searchFilter.setFilters(arrayList);
        return searchFilter;
    }

    public static String getAppVersion() {
        return "3.5.0";
    }

    /**
     * Uses a grouping pattern with two fixed decimals, so 1234.5f gives "1,234.50". A value below
     * one has no leading zero, so 0.5f gives ".50".
     */
    public static String formatMoney(float amount) {
        return new DecimalFormat("#,###.00").format(amount);
    }

    public static String intToIpAddress(int ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + (ip >> 24 & 255);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lists only packages whose applicationInfo flags lack bit 1, which is
     * ApplicationInfo.FLAG_SYSTEM. Any exception stops the scan and returns the entries gathered
     * so far.
     */
    public static String getInstalledAppsJson(PackageManager packageManager) {
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<PackageInfo> it = packageManager.getInstalledPackages(0).iterator();
            while (it.hasNext()) {
                PackageInfo next = it.next();
                if ((next.applicationInfo.flags & 1) == 0) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("appName", next.applicationInfo.loadLabel(packageManager).toString());
                    jSONObject.put("appVersion", next.versionName);
                    // A long concatenated with "" is never empty, so this always formats
                    // firstInstallTime and never falls back to the current time.
                    jSONObject.put("firstTime", DateUtils.formatTime(Long.valueOf(!TextUtils.isEmpty(next.firstInstallTime + "") ? next.firstInstallTime : System.currentTimeMillis())));
                    // As above, this test is always false, so lastUpdateTime is always the value
                    // used.
                    if (TextUtils.isEmpty(next.lastUpdateTime + "")) {
                        jSONObject.put("lastTime", DateUtils.formatTime(Long.valueOf(System.currentTimeMillis())));
                    } else {
                        jSONObject.put("lastTime", DateUtils.formatTime(Long.valueOf(next.lastUpdateTime)));
                    }
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception e) {
        }
        return jSONArray.toString();
    }

    public static List<String> getLabelNames(List<PopLabelBean.ProductTagBean> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i).labelName);
        }
        return arrayList;
    }

    /**
     * A trimmed URL that BrowserLauncher accepts goes to it. Anything else, including null or an
     * empty string, opens BrowserActivity with the raw value under "url".
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        if (BrowserLauncher.isValidUrl(url)) {
            BrowserLauncher.openUrl(context, url);
        } else {
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url));
        }
    }

    /**
     * Same routing as openUrl. In the fallback the bundle is added after "url", so a "url" key
     * inside the bundle replaces the passed URL.
     */
    public static void openUrlWithBundle(Context context, String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        if (BrowserLauncher.isValidUrl(url)) {
            BrowserLauncher.openUrlWithExtras(context, url, bundle);
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void openUrlInNewTask(Context context, String url, String tag) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        if (BrowserLauncher.isValidUrl(url)) {
            BrowserLauncher.openUrlWithTag(context, url, tag);
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Replaces any existing input filters on the field. Text containing a match is dropped whole
     * and a toast is shown. Returning null keeps the input as typed.
     */
    public static void disableEmojiInput(final EditText editText) {
        editText.setFilters(new InputFilter[] { new InputFilter() {
            // Flag 66 is CASE_INSENSITIVE | UNICODE_CASE. The ranges cover surrogate pairs with
            // lead units D83C and D83D, plus the BMP symbol block U+2600 to U+27FF.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", 66);

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                if (this.emoji.matcher(charSequence).find()) {
                    ToastUtil.showPrimary("暂不支持表情输入!");
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Passing -1 for either bound turns the check off. In afterTextChanged, text that does not
     * parse counts as 0, so only the upper bound is enforced there.
     */
    public static void limitNumberRange(final EditText editText, final double min, final double max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An Editable never equals the String "", so this test only guards against null
                // and the -1 sentinel bounds.
                if (editable != null && !editable.equals("") && min != -1.0d && max != -1.0d) {
                    double d = 0.0d;
                    try {
                        d = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (d > max) {
                        // The clamped text uses two decimals. For example, max 5000 becomes
                        // "5000.00", and the cursor moves to its end.
                        String valueOf = String.valueOf(new DecimalFormat("0.00").format(max));
                        editText.setText(valueOf);
                        editText.setSelection(valueOf.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Here i is the start offset of the change, so this runs only for edits past the
                // second character. Text that does not parse throws NumberFormatException here,
                // because there is no catch.
                if (i > 1 && min != -1.0d && max != -1.0d) {
                    double parseDouble = Double.parseDouble(charSequence.toString());
                    if (parseDouble > max) {
                        // setText fires this watcher again. The clamped value lies inside the
                        // range, so the nested call changes nothing.
                        charSequence = String.valueOf(new DecimalFormat("0.00").format(max));
                        editText.setText(charSequence);
                    } else if (parseDouble < min) {
                        charSequence = String.valueOf(new DecimalFormat("0.00").format(min));
                        editText.setText(charSequence);
                    }
                    editText.setSelection(charSequence.length());
                }
            }
        });
    }

    /**
     * Requires exactly 11 digits starting with 1. A null string throws.
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.compile("^1\\d{10}").matcher(phone).matches();
    }

    public static int getBuildNumber() {
        return 41;
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 1 when the package lookup fails.
            return 1;
        }
    }

    /**
     * 1 means day units and 2 means month units. Any other value yields "".
     */
    public static String getPeriodUnit(int type) {
        String unit = "";
        if (type == 1) {
            unit = "天";
        } else if (type == 2) {
            unit = "个月";
        }
        return unit;
    }

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
        // Null, empty and the literal text "null" all return "*".
        if (text != null && text.length() > 0 && !"null".equals(text)) {
            char[] charArray = text.trim().toCharArray();
            String pinyin = "";
            int i = 0;
            try {
                for (; i < charArray.length; i++) {
                    // Only CJK Unified Ideographs U+4E00 to U+9FA5 are converted, using the first
                    // reading of each. Other characters are copied unchanged.
                    if (Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyin += net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(charArray[i], format)[0];
                    } else {
                        pinyin = pinyin + Character.toString(charArray[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            return pinyin;
        }
        return "*";
    }

    /**
     * The clipboard write is best effort, and WeChat still opens if it fails. If WeChat is not
     * installed, only a toast is shown.
     */
    public static void copyAndOpenWeChat(Context context, String text) {
        try {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            ToastUtil.showPrimary("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPhoneType() {
        return getDeviceModel();
    }

    public static String getVersionLabel() {
        return "V" + getAppVersion();
    }

    /**
     * An analytics event id made from a product name, in pinyin.
     */
    public static String toEventId(String name) {
        return toPinyin(name);
    }

    public static String getRateTypeName(int type) {
        String name = "";
        if (type == 1) {
            name = "日利率";
        } else if (type == 2) {
            name = "月利率";
        } else if (type == 3) {
            name = "年利率";
        }
        return name;
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        // Returns the walle channel, using the analytics channel as the default. Null becomes "".
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(context, AnalyticsConfig.getChannel(context));
        return channel == null ? "" : channel;
    }

    public static String stripHtml(String iHtml) {
        // Removes script blocks first and then style blocks, so that their contents are not kept
        // once the tags are stripped. Then all tags go, and then every whitespace character,
        // including spaces between words.
        return Pattern.compile("\\s*|\t|\r|\n", 2).matcher(Pattern.compile("<[^>]+>", 2).matcher(Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", 2).matcher(Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", 2).matcher(iHtml).replaceAll("")).replaceAll("")).replaceAll("")).replaceAll("").trim();
    }

    public static synchronized String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<String> splitToList(String text) {
        // Returns a fixed-size list backed by the split array, so add and remove throw. A trailing
        // empty element is dropped by split.
        return Arrays.asList(text.split(","));
    }

    public static boolean isLoggedIn() {
        return UserSession.UserInfo.loggedIn;
    }

    public static String getDeviceId(Context context) {
        return AppInfoUtil.getChannel(context);
    }

    /**
     * Returns {longitude, latitude} as strings. Returns null without location permission, with no
     * enabled gps or network provider, or when there is no cached fix. GPS is preferred.
     */
    public static String[] getLastKnownLocation(Context context) {
        String[] strArr;
        String str;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains("gps")) {
            str = "gps";
        } else {
            if (!providers.contains("network")) {
                return null;
            }
            str = "network";
        }
        strArr = null;
        Location lastKnownLocation = locationManager.getLastKnownLocation(str);
        if (lastKnownLocation != null) {
            strArr = new String[]{"" + lastKnownLocation.getLongitude(), "" + lastKnownLocation.getLatitude()};
        }
        return strArr;
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "其他";
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // Wi-Fi is checked first, so it wins when both are up.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return "wifi";
                    }
                }
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo2 != null) {
                    NetworkInfo.State state2 = networkInfo2.getState();
                    String subtypeName = networkInfo2.getSubtypeName();
                    if (state2 != null && (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING)) {
                        // The subtype comes from the active network, not from the mobile
                        // NetworkInfo. The numbers are TelephonyManager NETWORK_TYPE values, where
                        // 13 is LTE.
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return "2G";
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return "3G";
                            case 13:
                                return "4G";
                            default:
                                // A null subtype name throws here, and the outer catch then
                                // returns "其他".
                                if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                    return "3G";
                                }
                                return "其他";
                        }
                    }
                }
                return "其他";
            }
            return "其他";
        } catch (Exception e) {
            return "其他";
        }
    }

    /**
     * On mobile data this keeps the last non-loopback IPv4 address it finds, across all
     * interfaces. On Wi-Fi it decodes the WifiManager address. Otherwise it returns "".
     */
    public static String getIpAddress2(Context context) {
        String ipAddress = "";
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                ipAddress = inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception e) {
                    ipAddress = "";
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                ipAddress = intToIpAddress(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
            }
        }
        return ipAddress;
    }

    public static String replaceCommaWithSlash(String text) {
        return text.replaceAll(",", " / ");
    }

    public static boolean isDebugMode() {
        return UserSession.debugEnabled;
    }
}
