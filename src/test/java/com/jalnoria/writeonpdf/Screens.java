package com.jalnoria.writeonpdf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnoria.writeonpdf.ui.SectionsPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests read off the main screen, and the files they put on the device. */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run its queued work and draw a frame. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Fragment tab(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((SectionsPagerAdapter) pager.getAdapter()).getItem(position);
    }

    public static RecyclerView list(MainActivity activity, int position) {
        return tab(activity, position).getView().findViewById(R.id.rvPDFList);
    }

    public static String count(MainActivity activity, int position) {
        return ((TextView) tab(activity, position).getView().findViewById(R.id.tvFileCount))
                .getText().toString();
    }

    /** The names that a tab's list shows, in order. */
    public static List<String> names(MainActivity activity, int position) {
        frame();
        RecyclerView list = list(activity, position);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            names.add(((TextView) item.findViewById(R.id.fileName)).getText().toString());
        }
        return names;
    }

    /** The drawable resource that an image view shows. */
    public static int icon(View image) {
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A file of the given size below external storage, last modified on the given day. */
    public static File file(String path, long bytes, String day) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(bytes);
        }
        file.setLastModified(java.time.LocalDate.parse(day).atStartOfDay()
                .toInstant(java.time.ZoneOffset.UTC).toEpochMilli() + 43_200_000L);
        return file;
    }
}
