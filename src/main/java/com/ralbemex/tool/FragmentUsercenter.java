/*
 * Drives the user-center tab: the login/profile entry with nickname and avatar, the app version,
 * and links to recommended apps, the about page and an upgrade check. onCreate registers a
 * receiver for the refresh-user-info broadcast, and onDestroy unregisters it. onResume chooses
 * between fetching user info from the server and redrawing from values already stored in
 * UserPreferences. Server results go to UserInfoCallback, which is handed this fragment. The
 * version row reads upgrade keys from the "AppStartInfo" preferences, then either shows an upgrade
 * dialog that is built once and reused, or shows a toast.
 */
package com.ralbemex.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.CommonParams;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.RoundImageView;
import com.ralbemex.ui.UpgradeDialog;
import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;

import java.util.HashMap;

public class FragmentUsercenter extends Fragment implements View.OnClickListener {
	
	private View loginView;
	private RoundImageView avatarImage;
	private TextView nicknameText;
	private TextView versionText;
	/**
	 * Created on first use by showUpgradeDialog and kept for reuse; onDestroy dismisses it if it
	 * is still on screen.
	 */
	UpgradeDialog upgradeDialog;
	/**
	 * The "AppStartInfo" store that checkUpgrade reads the APP_UPGRADE_* keys from.
	 */
	SharedPreferences preferences;
	private UserInfoReceiver userInfoReceiver;
	
	/**
	 * Starts a fresh server fetch whenever the refresh action arrives; the action string must
	 * match the one added to the filter in onCreate.
	 */
	class UserInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "com.ralbemex.tool.Action.BC_REFRESH_USERINFO".equals(intent.getAction())) {
				requestUserInfo();
			}
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getActivity().getSharedPreferences("AppStartInfo", Context.MODE_PRIVATE);
		//注册刷新用户信息广播接收器
		userInfoReceiver = new UserInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralbemex.tool.Action.BC_REFRESH_USERINFO");
		// Registered on the host activity, so onDestroy must unregister it on that same activity;
		// the two calls form a pair.
		getActivity().registerReceiver(userInfoReceiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the layout root's own layout_* attributes are not applied.
		View rootView = inflater.inflate(R.layout.fragment_usercenter, null);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetches from the server only when logged in with both the stored name and phone empty;
		// every other case, including logged out, redraws from stored values.
		if (UserPreferences.getInstance(getActivity()).isLogin() && TextUtils.isEmpty(UserPreferences.getInstance(getActivity()).getUserName()) && TextUtils.isEmpty(UserPreferences.getInstance(getActivity()).getUserPhone())) {
			//直接从接口请求用户信息
			requestUserInfo();
		} else {
			refreshUserInfo();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (upgradeDialog != null && upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
		}
		// The receiver is set in onCreate, so this check only matters if onCreate did not run to
		// completion.
		if (userInfoReceiver != null) {
			getActivity().unregisterReceiver(userInfoReceiver);
		}
	}

	private void initViews(View rootView) {
		loginView = rootView.findViewById(R.id.usercenter_login);
		loginView.setOnClickListener(this);
		avatarImage = (RoundImageView) rootView.findViewById(R.id.usercenter_avatarimage);
		nicknameText = (TextView) rootView.findViewById(R.id.usercenter_nickname);
		versionText = (TextView) rootView.findViewById(R.id.version_name);
		versionText.setText(Utils.getVersionName(getActivity()));
		rootView.findViewById(R.id.usercenter_recommend).setOnClickListener(this);
		rootView.findViewById(R.id.usercenter_aboutus).setOnClickListener(this);
		rootView.findViewById(R.id.usercenter_version).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// NEW_TASK is set on every intent built here, whichever screen it opens.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (v.getId()) {
		case R.id.usercenter_login:
			// The same row opens the profile when logged in and the login screen otherwise.
			if (UserPreferences.getInstance(getActivity()).isLogin()) {
				intent.setClass(getActivity(), ProfileActivity.class);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.usercenter_recommend:
			intent.setClass(getActivity(), GoodAppActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_version:
			checkUpgrade(preferences);
			break;
		case R.id.usercenter_aboutus:
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	

	private void checkUpgrade(SharedPreferences preferences) {
		// A missing key defaults to "-1", so without upgrade data the user sees the "already
		// latest" toast. A flag of "1" with an empty URL shows neither a dialog nor a toast.
		String isUpgrade = preferences.getString("APP_UPGRADE_ISUP", "-1");
		if (isUpgrade.equals("1")) {
			String url = preferences.getString("APP_UPGRADE_URL", "");
			String content = preferences.getString("APP_UPGRADE_CONTENT", "");
			if (!TextUtils.isEmpty(url)) {
				//需要更新
				showUpgradeDialog(content, url);
			}
		} else {
			Toast.makeText(getActivity(), "当前版本已是最新版", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showUpgradeDialog(String content, final String url) {
		// The dialog is built only on the first call. Later calls show it again as built, with the
		// first call's content and URL.
		if (upgradeDialog == null) {
			UpgradeDialog.UpgradeDialogBuilder upgradeBuilder = new UpgradeDialog.UpgradeDialogBuilder(getActivity());
			upgradeBuilder.setTitle("版本更新");
			if (!TextUtils.isEmpty(content)) {
				// ';' separates lines, e.g. "a;b;c" becomes "a\nb\nc" with no trailing newline.
				// String.split drops trailing empties, so "a;b;" gives "a\nb".
				String[] contentLines = content.split(";");
				StringBuilder contentBuilder = new StringBuilder();
				for (int i = 0; i < contentLines.length; i++) {
					contentBuilder.append(contentLines[i]);
					if (i != contentLines.length-1) {
						contentBuilder.append("\n");
					}
				}
				upgradeBuilder.setMessage(contentBuilder.toString());
			}
			upgradeBuilder.setPositiveListener(new CallConfirmListener(this, url));
			upgradeBuilder.setNegativeListener(new DialogDismissListener(this));
			upgradeDialog = upgradeBuilder.create();
			((TextView)upgradeDialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			upgradeDialog.setCanceledOnTouchOutside(true);
		}
		upgradeDialog.show();
	}
	
	/**
	 * 获取用户信息
	 */
	private void requestUserInfo() {
		// Sends the common parameters to the user-account URL; the reply is handled by
		// UserInfoCallback.
		String url = UserPreferences.getInstance(getActivity()).getQueryUserAccountUrl();
		HashMap<String, String> param = CommonParams.buildCommonParams(getActivity());
		new RequestBuilder().url(url).params(param).execute(new UserInfoCallback(this));
	}
	
	/**
	 * Package-visible so other code in the package, such as the callbacks, can call it. isAdded
	 * guards against replies or broadcasts that arrive while the fragment is detached, when
	 * getActivity() would be null.
	 */
	final void refreshUserInfo() {
		if (isAdded()) {
			//根据登录状态更新UI
			if (UserPreferences.getInstance(getActivity()).isLogin()) {
				nicknameText.setText(UserPreferences.getInstance(getActivity()).getNickName());
				// The default avatar is passed so it is used when the stored photo can't be
				// loaded.
				Utils.loadImage(avatarImage, UserPreferences.getInstance(getActivity()).getUserPhoto(), R.mipmap.default_avatar, null);
			} else {
				nicknameText.setText("待君登鹿");
				avatarImage.setImageResource(R.mipmap.default_avatar);
			}
		}
	}

}
