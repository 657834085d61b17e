/*
 * Shows the logged-in user's nickname and avatar and lets the user change the avatar, open the
 * nickname editor or log out. A new avatar comes from the camera, written into tempFile, or from
 * the gallery. onActivityResult turns either result into a bitmap, and saveAndUpdateUI writes it
 * to a file and uploads it as request type 1. Logout is sent as request type 2, and onSuccess
 * handles both replies. onResume reads the user info from LocalParameter again, so a nickname
 * changed in NickNameActivity shows on return.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.base.library.iosdialog.ActionSheetDialog;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.pojo.UserInfo;
import com.beltevan.ijiaolian_client.tools.ImgUtils;
import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.PathConfig;

import java.io.File;
import java.io.IOException;

public class UserInfoActivity extends XueCheBaseActivity implements IHttpCallSuccessed {
    /**
     * These fields are not private because the view binder assigns them directly on the activity.
     */
    @Bind(R.id.tv_my_nick_name)
    TextView mTvMyNickName;
    @Bind(R.id.btn_exit_login)
    Button mBtnExitLogin;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.v_update_nick_name)
    LinearLayout mVUpdateNickName;
    /**
     * 调用系统相机的请求码
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    /**
     * 调用相册的请求码
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * 通过相机或相册获取的头像文件
     */
    private File tempFile;
    /**
     * The file that the upload reads, named by the current time under SAVE_FILE_PATH.
     */
    private String path;
    /**
     * Kept until the upload succeeds, then shown in rounded form.
     */
    private Bitmap tempPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView, because the bound views are looked up in the current layout.
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.user_info);
        // The camera's file outlives this screen when the system recreates it for the result.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @OnClick({R.id.iv_photo, R.id.v_update_nick_name, R.id.btn_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                //拍照还是从相册获取
                new ActionSheetDialog(this).builder()
                        .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getImageFromCamera();
                                    }
                                })
                        .addSheetItem(getString(R.string.choose_from_ablum), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getImageFromAlbum();
                                    }
                                })
                        .show();
                break;
            case R.id.v_update_nick_name:
                //跳转到修改昵称界面
                Intent intent = new Intent(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit_login:
                //退出用户登录
                new AlertDialog(this).builder().setTitle(getString(R.string.tip))
                        .setMsg(getString(R.string.tip_exit_info)).setPositiveButton("", new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        HttpService.get().
                                loginOut(LocalParameter.get().getUserInfo().getAccount(), UserInfoActivity.this, 2);
                    }
                }).setNegativeButton("", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                }).show();
                break;
        }
    }

    /**
     * 使用系统照相机拍摄图片
     */
    protected void getImageFromCamera() {
        // The camera opens only when external storage is mounted. Otherwise a toast is shown and
        // nothing is captured.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The timestamp gives each capture its own file. The camera writes the full picture
            // there through EXTRA_OUTPUT.
            tempFile = new File(PathConfig.TEMP_FILE_PATH + System.currentTimeMillis() + ".jpg");
            Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

            startActivityForResult(picIntent, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            ToastUtil.showShortToast(this, R.string.sd_card_not);
        }
    }

    /**
     * 从系统相册读取照片
     */
    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 拍摄照片或选择照片完毕后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In the gallery branch, resultCode is not checked. The code proceeds only when an intent
        // came back with the result.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            //相册
            if (data != null) {
                ContentResolver resolver = getContentResolver();
                //获得图片的uri
                Uri originalUri = data.getData();
                try {
                    //将图片内容读取为Bitmap
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    if (photo != null) {
                        saveAndUpdateUI(photo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            //相机
            if (tempFile != null) {
                // File.length() is 0 for a missing or empty file, so a capture that wrote nothing
                // produces no upload.
                if (tempFile.length() > 0) {
                    // The EXIF rotation is read from the original file, then the scaled bitmap is
                    // rotated by that angle so it shows upright.
                    int degree = ToolUtils.readPictureDegree(tempFile.getAbsolutePath());
                    Bitmap bmap = ToolUtils.getSmallBitmap(tempFile.getAbsolutePath());//角度变了
                    bmap = ToolUtils.rotaingImageView(degree, bmap);

                    saveAndUpdateUI(bmap);
                }
            }
        }
    }

    private void saveAndUpdateUI(Bitmap photo) {
        tempPhoto = photo;
        // A separate timestamped copy is saved and uploaded under the form name "header_img" with
        // type 1, which onSuccess handles.
        path = PathConfig.SAVE_FILE_PATH + System.currentTimeMillis() + ".jpg";
        ToolUtils.saveBitmap2file(photo, path);
        showDialog();
        HttpService.get().uploadImg("header_img", path, this, 1);
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1://头像上传成功
                // The reply is parsed as a JSON object. The returned URL is stored in the saved
                // user info only when "img_url" is present, while the toast and the image update
                // happen either way.
                String headImg = JSON.parseObject(data).getString("img_url");
                if (headImg != null) {
                    UserInfo ui = LocalParameter.get().getUserInfo();
                    ui.setHeader_img(headImg);
                    LocalParameter.get().saveUserInfo(ui);
                }
                ToastUtil.showShortToast(this, R.string.tip_upload_head_img_success);
                // Shows the local bitmap, made round, rather than loading the returned URL.
                mIvPhoto.setImageBitmap(ToolUtils.toRoundBitmap(tempPhoto));
                break;
            case 2://退出成功
                ToastUtil.showShortToast(this, R.string.exit_success);
                // After appExit(true), MainActivity and then LoginActivity are started, with the
                // login screen started last.
                App.getInstance().appExit(true);
                Intent intent = new Intent(App.getInstance().getApplicationContext(), MainActivity.class);
                startActivity(intent);
                Intent intent1 = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failure only dismisses the progress dialog and shows no message.
        stopDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViewInfo();
    }

    private void initViewInfo() {
        //显示用户的昵称和头像信息
        UserInfo userInfo = LocalParameter.get().getUserInfo();
        mTvMyNickName.setText(userInfo.getNickname());
        // The stored header_img goes through PathConfig.addBaseImgPath before display, so a URL
        // saved in onSuccess shows on the next resume.
        ImgUtils.get().displayHeadImg(mIvPhoto, PathConfig.addBaseImgPath(userInfo.getHeader_img()));
    }


}
