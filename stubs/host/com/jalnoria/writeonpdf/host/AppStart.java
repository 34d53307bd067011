/*
 * The start, on Robolectric as the Android host: launches MainActivity with the storage permission
 * granted and external storage at the folder named by -Dstart.dir, lets the app's own scan run,
 * saves the main screen as a PNG (-Dstart.png) and prints each tab's count.
 */
package com.jalnoria.writeonpdf.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalnoria.writeonpdf.MainActivity;
import com.jalnoria.writeonpdf.R;
import com.jalnoria.writeonpdf.ui.SectionsPagerAdapter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Paths.get(System.getProperty("start.dir")).toAbsolutePath());
        MainActivity activity = launchMain();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        SectionsPagerAdapter tabs = (SectionsPagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            View page = tabs.getItem(i).getView();
            System.out.println(tabs.getPageTitle(i) + ": "
                    + ((TextView) page.findViewById(R.id.tvFileCount)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved as " + png);
    }

    /**
     * Launches the app and does the host's part: the app asks for the storage permission through
     * Dexter's own activity, which Android would start and Robolectric only records; the user
     * grants it, and that activity is created.
     */
    public static MainActivity launchMain() throws InterruptedException {
        prepareHost(true);
        // Asked afresh at each launch, so that the scan's results arrive after the tabs have laid
        // out, as on a device, where walking storage outlasts the first frame.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        waitForScan(activity);
        return activity;
    }

    /**
     * Gives the device its primary external volume, which Robolectric starts without, and its
     * media index; and each start a new process: the app's sort and list settings, Dexter's
     * request and FileProvider's storage roots are static fields that Robolectric leaves set from
     * one test to the next.
     */
    public static void prepareHost(boolean allFilesAccess) {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity.filterBy = 0;
        MainActivity.sortAscending = true;
        MainActivity.liststyle = true;
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        ShadowEnvironment.addExternalDir("primary");
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(),
                allFilesAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /**
     * Runs the main looper until the scan thread has finished and its results are shown: the
     * thread shows the indicator before its walk and hides it last, after clearing the flag.
     */
    private static void waitForScan(MainActivity activity) throws InterruptedException {
        View processing = activity.findViewById(R.id.ivProcessing);
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (MainActivity.fileSearchUnderProcess);
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (processing.getVisibility() != View.GONE);
    }
}
