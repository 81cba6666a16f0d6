/*
 * Keeps the app's per-user state in a private SharedPreferences file named "Userinfo" behind a
 * lazily created singleton, and builds every server endpoint URL from one base address. The first
 * getInstance call stores the application context, the preferences and a single Editor in static
 * fields, and every method shares them. Each setter reuses that one editor and commits
 * synchronously, so the value is on disk when the setter returns. Login state is a boolean flag
 * that saveToken and clearLogin write through setLogin and that isLogin reads. When a key was
 * never written, getters return either null or a fixed default, depending on the key.
 */
package com.ralbemex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class UserPreferences {
	/**
	 * Static singleton set once by getInstance. The static context, prefs and editor below are
	 * filled by its constructor and shared by every method.
	 */
	private static UserPreferences instance;

	private static Context appContext;

	private static SharedPreferences prefs;

	/**
	 * One editor is reused for all writes. Every method that writes commits right after its put or
	 * remove, so no change waits on a later call.
	 */
	private static SharedPreferences.Editor editor;

	private UserPreferences(Context ctx) {
		appContext = ctx;

		prefs = appContext.getSharedPreferences("Userinfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * The ctx is wrapped in its application context so the singleton does not hold on to an
	 * Activity. Later calls ignore their argument and return the first instance. A null ctx on the
	 * first call throws NullPointerException.
	 */
	public static synchronized UserPreferences getInstance(Context ctx) {
		if (instance == null) {
			synchronized (UserPreferences.class) {
				if (instance == null) {
					instance = new UserPreferences(ctx.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Every URL getter below appends its path to this value, so changing it moves all endpoints at
	 * once.
	 */
	public String getBaseUrl() {
		return "https://app.example";
	}

	public String getToolUpgradeUrl() {
		return getBaseUrl() + "/credit/toolUpgrade.go";
	}

	/**
	 * The source is fixed by the first call. The SOURCE meta-data value is written to SOURCE_KEY
	 * only while that key is empty, and from then on the stored value wins. For example, if the
	 * first run reads 1234 it stores "1234", and a later build whose manifest says 5678 still
	 * returns "1234".
	 */
	public String getSourceId() {
		String source = "" + Utils.getMetaDataInt(appContext, "SOURCE");
		if (TextUtils.isEmpty("source")) {
			source = "5000";
		}
		String key = prefs.getString("SOURCE_KEY", "");
		if (TextUtils.isEmpty(key)) {
			editor.putString("SOURCE_KEY", source);
			editor.commit();
		} else {
			source = key;
		}
		return source;
	}

	/**
	 * Returns null, not an empty string, when no name was saved. The nickname, phone and photo
	 * getters behave the same way.
	 */
	public String getUserName() {
		return prefs.getString("key_user_name", null);
	}

	public void setUserName(String userName) {
		editor.putString("key_user_name", userName).commit();
	}

	public String getNickName() {
		return prefs.getString("key_nick_name", null);
	}

	public void setNickName(String nickname) {
		editor.putString("key_nick_name", nickname).commit();
	}

	public String getUserPhone() {
		return prefs.getString("key_userphone", null);
	}

	public void setUserPhoto(String userPhoto) {
		editor.putString("key_userphoto", userPhoto).commit();
	}

	public String getUserPhoto() {
		return prefs.getString("key_userphoto", null);
	}

	public void setUserPhone(String userPhone) {
		editor.putString("key_userphone", userPhone).commit();
	}

	/**
	 * Returns an empty string when no token was saved, unlike the profile getters, which return
	 * null.
	 */
	public String getAtlToken() {
		return prefs.getString("ATL_TOKEN", "");
	}

	public String getAtlAppId() {
		return prefs.getString("ATL_APPID", "");
	}

	/**
	 * Token and app id are committed one after the other, and only then is the login flag set
	 * true, so isLogin turns true after both are stored.
	 */
	public void saveToken(String atlToken, String atlAppId) {
		editor.putString("ATL_TOKEN", atlToken).commit();
		editor.putString("ATL_APPID", atlAppId).commit();
		setLogin(true);
	}

	/**
	 * Removes the token, app id, phone, name and nickname and sets the login flag false. The photo
	 * and all credit, loan and rate keys stay in place.
	 */
	public void clearLogin() {
		editor.remove("ATL_TOKEN").commit();
		editor.remove("ATL_APPID").commit();
		editor.remove("key_userphone").commit();
		editor.remove("key_user_name").commit();
		editor.remove("key_nick_name").commit();
		setLogin(false);
	}

	/**
	 * False when the flag was never written, so a fresh install starts logged out.
	 */
	public boolean isLogin() {
		return prefs.getBoolean("key_islogin", false);
	}

	public void setLogin(boolean isLogin) {
		editor.putBoolean("key_islogin", isLogin);
		editor.commit();
	}

	/**
	 * Each loan getter defaults to an empty string when its setter was never called.
	 */
	public String getLoanSdDesc() {
		return prefs.getString("key_loan_sd_desc", "");
	}

	public void setLoanSdDesc(String loanSdDesc) {
		editor.putString("key_loan_sd_desc", loanSdDesc);
		editor.commit();
	}

	public String getLoanGjjDesc() {
		return prefs.getString("key_loan_gjj_desc", "");
	}

	public void setLoanGjjDesc(String loanGjjDesc) {
		editor.putString("key_loan_gjj_desc", loanGjjDesc);
		editor.commit();
	}

	public String getLoanSdRate() {
		return prefs.getString("key_loan_sd_rate", "");
	}

	public void setLoanSdRate(String loanSdRate) {
		editor.putString("key_loan_sd_rate", loanSdRate);
		editor.commit();
	}

	public String getLoanGjjRate() {
		return prefs.getString("key_loan_gjj_rate", "");
	}

	public void setLoanGjjRate(String loanGjjRate) {
		editor.putString("key_loan_gjj_rate", loanGjjRate);
		editor.commit();
	}

	public String getLoanRecordDebx() {
		return prefs.getString("key_loan_record_debx", "");
	}

	public void setLoanRecordDebx(String record) {
		editor.putString("key_loan_record_debx", record);
		editor.commit();
	}

	public String getLoanRecordDebj() {
		return prefs.getString("key_loan_record_debj", "");
	}

	public void setLoanRecordDebj(String record) {
		editor.putString("key_loan_record_debj", record);
		editor.commit();
	}

	public void setCreditInfoStatus(int status) {
		editor.putInt("credit_info_status", status).commit();
	}

	public void setCreditInfoResetMsg(String status) {
		editor.putString("credit_info_reset_msg", status).commit();
	}

	public String getCreditInfoResetMsg() {
		return prefs.getString("credit_info_reset_msg", "");
	}

	public void clearCreditInfoResetMsg() {
		editor.remove("credit_info_reset_msg").commit();
	}

	/**
	 * Stores the username and always deletes any stored password. The phone is overwritten only
	 * when a non-empty one is given, so an empty or null phone keeps the previous value.
	 */
	public void saveCreditInfo(String username, String pwd, String phone) {
		editor.putString("credit_info_username", username).commit();
		editor.remove("credit_info_pwd").commit(); // 密码不保存在本地
		if (!TextUtils.isEmpty(phone)) {
			editor.putString("credit_info_phone", phone).commit();
		}
	}

	/**
	 * Builds a new map with the keys username, pwd and phone, each defaulting to an empty string.
	 * Because saveCreditInfo removes credit_info_pwd, pwd is empty right after a saveCreditInfo
	 * call.
	 */
	public Map<String, String> getCreditInfo() {
		String username = prefs.getString("credit_info_username", "");
		String pwd = prefs.getString("credit_info_pwd", "");
		String phone = prefs.getString("credit_info_phone", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("pwd", pwd);
		params.put("phone", phone);
		return params;
	}

	/**
	 * Returns 0 when no status was ever set.
	 */
	public int getCreditInfoStatus() {
		return prefs.getInt("credit_info_status", 0);
	}

	public void setWuxianCity(String name) {
		editor.putString("wuxian_city", name);
		editor.commit();
	}

	/**
	 * Defaults to a fixed city name when none was saved; getTaxCity uses the same default.
	 */
	public String getWuxianCity() {
		return prefs.getString("wuxian_city", "北京");
	}

	/**
	 * An empty rate is ignored, so the last saved rate stays. A null rate throws
	 * NullPointerException at equals.
	 */
	public void setWuxianRate(String rate) {
		if (!rate.equals("")) {
			editor.putString("wuxian_rate", rate);
			editor.commit();
		}
	}

	public String getWuxianRate() {
		return prefs.getString("wuxian_rate", "");
	}

	public void setWuxianCustomRate(String rate) {
		editor.putString("wuxian_custom_rate", rate);
		editor.commit();
	}

	public String getWuxianCustomRate() {
		return prefs.getString("wuxian_custom_rate", "");
	}

	public void setWuxianRateVersion(String rateversion) {
		editor.putString("wuxian_rate_version", rateversion);
		editor.commit();
	}

	/**
	 * Defaults to "-1" rather than an empty string when no version was saved.
	 */
	public String getWuxianRateVersion() {
		return prefs.getString("wuxian_rate_version", "-1");
	}

	public void setHousePerpayRate(String rate) {
		editor.putString("house_perpay_rate", rate);
		editor.commit();
	}

	public String getHousePerpayRate() {
		return prefs.getString("house_perpay_rate", "");
	}

	public void setTaxCity(String name) {
		editor.putString("tax_city", name);
		editor.commit();
	}

	public String getTaxCity() {
		return prefs.getString("tax_city", "北京");
	}


	public String getLoginUrl() {
		return getBaseUrl() + "/user/login.go";
	}

	public String getRegisterUrl() {
		return getBaseUrl() + "/user/register.go";
	}

	public String getRegisterCheckUrl() {
		return getBaseUrl() + "/user/registerchk.go";
	}

	public String getResetPwdUrl() {
		return getBaseUrl() + "/user/resetPwdNotLogin.go";
	}

	public String getCreditAgreementUrl() {
		return getBaseUrl() + "/5/zxxy.html";
	}

	public String getZxVerifyCodeUrl() {
		return getBaseUrl() + "/credit/zxVerifyCode.go";
	}

	public String getZxCheckIdentityUrl() {
		return getBaseUrl() + "/credit/zxCheckIdentity.go";
	}

	public String getZxCheckRegUsedUrl() {
		return getBaseUrl() + "/credit/zxCheckRegLoginnameHasUsed.go";
	}

	public String getZxGetActivateCodeUrl() {
		return getBaseUrl() + "/credit/zxGetAcvitaveCode.go";
	}

	public String getZxGetResetActivateCodeUrl() {
		return getBaseUrl() + "/credit/zxGetResetAcvitaveCode.go";
	}

	public String getZxRegisteredUrl() {
		return getBaseUrl() + "/credit/zxRegistered.go";
	}

	public String getZxLoginUrl() {
		return getBaseUrl() + "/credit/zxLogin.go";
	}

	public String getZxGetQuestionsUrl() {
		return getBaseUrl() + "/credit/zxGetQuestions.go";
	}

	public String getZxGetResetQuestionsUrl() {
		return getBaseUrl() + "/credit/zxGetResetQuestions.go";
	}

	public String getZxApplyReportUrl() {
		return getBaseUrl() + "/credit/zxApplyReport.go";
	}

	public String getZxApplyResetPwdUrl() {
		return getBaseUrl() + "/credit/zxApplyResetPwd.go";
	}

	public String getZxViewReportUrl() {
		return getBaseUrl() + "/credit/zxViewReport.go";
	}

	public String getCreditReferenceUrl() {
		return getBaseUrl() + "/credit/queryUserCreditreFerence.go";
	}

	public String getZxGoToResetPwdUrl() {
		return getBaseUrl() + "/credit/zxGoToResetPwd.go";
	}

	public String getModifyUserInfoUrl() {
		return getBaseUrl() + "/user/modifyUserInfo.go";
	}

	public String getChgNickNameUrl() {
		return getBaseUrl() + "/user/chgNickName.go";
	}

	public String getQueryUserAccountUrl() {
		return getBaseUrl() + "/user/queryUserAccount.go";
	}

	public String getToolArticleUrl() {
		return getBaseUrl() + "/credit/tool_article.go";
	}

	public String getQualitySpreadUrl() {
		return getBaseUrl() + "/credit/qualitySpread.go";
	}

	public String getCalculateUrl() {
		return getBaseUrl() + "/credit/calculate.go";
	}

	public String getHouseLoanRateUrl() {
		return getBaseUrl() + "/credit/houseloanrate.go";
	}


	public String getFinProListUrl() {
		return getBaseUrl() + "/credit/getFinProList.go";
	}

	public String getEditFinProUrl() {
		return getBaseUrl() + "/credit/editFinPro.go";
	}
}
