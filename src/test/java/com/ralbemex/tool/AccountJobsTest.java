package com.ralbemex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.ui.PopDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** 账号任务：注册、找回密码、登录、个人设置、改昵称、改密码 */
public class AccountJobsTest extends AppTestBase {

    UserPreferences prefs() {
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    LoginActivity login(String phone, String pwd) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, pwd);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.login_register);
        PhoneNumberActivity phoneStep = next(PhoneNumberActivity.class);
        assertEquals("注册", text(phoneStep, R.id.header_title));
        click(phoneStep, R.id.nextbtn);
        waitForToast("请输入手机号码");
        type(phoneStep, R.id.phonenumberinput, "13911112222");
        click(phoneStep, R.id.nextbtn);
        VerificationCodeActivity codeStep = next(VerificationCodeActivity.class);
        String code = server.sentCodes.get("register:13911112222");
        assertNotNull("服务器没有发出验证码", code);

        click(codeStep, R.id.finish);
        waitForToast("请输入验证码");
        type(codeStep, R.id.codeinput, code.equals("000000") ? "111111" : "000000");
        type(codeStep, R.id.passwordinput, "secret1");
        click(codeStep, R.id.finish);
        waitForToast("出问题啦:验证码错误");
        type(codeStep, R.id.codeinput, code);
        click(codeStep, R.id.finish);
        waitFor(codeStep::isFinishing);
        assertTrue(prefs().isLogin());
        assertFalse(prefs().getAtlToken().isEmpty());
        assertTrue("注册成功后登录页与手机号页关闭", login.isFinishing() && phoneStep.isFinishing());
    }

    @Test
    public void resendCountsDownOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class);
        intent.putExtra("KEY_PHONENUMBER", "13922223333");
        VerificationCodeActivity codeStep = start(VerificationCodeActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(codeStep, R.id.redo));
        click(codeStep, R.id.redo);
        waitFor(() -> server.sentCodes.containsKey("register:13922223333"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("50s", text(codeStep, R.id.redo));
    }

    @Test
    public void forgottenPasswordThenLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.login_forget);
        PhoneNumberActivity phoneStep = next(PhoneNumberActivity.class);
        assertEquals("忘记密码", text(phoneStep, R.id.header_title));
        type(phoneStep, R.id.phonenumberinput, "13800138001");
        click(phoneStep, R.id.nextbtn);
        VerificationCodeActivity codeStep = next(VerificationCodeActivity.class);
        type(codeStep, R.id.codeinput, server.sentCodes.get("reset:13800138001"));
        type(codeStep, R.id.passwordinput, "newpass9");
        click(codeStep, R.id.finish);
        LoginActivity again = next(LoginActivity.class);
        assertEquals("13800138001", text(again, R.id.login_phone));

        type(again, R.id.login_password, "abc123");
        click(again, R.id.login_btn);
        waitForToast("登录失败:用户名或密码错误");
        assertFalse(prefs().isLogin());
        type(again, R.id.login_password, "newpass9");
        click(again, R.id.login_btn);
        waitForToast("登录成功");
        assertTrue(prefs().isLogin());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginNeedsBothFields() throws Exception {
        login("", "x");
        waitForToast("请输入手机号码");
        login("13800138000", "");
        waitForToast("请输入密码");
    }

    @Test
    public void profileAvatarNicknameAndLogout() throws Exception {
        login("13800138000", "abc123");
        waitFor(() -> prefs().isLogin());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProfileActivity profile = start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));

        // 从相册选图，裁剪，上传
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick.setType("image/*"), gallery);
        click(profile, R.id.avatarlayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectpicture).performClick();
        Intent pickSent = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pickSent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File avatar = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "avatar.jpg");
        avatar.getParentFile().mkdirs();
        Files.write(avatar.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("修改头像成功");
        assertEquals(5, server.accounts.iconOf("13800138000").length);

        // 相机写好照片后返回不带地址的结果，照样去裁剪
        File photo = new File(avatar.getParentFile(), "avatar_picture.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        profile.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(Uri.fromFile(photo), shadowOf(profile).getNextStartedActivityForResult().intent.getData());

        // 两次失败，各显示自己的原因
        Files.write(avatar.toPath(), new byte[0]);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !popMessage().isEmpty());
        assertEquals("头像上传失败:没有收到图片", popMessage());
        prefs().saveToken("expired", prefs().getAtlAppId());
        Files.write(avatar.toPath(), new byte[]{1});
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> popMessage().endsWith("请先登录"));
        assertEquals("头像上传失败:请先登录", popMessage());

        click(profile, R.id.logout_btn);
        assertFalse(prefs().isLogin());
    }

    static String popMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PopDialog ? ((TextView) dialog.findViewById(R.id.pop_content)).getText().toString() : "";
    }

    @Test
    public void changeNicknameFromProfile() throws Exception {
        login("13800138000", "abc123");
        waitFor(() -> prefs().isLogin());
        ProfileActivity profile = start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        click(profile, R.id.nicknamelayout);
        Intent sent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangeNickNameActivity change = start(ChangeNickNameActivity.class, sent);
        type(change, R.id.nickname_input, "鹿鹿");
        click(change, R.id.nickname_save);
        waitForToast("设置成功");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        shadowOf(profile).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("鹿鹿", text(profile, R.id.nickname));
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        login("13800138002", "abc123");
        waitFor(() -> prefs().isLogin());
        ChangePasswordActivity change = start(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        type(change, R.id.old_password_input, "wrong1");
        type(change, R.id.new_password_input, "abc123");
        click(change, R.id.password_save);
        waitForToast("修改失败:原密码错误");
        type(change, R.id.old_password_input, "abc123");
        click(change, R.id.password_save);
        waitForToast("修改成功,请重新登录");
        assertFalse(prefs().isLogin());
        next(LoginActivity.class);
    }
}
