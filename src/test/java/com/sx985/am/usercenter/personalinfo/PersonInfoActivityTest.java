/*
 * Robolectric tests of the personal-info screen: editing names, picking grade and class from a
 * wheel popup, and replacing the avatar through an album pick, a crop and an upload. Each result
 * is checked against the server's user record and, for names, against local preferences. Each test
 * first skips itself through voidIsOpen, because saving depends on reflection on Void. Tests seed
 * the user under the state's lock, open the activity, and wait for the loaded nickname before
 * acting. They read results back through small helpers that take the lock for each read, polled
 * with waitFor because loads and saves finish off the main thread.
 */
package com.sx985.am.usercenter.personalinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.State;
import com.standin.server.User;
import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.SignedIn;
import com.cyvozo.parents.am.zmcircle.personal.CropActivity;
import com.zenvevio.lib.common.customview.WheelRecyclerView;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static com.sx985.am.usercenter.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assume.assumeTrue;

/** Editing one's personal info. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends ServerTest {

    /**
     * Reads the stored nickname under the state's lock, so it can be polled safely from waitFor.
     */
    private static String nickName(int userId) {
        synchronized (server.state()) {
            return server.state().users.get(userId).nickName;
        }
    }

    /**
     * The save answer is read as ZMSx985ResponseBaseBean<Void>; Gson 2.8.5 builds it by reflection
     * on java.lang.Void, which JDK 17 allows only with --add-opens java.base/java.lang=ALL-UNNAMED
     * in the test JVM's argLine.
     */
    private static boolean voidIsOpen() {
        try {
            // setAccessible throws a RuntimeException when java.lang is not opened to this code.
            // NoSuchMethodException covers a missing no-argument constructor.
            Void.class.getDeclaredConstructor().setAccessible(true);
            return true;
        } catch (RuntimeException | NoSuchMethodException e) {
            return false;
        }
    }

    @Test
    public void editedNamesAreSavedAndTheStoredProfileFollows() throws Exception {
        // assumeTrue makes JUnit skip the test, not fail it, when Void cannot be opened.
        assumeTrue(voidIsOpen());
        final int userId = SignedIn.as(server, "13800000051");
        final int gradeId;
        State state = server.state();
        synchronized (state) {
            // The grade row's generated id is kept so the test can later check that saving names
            // leaves the grade unchanged.
            gradeId = (Integer) state.insert("grades", row("name", "高一")).get("id");
            User user = state.users.get(userId);
            user.nickName = "明妈";
            user.name = "王小明";
            user.gradeId = gradeId;
            user.className = "3班";
        }
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        final EditText nick = activity.findViewById(R.id.et_nickname);
        // Waiting for the loaded nickname makes the edits below replace the loaded values instead
        // of racing the load.
        waitFor(() -> "明妈".equals(nick.getText().toString()));

        nick.setText("明明妈妈");
        ((EditText) activity.findViewById(R.id.et_rel_name)).setText("王大明");
        // Clicking the toolbar's right text sends the save. The poll then waits until the server
        // holds the new nickname.
        activity.findViewById(R.id.new_toolbar_right_tv).performClick();
        waitFor(() -> "明明妈妈".equals(nickName(userId)));

        synchronized (state) {
            assertEquals("王大明", state.users.get(userId).name);
            // Grade and class were not edited in the form, yet they must come through the save
            // unchanged.
            assertEquals(Integer.valueOf(gradeId), state.users.get(userId).gradeId);
        }
        // The save also writes the class name and grade id into local preferences.
        assertEquals("3班", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_class_name"));
        assertEquals(gradeId, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "user_grade_id"));
    }

    /**
     * Builds the activity and blocks until the nickname field shows the given value, which signals
     * that the profile has loaded.
     */
    private static PersonInfoActivity openLoaded(final String nickName) throws Exception {
        final PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor(() -> nickName.equals(((EditText) activity.findViewById(R.id.et_nickname)).getText().toString()));
        return activity;
    }

    @Test
    public void gradeAndClassPickedAreSaved() throws Exception {
        assumeTrue(voidIsOpen());
        final int userId = SignedIn.as(server, "13800000052");
        final int senior2;
        State state = server.state();
        synchronized (state) {
            state.insert("grades", row("name", "高一"));
            // The last grade stored: the last row of the grade wheel.
            senior2 = (Integer) state.insert("grades", row("name", "高二")).get("id");
            state.users.get(userId).nickName = "小红妈";
            state.users.get(userId).name = "李小红";
        }
        PersonInfoActivity activity = openLoaded("小红妈");

        activity.findViewById(R.id.grade_layout).performClick();
        // Clicking the grade row opens a PopupWindow. Its content view holds both wheels and the
        // OK button.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelRecyclerView grades = picker.findViewById(R.id.wheel_grade);
        // The wheel lists the server's grades in their stored order.
        grades.setSelect(server.state().table("grades").size() - 1);
        ((WheelRecyclerView) picker.findViewById(R.id.wheel_class)).setSelect(2);
        // With two grades stored, the grade index is 1. Class index 2 is the third class, and OK
        // writes both choices into the label.
        picker.findViewById(R.id.tv_ok).performClick();
        // The label joins the chosen grade and class with " , ".
        assertEquals("高二 , 3班", ((TextView) activity.findViewById(R.id.tv_grade)).getText().toString());

        activity.findViewById(R.id.new_toolbar_right_tv).performClick();
        // Polls the stored class name until the save reaches the server.
        waitFor(() -> "3班".equals(className(userId)));
        synchronized (state) {
            // The stored grade id must be the id of the row selected on the wheel.
            assertEquals(Integer.valueOf(senior2), state.users.get(userId).gradeId);
        }
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        assumeTrue(voidIsOpen());
        final int userId = SignedIn.as(server, "13800000053");
        synchronized (server.state()) {
            server.state().users.get(userId).nickName = "头像妈";
        }
        // The permissions are granted up front so the pick flow can go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final PersonInfoActivity activity = openLoaded("头像妈");

        // Head > "from the album": the picker is asked for one image; it answers with a photo.
        activity.findViewById(R.id.iv_head).performClick();
        // tv_center in the latest dialog is the album entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center).performClick();
        // The pick request is captured so that a result can be delivered back to it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800x600 PNG written to the files directory serves as the picked photo.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with the photo's file Uri as the data, as the album
        // would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The photo goes to the crop screen; saving there hands the square back to the profile.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the photo's Uri as a string extra named selectedImage.
        assertEquals(Uri.fromFile(photo).toString(), crop.getStringExtra("selectedImage"));
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // Runs the main-thread work posted during setup before save is clicked.
        ShadowLooper.idleMainLooper();
        cropper.findViewById(R.id.save).performClick();
        // Saving in the crop screen leads to the upload and the profile update, so the test polls
        // until the server records an avatar.
        waitFor(() -> avatar(userId) != null);

        final String url = avatar(userId);
        synchronized (server.state()) {
            List<Map<String, Object>> uploads = server.state().table("uploads");
            // The last upload row is taken as this avatar's file.
            Map<String, Object> upload = uploads.get(uploads.size() - 1);
            // The avatar URL is the base URL, then files/, then the upload id, a slash and the
            // file name.
            assertEquals(server.getBaseUrl() + "files/" + upload.get("id") + "/" + upload.get("name"), url);
            // Non-empty data shows that image bytes reached the server.
            assertTrue(((byte[]) upload.get("data")).length > 0);
        }
        // The crop result started the upload with the head's loading animation; the profile read
        // again afterwards (with the new avatar) hides it.
        waitFor(() -> activity.findViewById(R.id.animationHead).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.animationHead).getVisibility());
    }

    /**
     * Reads the stored class name under the state's lock, for polling.
     */
    private static String className(int userId) {
        synchronized (server.state()) {
            return server.state().users.get(userId).className;
        }
    }

    /**
     * Reads the stored avatar URL under the state's lock. It stays null until the upload has been
     * saved to the profile.
     */
    private static String avatar(int userId) {
        synchronized (server.state()) {
            return server.state().users.get(userId).avatar;
        }
    }
}
