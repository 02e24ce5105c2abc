/*
 * Walks an avatar change from picking a picture through to the upload. It writes a blue 800×600
 * PNG into the cache directory and grants camera and storage permissions. It then opens the
 * profile editor, chooses the album entry in its dialog, and feeds the file back as the picker's
 * result, checking that the crop screen starts with that file's URI. Next it opens the user-centre
 * profile screen, saves on the crop screen, and waits until the server records an avatar. Finally
 * it decodes the last uploaded bytes and checks that they form a square no wider than 512 px.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.cyvozo.parents.am.zmcircle.CircleLogin;
import com.cyvozo.parents.am.zmcircle.R;
import com.sx985.am.ServerTest;
import com.sx985.am.usercenter.personalinfo.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture chosen on the profile edit screen is cropped square and saved; the HeaderImgMessage
 * it posts makes the open user-centre profile upload it as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest extends ServerTest {

    @Test
    public void cropsTheChosenPictureAndItBecomesTheAvatar() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000171", "换头像家长");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png");
        // A non-square source is used so that a square upload shows a crop really happened; a
        // square source would pass the checks below even without cropping.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shadow application reports these permissions as granted, so permission checks along
        // the picking path pass without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        PersonInfoEditActivity edit = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.ll_edit_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center).performClick(); // 从相册中选择
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Delivering RESULT_OK with the file's URI to the intent the editor started stands in for
        // the user choosing that picture in the album.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture).toString(), crop.getStringExtra("selectedImage"));

        // The profile screen is built before the save and left running, because the wait below
        // depends on it handling the message the crop screen posts.
        Robolectric.buildActivity(PersonInfoActivity.class).setup();
        CropActivity cropping = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropping.findViewById(R.id.save).performClick();
        // Saving is asynchronous, so the test polls the user record under the server lock until an
        // avatar is set.
        waitFor(() -> {
            synchronized (server.state()) {
                return server.state().users.get(me).avatar != null;
            }
        });
        byte[] uploaded;
        synchronized (server.state()) {
            assertNotNull(server.state().users.get(me).avatar);
            List<Map<String, Object>> uploads = server.state().table("uploads");
            // The last row of the uploads table is taken as the avatar, so this relies on the
            // crop's upload being the most recent one.
            uploaded = (byte[]) uploads.get(uploads.size() - 1).get("data");
        }
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(uploaded));
        // Equal width and height confirm that the 800×600 source was cropped square; the next line
        // also bounds the side to 512 px.
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() <= 512);
    }
}
