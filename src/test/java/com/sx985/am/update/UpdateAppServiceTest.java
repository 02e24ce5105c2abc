/*
 * Tests the update prompt's download path from the button tap to the rejected file. The tap
 * finishes the prompt and queues UpdateAppService. The test then makes the library's service
 * bindable with FileDownloads.bindService and starts UpdateAppService by hand. It waits for the
 * failure toast and checks the server's download count, the storage and the started activities.
 * The second test checks that the manifest declares the service the library binds, in a
 * ':filedownloader' process. Both tests call FileDownloads.bindService before anything binds,
 * since Robolectric does not create a bound service by itself.
 */
package com.sx985.am.update;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Environment;

import com.liulishuo.filedownloader.FileDownloader;
import com.sx985.am.R;
import com.sx985.am.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.standin.server.Envelope.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt's download: fetched from the stand-in server, checked before installing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest extends ServerTest {

    /**
     * The Robolectric application of the test; its shadow records the started services and
     * activities and the granted permissions read below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The file is fetched from the stand-in server through FileDownloader's service; it is not an
     * Android package signed like this app, so it is deleted and no installer starts.
     */
    @Test
    public void downloadedFileThatIsNotThisAppIsDeletedNotInstalled() throws Exception {
        // The server's state is shared with its request threads, so it is read and written under
        // its lock; the inserted row is kept so its download count can be read after the download.
        final Map<String, Object> file;
        synchronized (server.state()) {
            file = server.state().insert("files", obj("name", "1.1.0.apk",
                    "bytes", "not an android package".getBytes(StandardCharsets.UTF_8)));
        }
        Intent prompt = new Intent().putExtra("versionNum", "1.1.0").putExtra("appSpace", "1M")
                .putExtra("updateData", "修复已知问题").putExtra("updateUrl", server.getBaseUrl() + "files/1.1.0.apk");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
        // Storage write permission is granted before the update button is tapped, so the download
        // to external storage is permitted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.again_update_btn).performClick();
        assertTrue(activity.isFinishing());

        // The tap only queued UpdateAppService's intent, since Robolectric runs no started
        // service. It is read back here, and the service is built from it below.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
        FileDownloads.bindService();
        // Clears the services queued so far, so the queue holds only what the service itself
        // starts.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);

        // Polls at most 100 times, each with a 50 ms sleep and 50 ms of main-looper time, so about
        // five seconds, for the toast shown when the downloaded file is rejected.
        FileDownloads.waitFor(() -> "应用下载失败，请在后台关闭应用再试！".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // A count above zero shows the file was really fetched from the server before it was
            // rejected.
            assertTrue((Integer) file.get("downloads") > 0);
        }
        // The rejected file must be gone from the app's download folder, and no installer activity
        // started.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/sxzaixian/apk/1.1.0.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The service FileDownloader (no filedownloader.properties: a process of its own) starts and binds is declared. */
    @Test
    public void theServiceFileDownloaderBindsIsDeclared() throws Exception {
        // Drops any connection left by an earlier test, so the library binds again and its intent
        // can be read from the application's queue.
        FileDownloads.bindService();
        shadowOf(app).clearStartedServices();
        FileDownloader.getImpl().bindService();
        Intent bound = shadowOf(app).getNextStartedService();

        // Looks the bound component up in the package manager, so the assertion checks the
        // manifest's declaration and not just the intent.
        ServiceInfo declared = app.getPackageManager().getServiceInfo(bound.getComponent(), 0);
        assertEquals(app.getPackageName() + ":filedownloader", declared.processName);
    }
}
