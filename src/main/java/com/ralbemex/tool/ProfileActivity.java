/*
 * Lets a logged-in user view and change their profile: avatar, nickname and password, plus logging
 * out. Displayed values are read from the UserPreferences singleton rather than from the intent.
 * Changing the avatar is a chain of activity results keyed by request code. Camera (1) or gallery
 * (2) output goes to cropImage, which returns with code 3; code 3 uploads the cropped file and
 * shows it. Code 4 comes back from the nickname editor and rereads the nickname. The camera, crop
 * and upload steps share fixed file names in getAvatarDir, so they must run in that order against
 * the same directory. The listener and callback objects created here are given this activity, and
 * the package-private final methods are reachable from such same-package classes.
 */
package com.ralbemex.tool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.common.UserPreferences;
import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;
import com.ralbemex.net.http.request.RequestBuilder;
import com.ralbemex.ui.PopDialog;
import com.ralbemex.ui.RoundImageView;

import java.io.File;
import java.util.HashMap;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {


    private View avatarLayout;
    private View nicknameLayout;
    private View changePasswordLayout;
    private RoundImageView avatarImage;
    private TextView nicknameText;
    /**
     * Copies of the preference values, filled in loadProfile.
     */
    String nickName, avatarUrl;

    /**
     * Created on the first upload and reused for later ones.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt on every failure so each dialog shows its own message.
     */
    PopDialog errorDialog;
    /**
     * Built on the first avatar tap and reused afterwards.
     */
    Dialog pickDialog;
    /**
     * Records that onDestroy has run; it is package-visible, so same-package code holding this
     * activity can read it.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        findViewById(R.id.header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText("个人设置");
        avatarLayout = findViewById(R.id.avatarlayout);
        nicknameLayout = findViewById(R.id.nicknamelayout);
        changePasswordLayout = findViewById(R.id.changepasswordlayout);

        avatarImage = (RoundImageView) findViewById(R.id.avatarimage);
        nicknameText = (TextView) findViewById(R.id.nickname);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        String userName = UserPreferences.getInstance(this).getUserName();
        String phonenumber = UserPreferences.getInstance(this).getUserPhone();
        // Layout text is replaced only by non-empty values, so an empty preference leaves whatever
        // the layout already shows.
        if (!TextUtils.isEmpty(userName)) {
            ((TextView) findViewById(R.id.username)).setText(userName);
        }
        if (!TextUtils.isEmpty(phonenumber)) {
            ((TextView) findViewById(R.id.userphone)).setText(phonenumber);
        }
        // loadProfile only checks the intent for null; all shown values come from preferences.
        loadProfile(getIntent());
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void loadProfile(Intent intent) {
        if (intent != null) {
            nickName = UserPreferences.getInstance(this).getNickName();
            avatarUrl = UserPreferences.getInstance(this).getUserPhoto();
            nicknameText.setText(nickName);
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarImage.setTag(avatarUrl);
                Utils.loadImage(avatarImage, avatarUrl, R.mipmap.default_avatar, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照获取
                    // When the camera was given EXTRA_OUTPUT it commonly returns no data Uri, so
                    // the photo is looked up in avatar_picture.jpg, the name takePicture passed.
                    if (data == null || data.getData() == null) {
                        File uploadFile = new File(getAvatarDir(), "avatar_picture.jpg");
                        if (uploadFile.exists()) {
                            Uri uri = Uri.fromFile(uploadFile);
                            if (uri != null) {
                                // The crop writes a 200x200 square to avatar.jpg and returns with
                                // code 3.
                                cropImage(uri, Uri.fromFile(new File(getAvatarDir(), "avatar.jpg")), 200, 200, 3);
                            } else {
                                showToast("获取图片失败");
                            }
                        } else {
                            showToast("获取图片失败");
                        }
                    } else {
                        // Some camera apps return a content Uri instead; it is cropped the same
                        // way.
                        Uri uri = data.getData();
                        if (uri != null) {
                            cropImage(uri, Uri.fromFile(new File(getAvatarDir(), "avatar.jpg")), 200, 200, 3);
                        } else {
                            showToast("获取图片失败");
                        }
                    }
                    break;
                case 2://从图库获取
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImage(uri, Uri.fromFile(new File(getAvatarDir(), "avatar.jpg")), 200, 200, 3);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;
                case 3://裁剪完毕，上传头像
                    File imgFile = new File(getAvatarDir(), "avatar.jpg");
                    if (imgFile.exists()) {
                        // The upload reads avatar.jpg itself, so it can start before the bitmap is
                        // decoded for display.
                        uploadAvatar();
                        Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        avatarImage.setImageBitmap(bm);
                    } else {
                        showToast("获取图片失败");
                    }
                    break;
                case 4:
                    // The new name is read from preferences, not from the result intent; an empty
                    // value keeps the old text.
                    String newNickName = UserPreferences.getInstance(this).getNickName();
                    if (!TextUtils.isEmpty(newNickName)) {
                        nicknameText.setText(newNickName);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Checking resolveActivity first avoids launching an intent no installed app can handle.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        } else {
            showToast("无法打开图库");
        }
    }

    final void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Must match the file name that onActivityResult code 1 looks for.
        File file = new File(getAvatarDir(), "avatar_picture.jpg");
        if (file != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        } else {
            showToast("无法打开相机应用");
        }
    }

    /**
     * 裁剪图片
     * @param inputPath  输入路径
     * @param outputPath 输出路径
     * @param width      目标宽度
     * @param height     目标高度
     * @param code       请求code
     */
    private void cropImage(Uri inputPath, Uri outputPath, int width, int height, int code) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputPath, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 with equal output sides forces a square crop; every caller here asks for
        // 200x200.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath);
        // With return-data false the crop is written to EXTRA_OUTPUT rather than returned as a
        // bitmap, which is why code 3 reads the file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, code);
    }

    private File getAvatarDir() {
        File dir = null;
        // Yields the public DCIM directory when storage is mounted on API 8 or newer, a created
        // app directory on older versions, and null when storage is not mounted.
        String state = Environment.getExternalStorageState();
        // SD卡挂载成功
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            } else {
                dir = new File(Environment.getExternalStorageDirectory()
                        + "/data/com.caiyi.lottery/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        // A null result still works in new File(dir, name), which then uses the bare file name.
        return dir;
    }

    final void uploadAvatar() {
        // Without a network only a toast appears; no progress dialog is shown and nothing is sent.
        if (!Utils.isNetworkAvailable(this)) {
            showToastResId(R.string.network_not_connected);
            return;
        }
        String url = UserPreferences.getInstance(this).getBaseUrl() + "/user/uploadIcon.go";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appVersion", "" + Utils.getVersionCode(this));
        map.put("source", UserPreferences.getInstance(this).getSourceId());
        // Token and app id come from the stored login, so the upload needs an existing session.
        map.put("accessToken", UserPreferences.getInstance(this).getAtlToken());
        map.put("appId", UserPreferences.getInstance(this).getAtlAppId());
        map.put("mtype", "1");
        // The cropped file goes up as the multipart part named upfile.
        Pair<String, File> filePair = new Pair<String, File>("upfile", new File(getAvatarDir(), "avatar.jpg"));
        RequestBuilder builder = new RequestBuilder();
        // The upload runs asynchronously; its outcome is reported to ProfileCallback, which is
        // given this activity.
        builder.url(url).params(map).addFile(filePair).upload(new ProfileCallback(this));
        if (progressDialog == null) {
            progressDialog = Utils.showLoadingDialog(this);
            // Cancelable, so the user can dismiss it while the request is still running.
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    final void dismissProgress() {
        // Can be called even if no upload was ever started.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void showUploadError(String msg) {
        // 每次失败的信息不同，重新生成
        errorDialog = new PopDialog.PopDialogBuilder(this)
                    .setTitle("温馨提示")
                    .setMessage("头像上传失败:" + msg)
                    .setPositiveButton("重新上传", new ProfileLogoutListener(this))
                    .setNegativeButton("取消", new ProfileDismissListener(this))
                    .create();
        errorDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.avatarlayout:
                showPickDialog();
                break;
            case R.id.nicknamelayout:
                Intent intent = new Intent();
                intent.setClass(this, ChangeNickNameActivity.class);
                // Request code 4 makes onActivityResult reread the nickname on return.
                startActivityForResult(intent, 4);
                break;
            case R.id.changepasswordlayout:
                Intent intent_psw = new Intent();
                intent_psw.setClass(this, ChangePasswordActivity.class);
                startActivity(intent_psw);
                break;
            case R.id.logout_btn:
                // Login data is cleared and the screen closes at once, with no confirmation.
                UserPreferences.getInstance(this).clearLogin();
                finish();
                break;
            default:
                break;
        }
    }

    private void showPickDialog() {
        if (pickDialog == null) {
            pickDialog = new Dialog(this, R.style.takepicturedialog);
            // Bottom gravity plus full width, set after setContentView, makes the dialog span the
            // screen bottom.
            pickDialog.getWindow().setGravity(Gravity.BOTTOM);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pick_picture, null);
            pickDialog.setContentView(view);
            pickDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pickDialog.setCanceledOnTouchOutside(true);
            TextView takePictureText = (TextView) view.findViewById(R.id.takepicture);
            TextView selectPictureText = (TextView) view.findViewById(R.id.selectpicture);
            TextView cancelText = (TextView) view.findViewById(R.id.cancel);
            // Each row gets a listener object holding this activity: takepicture uses
            // ProfileCancelClickListener, selectpicture ProfileRetryClickListener and cancel
            // ProfileDismissClickListener.
            takePictureText.setOnClickListener(new ProfileCancelClickListener(this));
            selectPictureText.setOnClickListener(new ProfileRetryClickListener(this));
            cancelText.setOnClickListener(new ProfileDismissClickListener(this));
        }
        pickDialog.show();
    }

}
