/*
 * Follows the profile flow from the mine tab under Robolectric. Tapping user_layout starts
 * UserInfoActivity with the user as a Serializable "user" extra, and the test builds that activity
 * from the caught Intent. The nickname edit, the score logs link and the avatar upload are driven
 * from there. Screens started by taps are not run by Robolectric, so each started Intent is caught
 * with Steps.started and built by hand. The test pauses and resumes earlier screens to read their
 * changes back, and feeds avatar picks back as a PNG file through receiveResult.
 */
package com.renlevan.cloudgame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.mine.NickNameActivity;
import com.renlevan.cloudgame.activity.mine.ScoreLogsActivity;
import com.renlevan.cloudgame.activity.mine.UserInfoActivity;
import com.renlevan.cloudgame.bean.UserInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: user info from the 我的 tab: profile, nickname, score logs link, avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
        // Storage permissions are granted for every test, so the avatar flow is not stopped by a
        // permission check.
        shadowOf(Steps.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Taps the profile row again and returns the user that the mine tab passes on, which shows
     * what the tab holds after its reload.
     */
    private static UserInfoData.UserDTO openedUser(MainActivity main) {
        main.findViewById(R.id.user_layout).performClick();
        return (UserInfoData.UserDTO) Steps.started(UserInfoActivity.class).getSerializableExtra("user");
    }

    @Test
    public void profileNicknameScoreAndAvatar() throws Exception {
        Steps.login(server.tokenOf("13800138000"));
        // mineTab returns once the tab shows 云玩家, the seeded account's nickname.
        ActivityController<MainActivity> mine = Steps.mineTab("云玩家");
        mine.get().findViewById(R.id.user_layout).performClick();
        Intent open = Steps.started(UserInfoActivity.class);
        // Kept so that, after the upload, the test can show the mine tab got a different picture.
        String oldPic = ((UserInfoData.UserDTO) open.getSerializableExtra("user")).getPic();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class, open).setup();
        UserInfoActivity info = c.get();
        assertEquals("云玩家", Steps.text(info.findViewById(R.id.tv_nikename)));
        // The phone number is shown with its middle four digits masked: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", Steps.text(info.findViewById(R.id.tv_phone)));
        assertEquals("100", Steps.text(info.findViewById(R.id.tv_score)));

        info.findViewById(R.id.rl_namen).performClick();
        // NickNameActivity is built from the Intent the tap started, so it gets the same extras
        // the app passes.
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, Steps.started(NickNameActivity.class)).setup().get();
        EditText name = nick.findViewById(R.id.et_name);
        assertEquals("云玩家", name.getText().toString());
        name.setText("小云");
        nick.findViewById(R.id.btn_save).performClick();
        assertTrue(Backend.await(nick::isFinishing));
        // The profile screen shows the saved nickname only after it is paused and resumed; the
        // await allows time for the reload.
        c.pause().resume();
        assertTrue(Backend.await(() -> "小云".equals(Steps.text(info.findViewById(R.id.tv_nikename)))));

        info.findViewById(R.id.rl_score).performClick();
        assertNotNull(Steps.started(ScoreLogsActivity.class));

        pickAvatar(info);
        // A successful upload finishes the profile screen.
        assertTrue(Backend.await(info::isFinishing));

        mine.pause().resume();
        assertTrue(Backend.await(() -> "小云".equals(Steps.text(mine.get().findViewById(R.id.user_name)))));
        assertNotEquals(oldPic, openedUser(mine.get()).getPic());
    }

    @Test
    public void failedAvatarUploadIsShownAndDropsItsFile() throws Exception {
        Steps.login(server.tokenOf("13800138000"));
        // Only the avatar upload request fails; the profile screen is built directly with an empty
        // UserDTO, so no mine tab is needed.
        Backend.failRequests("/update_avatar");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(Steps.app(),
                UserInfoActivity.class).putExtra("user", new UserInfoData.UserDTO())).setup().get();
        pickAvatar(info);
        assertTrue(Backend.toastIs("上传失败，请重试！"));
        assertFalse(info.isFinishing());
        // After the failure the cache dir holds no .jpg, so the file made for the upload is gone;
        // picked.png does not match the filter.
        assertEquals(0, info.getCacheDir().listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }

    /** Taps the avatar row and hands back a picked PNG from the system picker. */
    private static void pickAvatar(UserInfoActivity info) throws Exception {
        info.findViewById(R.id.rl_userimg).performClick();
        Intent pick = Steps.started(i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        assertEquals("image/*", pick.getType());
        File png = new File(info.getCacheDir(), "picked.png");
        // A blank 48×48 RGB image written with ImageIO on the JVM gives the picker result a real
        // PNG file to decode.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        // Returns the file as the result of the ACTION_GET_CONTENT intent, as the system picker
        // would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
