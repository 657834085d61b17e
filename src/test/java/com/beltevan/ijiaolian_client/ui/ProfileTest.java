/*
 * Drives the profile area end to end, and every test starts from openMyTab, which logs in through
 * LoginActivity and sets the main and tab fields. From the tab the tests reach UserInfoActivity,
 * NickNameActivity, SendBackActivity and the other rows. Each change is followed through to the
 * tab, the saved LocalParameter user and the test server's records. Photos come from real PNG or
 * JPEG files whose uris are handed back as activity results. RealMedia lets the framework decode
 * those files, and MediaScan answers the media provider's call for camera shots.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.PathConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

/**
 * Applies RealMedia to every test in this class.
 */
@Config(shadows = ProfileTest.RealMedia.class)
public class ProfileTest extends AppTestBase {
    /**
     * Set by openMyTab and reused by the helpers; results for screens started from the tab are
     * delivered back to it by hand.
     */
    private MainActivity main;
    /**
     * The view at index 1 of frame_content once login has been handled; all tab lookups go through
     * it.
     */
    private View tab;

    /** Robolectric's MediaStore gives a blank 100x100 bitmap: let the framework decode the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        /**
         * Forwards to the framework's static method through the reflector below, so the shadowed
         * answer is skipped.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            return reflector(Media.class).getBitmap(cr, uri);
        }

        /**
         * Direct makes the call reach the framework's own code; without it the call would come
         * back into this shadow and recurse.
         */
        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static @Direct Bitmap getBitmap(ContentResolver cr, Uri uri);
        }
    }

    /** The host's media provider: asked to scan the camera's output file, it answers the file's own uri. */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Only call does anything here: it turns its path argument into a file uri and returns
            // it under EXTRA_STREAM, so the caller gets back a uri for the very file it named.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * The remaining operations are inert: no rows, no type and no changes.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the "my" tab, logging in through LoginActivity on the way. */
    private void openMyTab() {
        // A fresh MainActivity with no intent; the my tab needs a login, so the click starts
        // LoginActivity for a result.
        main = launch(MainActivity.class, null);
        click(main, R.id.ll_my);
        IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = launch(LoginActivity.class, req.intent);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The result code is final only once login is finishing, and it is then fed to main by
        // hand, since Robolectric does not pass results between activities by itself.
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        shadowOf(main).receiveResult(req.intent, shadowOf(login).getResultCode(), null);
        ViewGroup frame = main.findViewById(R.id.frame_content);
        // The tab appears as a second child of frame_content, which shows the login result was
        // handled.
        waitFor("my tab", () -> frame.getChildCount() == 2);
        tab = frame.getChildAt(1);
        // The name comes from the server later, so this wait also shows the user info reply was
        // bound to the tab.
        waitFor("name on the tab", () -> "小明".equals(text(tab, R.id.tv_name)));
    }

    /**
     * Tapping the tab's avatar opens UserInfoActivity for a result; the request is returned so a
     * test can launch it and later answer main.
     */
    private IntentForResult openUserInfo() {
        tab.findViewById(R.id.iv_photo).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Width of the bitmap behind iv_photo; the cast assumes a BitmapDrawable and throws while any
     * other drawable is shown.
     */
    private static int photoWidth(View root) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_photo)).getDrawable()).getBitmap().getWidth();
    }

    /** Taps the photo, then the sheet's row: 0 camera, 1 album. */
    private static IntentForResult pickPhoto(UserInfoActivity info, int row) {
        // The photo tap opens a sheet whose lLayout_content rows are clicked by index; the result
        // is null when the row started nothing, as without mounted storage.
        click(info, R.id.iv_photo);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(row).performClick();
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void profileRoundTrip() throws Exception {
        openMyTab();
        // Waiting for the 48 px avatar keeps this load from racing the later width checks.
        waitFor("round avatar", () -> photoWidth(tab) == 48);
        // The order row switches main to the order page, checked through the shared title; ll_my
        // then brings the tab back.
        tab.findViewById(R.id.v_my_order).performClick();
        assertEquals(str(R.string.my_order), text(main, R.id.tv_title));
        click(main, R.id.ll_my);
        ActivityController<MainActivity> gone;
        // Inside this block a second MainActivity is created, asks for the tab and is fully
        // destroyed while the server's lock is held.
        synchronized (server) { // the user-info reply comes after that screen is gone
            gone = Robolectric.buildActivity(MainActivity.class).setup();
            click(gone.get(), R.id.ll_my);
            gone.pause().stop().destroy();
        }
        // The dialog shown for that request must still close once the late reply arrives.
        Dialog asking = ShadowDialog.getLatestDialog();
        waitFor("reply", () -> !asking.isShowing());

        // Back on the live main; the controller is kept so the info screen can be paused and
        // resumed later.
        IntentForResult req = openUserInfo();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class, req.intent).setup();
        UserInfoActivity info = c.get();
        View ui = info.getWindow().getDecorView();
        assertEquals("小明", text(ui, R.id.tv_my_nick_name));

        // An empty nickname is refused with a toast and the screen stays; a non-empty one is
        // saved, toasted and closes NickNameActivity.
        click(info, R.id.v_update_nick_name);
        NickNameActivity nick = next(info, NickNameActivity.class);
        EditText et = nick.findViewById(R.id.et_nick_name);
        assertEquals("小明", et.getText().toString());
        et.setText("");
        click(nick, R.id.btn_right);
        waitForToast(str(R.string.tip_input_nick_name));
        et.setText("阿强");
        click(nick, R.id.btn_right);
        waitForToast(str(R.string.tip_update_nickname_success));
        assertTrue(nick.isFinishing());
        // Pausing and resuming the info screen makes it show the new nickname.
        c.pause().resume();
        assertEquals("阿强", text(ui, R.id.tv_my_nick_name));
        // With the earlier 48 px avatar in place, the 30 px check below can only be met by the
        // uploaded picture.
        waitFor("avatar loaded before the upload", () -> photoWidth(ui) == 48);

        // A 40x30 PNG is written under target and offered as the album pick through its file uri.
        File png = new File("target/pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pickPhoto(info, 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast(str(R.string.tip_upload_head_img_success));
        // Exactly one file is left in the save folder after the upload.
        assertEquals(1, new File(PathConfig.SAVE_FILE_PATH).list().length);
        assertEquals("/uploads/h1_1.jpg", LocalParameter.get().getUserInfo().getHeader_img());
        // 30 px is the picked image's shorter side, not the 48 px of the earlier avatar.
        assertEquals(30, photoWidth(ui));

        // Even a RESULT_CANCELED answer to main's request leaves the new nickname and avatar on
        // the tab.
        info.finish();
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        assertEquals("阿强", text(tab, R.id.tv_name));
        waitFor("uploaded avatar on the tab", () -> photoWidth(tab) == 30);

        // Logging out: the dialog shows tip_exit_info, and its positive button clears the saved
        // user and finishes main.
        info = launch(UserInfoActivity.class, openUserInfo().intent);
        click(info, R.id.btn_exit_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.tip_exit_info), text(ask.getWindow().getDecorView(), R.id.txt_msg));
        ask.findViewById(R.id.btn_pos).performClick();
        waitForToast(str(R.string.exit_success));
        assertNull(LocalParameter.get().getUserInfo());
        assertTrue(main.isFinishing());
        // The info screen starts LoginActivity first and MainActivity second, read back in that
        // order.
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Native graphics, so the JPEG is really encoded, its EXIF rotation applied and the upload
     * decoded with true sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraAvatarIsUprightAndUploaded() throws Exception {
        // The camera row only starts a capture with mounted storage; myTabBranches covers the
        // unmounted case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaScan stands as the media authority, so the scan call for the shot answers with the
        // shot's own uri.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        openMyTab();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class, openUserInfo().intent).setup();
        IntentForResult camera = pickPhoto(c.get(), 0);
        UserInfoActivity info = c.recreate().get(); // the system recreated the screen meanwhile
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera: a 40x30 shot taken sideways, written to the asked file
        String shot = camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // EXIF marks the shot as turned 90 degrees, so an upright result must swap its sides.
        ExifInterface exif = new ExifInterface(shot);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForToast(str(R.string.tip_upload_head_img_success));
        String url = LocalParameter.get().getUserInfo().getHeader_img();
        assertEquals("/uploads/h1_1.jpg", url);
        // The stored upload is fetched and decoded: 40x30 turned by 90 degrees gives 30 wide and
        // 40 high.
        Bitmap uploaded = BitmapFactory.decodeStream(new URL("http://app" + url).openStream());
        assertEquals(List.of(30, 40), List.of(uploaded.getWidth(), uploaded.getHeight()));
    }

    @Test
    public void feedbackReachesTheServer() {
        openMyTab();
        // On the feedback page, sending with no text is refused with a toast.
        tab.findViewById(R.id.v_send_back).performClick();
        SendBackActivity send = next(main, SendBackActivity.class);
        TextView complaint = send.findViewById(R.id.tv_complaint), advice = send.findViewById(R.id.tv_advice);
        click(send, R.id.btn_send);
        waitForToast(str(R.string.tip_input_send_back));
        // The chosen type's label turns white and the other keeps spiltColor; after advice and
        // then complaint again, complaint is the one selected.
        click(send, R.id.tv_complaint);
        assertEquals(0xFFFFFFFF, complaint.getCurrentTextColor());
        assertEquals(send.getResources().getColor(R.color.spiltColor), advice.getCurrentTextColor());
        click(send, R.id.tv_advice);
        assertEquals(0xFFFFFFFF, advice.getCurrentTextColor());
        click(send, R.id.tv_complaint);
        ((EditText) send.findViewById(R.id.et_content)).setText("教练迟到");
        click(send, R.id.btn_send);
        waitForToast(str(R.string.send_sucess));
        assertTrue(send.isFinishing());
        // The server's first feedback record holds the account, 2 for the complaint choice, and
        // the text.
        assertArrayEquals(new String[]{"13800000000", "2", "教练迟到"}, server.feedback().get(0));
    }

    @Test
    public void myTabBranches() throws Exception {
        openMyTab();
        // Each row pairs a tab row id with the activity it must open; the loop taps them in order
        // and keeps each opened screen.
        Object[][] rows = {{R.id.v_my_balance, MyBalanceActivity.class}, {R.id.v_my_course, MyCourseActivity.class},
                {R.id.v_my_code, MyCodeActivity.class}, {R.id.v_sysyem_set, SystemSetActivity.class},
                {R.id.iv_edit, UserInfoActivity.class}, {R.id.v_help, HelpActivity.class}};
        Activity[] opened = new Activity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById((Integer) rows[i][0]).performClick();
            opened[i] = next(main, (Class<? extends Activity>) rows[i][1]);
        }
        // The indexes follow rows: 5 is HelpActivity and 3 is SystemSetActivity.
        Activity help = opened[5], set = opened[3];
        // Each guide link opens WebViewActivity with its own PathConfig address in the url extra.
        for (int id : new int[]{R.id.tv_sign_guide, R.id.tv_app_guide}) {
            click(help, id);
            assertEquals(id == R.id.tv_sign_guide ? PathConfig.SIGN_GUIDE_PATH : PathConfig.APP_GUIDE_PATH,
                    next(help, WebViewActivity.class).getIntent().getStringExtra("url"));
        }

        ImageView state = set.findViewById(R.id.iv_state_onoff);
        // Tapping the push row turns the switch image to state_off, and tapping the image turns it
        // back to state_on.
        click(set, R.id.v_push_msg);
        assertEquals(R.drawable.state_off, shadowOf(state.getDrawable()).getCreatedFromResId());
        click(set, R.id.iv_state_onoff);
        assertEquals(R.drawable.state_on, shadowOf(state.getDrawable()).getCreatedFromResId());

        UserInfoActivity info = launch(UserInfoActivity.class, openUserInfo().intent);
        // Queued starts are cleared, so a null from pickPhoto means the camera row started
        // nothing.
        shadowOf(info).clearNextStartedActivities();
        assertNull(pickPhoto(info, 0));
        waitForToast(str(R.string.sd_card_not));
        // A cancelled album pick saves nothing, so the save folder stays empty.
        shadowOf(info).receiveResult(pickPhoto(info, 1).intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, new File(PathConfig.SAVE_FILE_PATH).list().length);
        // The negative button closes the logout dialog and keeps the user logged in.
        click(info, R.id.btn_exit_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13800000000", LocalParameter.get().getUserInfo().getAccount());

        // On the bottom tabs, the order tab hides the my tab, and the teacher tab shows a grid
        // whose adapter has 4 entries.
        click(main, R.id.ll_my_order);
        assertEquals(str(R.string.my_order), text(main.getWindow().getDecorView(), R.id.tv_title));
        assertFalse(tab.isShown());
        click(main, R.id.ll_my_teacher);
        ViewGroup grid = main.findViewById(R.id.gv_my_teacher);
        assertTrue(grid.isShown());
        assertEquals(4, ((GridView) grid.getChildAt(1)).getAdapter().getCount());
    }
}
