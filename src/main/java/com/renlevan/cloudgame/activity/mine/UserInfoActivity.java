/*
 * Profile screen: shows the phone mask, nickname, score and avatar of the user passed to
 * openActivity, then refreshes them from the server on every resume. Tapping the avatar row picks
 * an image after storage permission is held. The image is rotated by its stored orientation,
 * shown, compressed to a file and uploaded. The file is deleted when the upload ends either way,
 * and any upload response shows the server's message and closes the screen. The nickname and score
 * rows open their own screens.
 */
package com.renlevan.cloudgame.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UserInfoData;
import com.renlevan.cloudgame.util.FileUtil;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.UriTofilePath;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.barImage)
    ImageView barImage;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.bar_more)
    TextView barMore;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.bar)
    RelativeLayout bar;

    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_nikename)
    ImageView ivNikename;
    @BindView(R.id.tv_nikename)
    TextView tvNikename;
    @BindView(R.id.rl_namen)
    RelativeLayout rlNamen;

    @BindView(R.id.iv_score)
    ImageView ivScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_userimg)
    RelativeLayout rlUserimg;
    /**
     * Starts as the intent's user and is replaced by each successful refresh; a failed upload
     * reloads the avatar from it.
     */
    private UserInfoData.UserDTO user;
    /**
     * Request code matched in onActivityResult to recognise the photo picker's result.
     */
    private static final int PIC_CODE = 0x24;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_userimg_go)
    ImageView ivUserimgGo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // The "user" extra set by openActivity must be present, because initView dereferences it
        // at once.
        user = (UserInfoData.UserDTO) getIntent().getSerializableExtra("user");
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so values refresh when returning from the
        // nickname or score screens.
        getData();
        super.onResume();
    }

    private void getData() {
        HttpUtils.getUserInfo(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                Result<UserInfoData> result = JsonUtil.fromJsonObject(response, UserInfoData.class);
                // A non-zero errcode also keeps the current values and user.
                if (result.getErrcode() == 0) {
                    user = result.getData().getUser();
                    tvPhone.setText(user.getMobileMask());
                    tvNikename.setText(user.getNickname());
                    // Prefixing an empty string makes the score text; an int passed straight to
                    // setText would be read as a string resource id.
                    tvScore.setText("" + user.getScore());
                    GlideUtils.loadImageView(UserInfoActivity.this, user.getPic(), userImg);
                }
            }
        });
    }

    private void initView() {
        barTitle.setText("用户信息");
        tvPhone.setText(user.getMobileMask());
        tvNikename.setText(user.getNickname());
        tvScore.setText("" + user.getScore());
        GlideUtils.loadImageView(this, user.getPic(), userImg);

    }

    public static void openActivity(Activity activity, UserInfoData.UserDTO user) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @OnClick({R.id.back_btn, R.id.rl_userimg, R.id.rl_namen, R.id.rl_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rl_userimg:
                if (checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    // The picker's result returns to onActivityResult under PIC_CODE.
                    selectPhoto(this, 1, PIC_CODE);
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
                break;
            case R.id.rl_namen:
                NickNameActivity.openActivity(this, user.getNickname());
                break;
            case R.id.rl_score:
                ScoreLogsActivity.openActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIC_CODE) {
            if (resultCode == RESULT_OK) {
                List<Uri> uris = Matisse.obtainResult(data);
                // Only the first chosen Uri is used; it is turned into a file path so ImageUtils
                // can read its rotation and decode it.
                String path = UriTofilePath.getPath(this, uris.get(0));
                int pictureDegree = ImageUtils.getRotateDegree(path);
                Bitmap bitmap = ImageUtils.getBitmap(path);
                // Rotating by the stored degree, about pivot 0,0, makes the preview upright as
                // taken.
                Bitmap reviseBitmap = ImageUtils.rotate(bitmap, pictureDegree, 0,
                        0);
                // The preview shows before the upload finishes; a failed upload restores the
                // stored avatar.
                userImg.setImageBitmap(reviseBitmap);
                // If decoding failed and the bitmap is null, nothing is uploaded.
                if (reviseBitmap != null)
                    setUserimg(FileUtil.compressImage(reviseBitmap));
            }
        }
    }

    private void setUserimg(File file) {
        HttpUtils.setUserImg(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The unsaved preview goes back to the stored avatar.
                FileUtil.deleteByPath(file.getAbsolutePath());
                ToastUtils.showLong("上传失败，请重试！");
                GlideUtils.loadImageView(UserInfoActivity.this, user.getPic(), userImg);
            }

            @Override
            public void onResponse(String response, int i) {
                // The message is shown whatever the server's result, and the screen then closes.
                EmptyData emptyData = JsonUtil.getEmptyData(response);
                // The compressed file is deleted once the request has ended.
                FileUtil.deleteByPath(file.getAbsolutePath());
                ToastUtils.showLong(emptyData.getMsg());
                finish();
                
            }
        });
    }

}
