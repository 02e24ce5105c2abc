package com.sx985.am.update;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * FileDownloader runs its downloads in its own service (in a process of its own), which it binds.
 * Robolectric does not create bound services by itself: this creates the library's service and
 * hands its binder to the bind call, as Android would.
 */
public final class FileDownloads {

    private FileDownloads() {
    }

    public static void bindService() throws Exception {
        // The library keeps its connection in a static: one made by an earlier test (whose
        // Application and files are gone) is dropped, so the next download binds this one.
        if (FileDownloadServiceProxy.getImpl().isConnected()) {
            Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
            handler.setAccessible(true);
            ((ServiceConnection) handler.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        // In its own process the service's handler receives the download's messages and passes
        // them to the app over the binder; in this one JVM both share the library's message flow,
        // and the service just took it over: the app's side (what the library installs at its
        // first download) receives them again, as when the service shares the app's process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // The library hands its listener calls to the main looper in batches, and a batch still
        // waiting when an earlier test ended (Robolectric drops that test's looper messages) would
        // hold back every later one: those leftovers of finished tests are dropped.
        for (String name : new String[]{"waitingQueue", "disposingList"}) {
            Field queue = FileDownloadMessageStation.class.getDeclaredField(name);
            queue.setAccessible(true);
            ((java.util.Collection<?>) queue.get(FileDownloadMessageStation.getImpl())).clear();
        }
    }

    /**
     * Like ServerTest.waitFor, with the main looper's clock running: the library hands its
     * listener calls over in batches it posts a few milliseconds ahead.
     */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
