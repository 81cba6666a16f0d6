/*
 * Collects static helpers used across the app: manifest meta-data and package version lookups,
 * network and device queries, stream reading, number and date formatting, a loading dialog, image
 * loading and screen navigation. Several helpers read the login state from UserPreferences, and
 * getMetaDataInt also feeds UserPreferences.getSourceId. Most lookups that can fail return a
 * fallback instead of throwing: 5000 for meta-data, -1 or an empty string for version data, null
 * for unreadable streams and an empty string for missing JSON keys. The only shared state is a
 * cache of image display options keyed by placeholder resource id.
 */
package com.ralbemex.common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbemex.device.DeviceIdUtil;
import com.ralbemex.device.Md5Util;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.tool.LoginActivity;
import com.ralbemex.ui.SaleLoadingDrawable;
import com.security.crypto.codec.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class Utils {
	/**
	 * Cache of display options keyed by the placeholder resource id, filled by getDisplayOptions.
	 * Entries are never removed.
	 */
	private static HashMap<Integer, DisplayImageOptions> iconOptions = new HashMap<Integer, DisplayImageOptions>();

	/**
	 * Returns 5000 when context or name is null, when the package lookup fails, or when the
	 * manifest has no meta-data bundle. It returns 0 when the bundle exists but lacks this key,
	 * since Bundle.getInt defaults to 0.
	 */
	public static int getMetaDataInt(Context context, String name) {
		if (context == null || name == null) {
			return 5000;
		}
		int data = 5000;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = (appInfo != null) ? appInfo.metaData : null;
			if (null != bundle) {
				data = bundle.getInt(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Utility", e.toString());
		}
		return data;
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 rather than 4.
		return (int) (dp * scale + 0.5f);
	}

	public static int getMipmapId(Context context, String name) {
		// Returns 0 when no mipmap resource has that name, as getIdentifier does.
		return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
	}

	public static String getToolId(Context ctx) {
		// Has the same fallbacks as getMetaDataInt, so an absent TOOLID key in a present bundle
		// gives "0" and a failed lookup gives "5000".
		return getMetaDataInt(ctx, "TOOLID") + "";
	}

	/**
	 * True only when an active network exists and reports itself available. A null context, a
	 * missing connectivity service or any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean status = false;
		if (ctx == null) {
			status = false;
		} else {
			try {
				ConnectivityManager cm = ((ConnectivityManager) ctx
						.getApplicationContext().getSystemService(
								Context.CONNECTIVITY_SERVICE));
				if (cm != null) {
					NetworkInfo networkInfo = cm.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable()) {
						status = true;
					} else {
						status = false;
					}
				}
			} catch (Exception e) {
				status = false;
			}
		}
		return status;
	}

	public static String streamToString(InputStream inStream) {
		byte[] data = readStreamBytes(inStream);
		// Decodes with the platform default charset and passes through a null from
		// readStreamBytes.
		return data != null ? new String(data) : null;
	}

	/**
	 * Reads to the end of the stream in 1024-byte chunks. An IOException during a read drops the
	 * bytes read so far and returns null, and a null stream also returns null. The input stream is
	 * left open for the caller to close.
	 */
	public static byte[] readStreamBytes(InputStream inStream) {
		if (inStream != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024]; // buffer store for the stream
			int len = 0; // bytes returned by read()

			while (true) {
				try {
					len = inStream.read(buffer, 0, buffer.length); // read from
																	// inStream
																	// and put
																	// data into
																	// buffer,
																	// then
																	// return
																	// the
																	// number of
																	// bytes
																	// it read
				} catch (IOException e1) {
					e1.printStackTrace();
					return null;
				}
				if (len == -1) {
					break; // end -1
				}
				outStream.write(buffer, 0, len); // write bytes from buffer into
													// outStream, begin with 0
			}

			// The array is copied out before closing, and closing a ByteArrayOutputStream does not
			// affect that copy, so data is returned on both paths.
			byte[] data = outStream.toByteArray();
			try {
				outStream.close();
				return data;
			} catch (IOException e) {
				e.printStackTrace();
				return data;
			}
		} else {
			return null;
		}
	}

	public static String hashString(String content, boolean isUpperCase) {
		// Encodes content with the platform default charset before passing it to Md5Util.md5; a
		// null content throws NullPointerException.
		return Md5Util.md5(content.getBytes(), isUpperCase);
	}

	public static ProgressDialog showLoadingDialog(Context context) {
		return createLoadingDialog(context, null);
	}

	/**
	 * A null or empty message hides the text view, leaving only the loading drawable.
	 */
	public static ProgressDialog createLoadingDialog(Context context,
			String message) {
		ProgressDialog mProgressDialog = new ProgressDialog(context,
				R.style.loadingDialog);
		try {
			// A BadTokenException, thrown when the context's window is no longer valid, is
			// swallowed. The dialog is still set up and returned, just not shown.
			mProgressDialog.show();
		} catch (WindowManager.BadTokenException bte) {
		}
		mProgressDialog.setCancelable(true);
		// The custom layout is set after show() so it replaces the content the dialog installs
		// when it is first shown. The lookup below needs this layout to contain dialog_txt.
		mProgressDialog.setContentView(R.layout.progress_dialog_content);
		TextView textView = (TextView) mProgressDialog
				.findViewById(R.id.dialog_txt);
		textView.setVisibility(TextUtils.isEmpty(message) ? View.GONE
				: View.VISIBLE);
		textView.setText(message);
		SaleLoadingDrawable loadingDrawable = new SaleLoadingDrawable(
				textView);
		mProgressDialog.setIndeterminateDrawable(loadingDrawable);
		return mProgressDialog;
	}
	
	public static boolean isNotEmpty(List<?> list){
		return !(list == null || list.size() <= 0); 
	}

	/**
	 * 根据链接跳到页面
	 * 
	 * @param context
	 * @param url
	 */
	public static void openUrl(Context context, String url) {
		
			try {
				final Uri uri = Uri.parse(url);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets a non-Activity context, such as the application, start the viewer.
				// When no app can open the URI, a short toast is shown instead.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.no_activity_found_download),
						Toast.LENGTH_SHORT).show();
			}
	}

	public static boolean isPhoneNumber(String phone){
		if(TextUtils.isEmpty(phone)){
			return false;
		}
		// Patterns.PHONE is a loose pattern of digits and common separators, not a length or
		// country rule.
		return Patterns.PHONE.matcher(phone).matches();
	}
	
	public static String getDeviceInfo(Context context) {
		// Joins the device id and the Wi-Fi MAC address with a comma and Base64-encodes the bytes
		// through Base64Util. If that encode throws UnsupportedEncodingException, the fixed
		// "non-imei" string is returned instead.
		String phoneInfo = DeviceIdUtil.getDeviceId(context) + "," + getMacAddress(context);
		String deviceInfo = "non-imei";
		try {
			deviceInfo = Base64Util.encode(phoneInfo.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		return deviceInfo;
	}

	public static String getMacAddress(Context context) {
		// The WifiManager is taken from the given context directly, and the MAC is read from the
		// current connection info.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 跳转到登录或目标页面
	 * 
	 * @param context
	 * @param targetClazz 目标页面Activity
	 * @param addIntent 跳转到目标页面需要携带的数据
	 */
	public static boolean startActivityIfLoggedIn(Context context,
			Class targetClazz, Intent addIntent) {
		// addIntent must be non-null, because its extras are carried to LoginActivity when the
		// user is logged out, or to targetClazz when logged in. With a null targetClazz and a
		// logged-in user, nothing is started but true is still returned.
		boolean isLogin = true;
		Intent intent = addIntent;
		if (!UserPreferences.getInstance(context).isLogin()) {
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			isLogin = false;
		} else {
			if (targetClazz != null) {
				intent.setClass(context, targetClazz);
				context.startActivity(intent);
			}
		}
		return isLogin;
	}


	/**
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// -1 marks a failed package lookup.
		int versionCode = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

    public static boolean isMatchingPattern(String textNote) {
        // Empty or null text gives false. Otherwise the whole string must match
        // RegexPatterns.PATTERN, not just a part of it.
        if (TextUtils.isEmpty(textNote)) return false;
        Matcher matcher = RegexPatterns.PATTERN.matcher(textNote);
        return matcher.matches();
    }

    public static void loadImage(ImageView imageView, String imageUrl, int defaultRes,
                                 DisplayImageOptions options) {
        // An empty URL sets the placeholder directly and skips the loader, and a null options
        // argument falls back to the cached options for that placeholder. The URL is stored as the
        // view's tag. Any exception is swallowed, so a failed call leaves the view as it was.
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageResource(defaultRes);
                return;
            }
            if (options == null) {
                options = getDisplayOptions(defaultRes);
            }
            imageView.setTag(imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
        } catch (Exception e) {
        }

    }

    /**
     * Builds and caches one options object per placeholder, which is shown while loading, for an
     * empty URI and on failure. It caches in memory and on disk and decodes as RGB_565, which uses
     * two bytes per pixel instead of ARGB_8888's four.
     */
    private static DisplayImageOptions getDisplayOptions(int defaultRes) {
        DisplayImageOptions options = iconOptions.get(defaultRes);
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultRes)
                    .showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            iconOptions.put(defaultRes, options);
        }
        return options;
    }

	public static String getVersionName(Context context) {
		// Returns an empty string if the package lookup fails.
		String versionName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String formatFloat(float number) {
		// The pattern 0.00 always gives two decimals and at least one integer digit, so 1.5
		// becomes "1.50". The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(number);
	}

	public static String formatDouble(double number) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(number);
	}

	public static String formatMoney(String money) {
		// An empty string is treated as "0" and gives "0.00". Other text is parsed as a float, so
		// a non-numeric value throws NumberFormatException and null throws NullPointerException.
		if (money.equals("")) {
			money = "0";
		}
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(Float.valueOf(money));
	}

	public static String formatDate(Context context, String format) {
		// Formats the current time with the given pattern in the default locale and time zone; the
		// context is not used.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	public static String getJsonString(JSONObject jo, String key) {
		// Returns an empty string for a null object or a missing key, since the JSONException is
		// swallowed.
		String result = "";
		try {
			result = jo == null ? "" : jo.getString(key);
		} catch (Exception e) {
		}
		return result;

	}


	public static void openLiveChat(Context context) {
		// The page title is built as Android_, then the app's version name, then the phone or a
		// not-logged-in marker, then the app name, and it is appended to the fixed chat URL.
		// Unlike openUrl, no NEW_TASK flag is set, so the context passed should be an Activity.
		String osVer = Utils.getVersionName(context);
		String appName = context.getResources().getString(R.string.app_name);
		String userName = UserPreferences.getInstance(context).isLogin() ? UserPreferences.getInstance(context).getUserPhone() : "未登录";
		String exData = "&pagetitle=Android_" + osVer + "_" + userName + "_" + appName;
		String liveChatUrl = "http://v1.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&codeType=custom" + exData;
		final Uri uri = Uri.parse(liveChatUrl);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void shrinkTextToFit(Context context, TextView textView) {
		String oldText = textView.getText().toString().trim();
		// Text of 12 characters or fewer is left alone. Longer text shrinks by one pixel per pass
		// until its measured width is no more than the view's measured width.
		if (TextUtils.isEmpty(oldText) || oldText.length() <= 12) {
			return;
		}
		Paint paint = textView.getPaint();
		float textSize = textView.getTextSize();
		float realLength = paint.measureText(oldText);
		// measure(0,0) passes an UNSPECIFIED spec, so the measured width is the view's natural
		// width at the current text size.
		textView.measure(0,0);
		int viewLength = textView.getMeasuredWidth();
		int paddingLength = dpToPx(context, 12);
		int widthLength = viewLength;
		while (realLength > widthLength) {
			textSize -= 1;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			paint = textView.getPaint();
			realLength = paint.measureText(oldText);
			textView.measure(0,0);
			viewLength = textView.getMeasuredWidth();
			widthLength = viewLength;
		}

	}
}
