/*
 * A later start (with "isGuide" set) when a welcome ad is stored, together with its
 * already-downloaded picture, shows the picture with a skip countdown. The countdown loses one
 * second per second and opens MainActivity when it runs out. The ad's settings are saved through
 * ObjectSaveUtil under "configuration_wel_info". The picture file is placed where
 * DownloadPicService.WEL_PIC_PATH plus the image URL points.
 */
package com.sx985.am.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.update.model.ConfigurationInfoBean;
import com.zenvevio.lib.common.baseUtils.ObjectSaveUtil;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A later start with a stored welcome ad: its picture, a countdown, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdCountdownTest {

    @Test
    public void storedAdCountsDownThenGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "isGuide", "1.0.0");
        String image = "https://img.example/welcome/ad1.png";
        ObjectSaveUtil.saveObject(app, "configuration_wel_info", new Gson().fromJson(
                "{\"image\":\"" + image + "\",\"link\":\"https://news.example/ad1\",\"title\":\"招生季\",\"eventId\":\"wel_ad1\"}",
                ConfigurationInfoBean.WelcomeWindow.class));
        // The file path is WEL_PIC_PATH followed by the whole image URL, so parent folders are
        // created before writing.
        File picture = new File(DownloadPicService.WEL_PIC_PATH + image);
        picture.getParentFile().mkdirs();
        // The desktop ImageIO is used because the test runs on a plain JVM; any valid 20 by 20 PNG
        // will do.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        TextView countDown = welcome.findViewById(R.id.tv_count_down);
        // The countdown is polled for up to 100 rounds of 50 ms real time, about five seconds,
        // because it appears only after work that the main looper alone does not finish.
        for (int i = 0; i < 100 && countDown.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // The first tick shows 4 or 3 seconds, by whether the shared clock moved since start();
        // each further second takes one off.
        ShadowLooper.idleMainLooper();
        // The number is the text before the first space; for example, "3 秒跳过" gives 3.
        int left = Integer.parseInt(countDown.getText().toString().split(" ")[0]);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // One second of looper time takes one off, turning 3 into "2 秒跳过", and nothing has been
        // started yet.
        assertEquals((left - 1) + " 秒跳过", countDown.getText().toString());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Three more seconds run the countdown out and start MainActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // No "linkUrl" extra is expected because the ad was never tapped.
        assertFalse(next.hasExtra("linkUrl"));
    }
}
