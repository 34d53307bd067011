/*
 * Shows the text files recorded in a database table as a sortable, searchable list or grid, and
 * lets the user open, share, delete, rename, inspect and mark each one as important. onCreateView
 * builds the view and adapter, then populateListFromDatabase reads the important-files table and
 * the main table into FileInfo entries, flags matches by path, and hands them to
 * updateRecyclerView, which sorts, reverses and filters them by search text before replacing the
 * adapter's contents. The static fileList holds the full loaded set, while the adapter's mDatas
 * holds only what is shown; removal and the important-table rebuild act on fileList. Sort key,
 * order, layout style and search state are read from static fields on MainActivity. A receiver,
 * registered between onResume and onPause, hides the files-found panel when a search-over
 * broadcast arrives.
 */
package com.jalnoria.writeonpdf.ui.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnoria.writeonpdf.FileInfo;
import com.jalnoria.writeonpdf.MainActivity;
import com.jalnoria.writeonpdf.R;
import com.jalnoria.writeonpdf.activity_pdf_details;
import com.jalnoria.writeonpdf.ui.DBHelper;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class TXTFragment extends Fragment {
    /**
     * Name of the table whose rows fill the list; delete and rename also change rows in it.
     */
    final String TableName = "TXTTable";
    final String extension = "txt";
    /**
     * Set on the open and share intents so that receiving apps treat the content as plain text.
     */
    final String MimeType = "text/plain";
    //local  lists.......
    private static ArrayList<FileInfo> fileList = new ArrayList<>();
    /**
     * Rows of the important table, rebuilt on each load and used only to flag matching entries by
     * file path.
     */
    private ArrayList<FileInfo> importantFileList = new ArrayList<>();
    // Variables
    LinearLayout llFilesFound;
    /**
     * Shows "Total N files", where N counts the entries shown after any search filter.
     */
    TextView tvFileCount;
    RecyclerView rv;
    /**
     * Created with its own empty list; updateRecyclerView reaches it again through
     * rv.getAdapter().
     */
    TXTAdapter txtAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_pdf layout; only the three views below are looked up from it.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_pdf, container, false);

        tvFileCount = root.findViewById(R.id.tvFileCount);
        llFilesFound = root.findViewById(R.id.llFilesFound);
        rv = root.findViewById(R.id.rvPDFList);
        // Needs rv already found, and sets the layout manager before the adapter is attached.
        changeListStyle();
        txtAdapter = new TXTAdapter(getContext(), new ArrayList<FileInfo>());
        // A cache of 3000 off-screen views keeps bound rows, so scrolling back does not rebind
        // them.
        rv.setItemViewCacheSize(3000);
        rv.setAdapter(txtAdapter);

        DBHelper dbHelper = new DBHelper(getContext());
        // An empty search text shows the whole loaded list.
        populateListFromDatabase(dbHelper, "");
        return root;
    }

    /**
     * Returns the number of rows in the main table, or 0 when it is missing or empty. Columns are
     * read by index: 0 name, 1 path, 2 size stored as text and parsed to float, 3 date. A size
     * that doesn't parse throws NumberFormatException out of this method.
     */
    public int populateListFromDatabase(DBHelper dbHelper, String searchText) {
        // first get list of important File
        Cursor Important_cursor = dbHelper.getAllRecords("ImportantTXTFilesTable");
        // Reset before reading so that flags from an earlier load don't linger.
        importantFileList = new ArrayList<>();
        // The getCount check is needed because the do-while reads the first row before testing for
        // more.
        if (Important_cursor != null && (Important_cursor.getCount() > 0)) {

            Important_cursor.moveToFirst();
            do {
                FileInfo file = new FileInfo();
                file.setFileName(Important_cursor.getString(0));
                file.setFilePath(Important_cursor.getString(1));
                // The size text is parsed, for example "1.5" becomes 1.5f.
                file.setFileSize(Float.parseFloat(Important_cursor.getString(2)));
                file.setDateOfCreation(Important_cursor.getString(3));
                importantFileList.add(file);
            } while (Important_cursor.moveToNext());
        }
        if (Important_cursor != null) Important_cursor.close();

        Cursor cursor = dbHelper.getAllRecords(TableName);
        if (cursor != null && (cursor.getCount() > 0)) {
            // fileList is replaced only when the table has rows; when it is empty, the previous
            // contents stay in memory and the view is not updated.
            fileList = new ArrayList<>();

            cursor.moveToFirst();
            do {
                FileInfo file = new FileInfo();
                file.setFileName(cursor.getString(0));
                file.setFilePath(cursor.getString(1));
                file.setFileSize(Float.parseFloat(cursor.getString(2)));
                file.setDateOfCreation(cursor.getString(3));
                // Each entry starts unflagged; the loop below sets the flag if any important row
                // has the same path.
                file.setImportant(false);
                //check if file is important
                for (FileInfo impFile : importantFileList) {
                    // Matching is by exact path string, so n rows checked against m important rows
                    // costs up to n×m compares, for example 200 files and 10 marked gives up to
                    // 2000.
                    if (impFile.getFilePath().equals(file.getFilePath())) {
                        file.setImportant(true);
                        break;
                    }
                }
                fileList.add(file);
            } while (cursor.moveToNext());
            cursor.close();
            // Sorting and filtering run only after every row is loaded.
            updateRecyclerView(searchText);
            return cursor.getCount();
        } else {
            // With no rows while MainActivity.fileSearchUnderProcess is set, the files-found panel
            // is shown; mNotificationReceiver hides it again when the search-over broadcast comes.
            if (MainActivity.fileSearchUnderProcess) {
                llFilesFound.setVisibility(View.VISIBLE);
            }
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Sorts fileList in place by MainActivity.filterBy (0 name, 1 size, 2 importance, any other
     * value date), reverses it for descending order, then shows either all of it or the
     * case-insensitive name matches for searchText. searchText must not be null.
     */
    public void updateRecyclerView(String searchText) {
        // filter list by sortBY
        if (MainActivity.filterBy == 0) {
            // filter by name
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // String compareTo is case-sensitive, so a name starting with an uppercase
                    // letter such as "Zed" sorts before a lowercase one such as "apple".
                    return o1.getFileName().compareTo(o2.getFileName());
                }
            });
        } else if (MainActivity.filterBy == 1) {
            // filter by size
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // Orders by stored size, smallest first before any reversal.
                    return Float.compare(o1.getFileSize(), o2.getFileSize());
                }
            });
        } else if (MainActivity.filterBy == 2) {
            // filter by importance
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // false sorts before true, so ascending puts unmarked files first and
                    // important ones last; descending turns that around.
                    return Boolean.compare(o1.isImportant(), o2.isImportant());
                }
            });
        } else {
            // default : filter by date
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // Dates are compared as text, which matches time order only when the stored
                    // format puts the largest unit first with fixed-width fields.
                    return o1.getDateOfCreation().compareTo(o2.getDateOfCreation());
                }
            });
        }
        // filter in ascending or descending order
        if (!MainActivity.sortAscending) {
            // Descending is a reversal of the stable ascending sort, so entries with equal keys
            // also swap their relative order.
            Collections.reverse(fileList);
        }
        // The search matches anywhere in the name: "not" finds both "Notes.txt" and
        // "annotation.txt".
        if (searchText.length() > 0) {
            try {
                ArrayList<FileInfo> searchList = new ArrayList<>();
                for (FileInfo file : fileList) {
                    if (file.getFileName().toLowerCase().contains(searchText.toLowerCase())) {
                        searchList.add(file);
                    }
                }
                ((TXTAdapter) rv.getAdapter()).update(searchList);
                // The count shown is the number of matches, not the loaded total.
                tvFileCount.setText(String.format("Total %d files", searchList.size()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            ((TXTAdapter) rv.getAdapter()).update(fileList);
            tvFileCount.setText(String.format("Total %d files", fileList.size()));
        }
    }

    /**
     * liststyle true gives a three-column grid and false a single column; getItemViewType reads
     * the same flag to pick the matching row layout.
     */
    public void changeListStyle() {
        if (MainActivity.liststyle) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
    }

    /**
     * Removes the MediaStore entry whose DATA column equals the file's absolute path, then deletes
     * the file itself if it is still there. Returns true when the file no longer exists
     * afterwards, so a file that was already gone also counts as deleted.
     */
    public boolean deleteFile(Context context, File file) {
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        context.grantUriPermission(context.getPackageName(), filesUri, (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        contentResolver.delete(filesUri, where, selectionArgs);
        // The file is checked again because the MediaStore delete can remove it from disk as well.
        if (file.exists()) {
            file.delete();
        }
        return !file.exists();
    }

    /**
     * Opens the file in another app through a FileProvider URI under the authority
     * "com.jalnoria.writeonpdf"; nothing happens when the file is gone. On
     * ActivityNotFoundException, a warning dialog offers a store link instead.
     */
    private void openWith(String path) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);
        if (file.exists()) {
            // Each package whose activity resolves an ACTION_VIEW intent gets read and write
            // access to the URI; the query runs before the data and type are set on the intent.
            List<ResolveInfo> resInfoList =
                    getContext().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            target.setDataAndType(uri, MimeType);
            try {
                getContext().startActivity(target);
            } catch (ActivityNotFoundException ex) {
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
                pDialog.setContentText("Please install SmartOffice app or similar app to open TEXT files      .")
                        .setConfirmText("OK")
                        .setCancelButton("Install", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The Install button opens the store listing through the market:
                                // scheme.
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.picsel.tgv.app.smartoffice")));
                            }
                        })
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);
                pDialog.show();
            }
        }
    }

    /**
     * Sends the file through the system chooser as an EXTRA_STREAM attachment with a fixed subject
     * and text; nothing happens if the file no longer exists.
     */
    private void shareFile(String path) {
        Intent target = new Intent(Intent.ACTION_SEND);
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);
        if (file.exists()) {
            target.setType(MimeType);
            target.putExtra(Intent.EXTRA_STREAM, uri);
            target.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            target.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            // List all activities that can handle our application
            // and give permission to each of them.
            List<ResolveInfo> resInfoList =
                    getContext().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser wrapper makes the user pick a target each time instead of reusing a
            // default.
            getContext().startActivity(Intent.createChooser(target, "Share File"));
        }
    }


    /**
     * Binds FileInfo entries to rows and handles each row's actions. mDatas is the shown subset in
     * shown order, and fileList in the fragment is the full set. The two share the same FileInfo
     * objects, so flag, name and path changes made through one are seen through the other.
     */
    public class TXTAdapter extends RecyclerView.Adapter<TXTAdapter.MyViewHolder> {
        /**
         * Rebuilt on each menu-dot tap; the field holds the latest menu so the item listener can
         * dismiss it.
         */
        PowerMenu powerMenu;
        private List<FileInfo> mDatas;
        private Context mContext;

        public TXTAdapter(Context mContext, List<FileInfo> mData) {
            this.mDatas = mData;
            this.mContext = mContext;
        }

        /**
         * Copies the given entries into the adapter's own list rather than adopting it, so later
         * in-place sorting of fileList does not change what is shown until update runs again.
         */
        public void update(ArrayList<FileInfo> list) {
            this.mDatas.clear();
            this.mDatas.addAll(list);
            this.notifyDataSetChanged();
        }

        /**
         * Takes the entry at position in mDatas, finds the first fileList element equal to it, and
         * removes it from both lists, then refreshes the count. If no match is found, nothing is
         * removed; an out-of-range position ends in the empty catch.
         */
        public void removeItem(int position) {
            try {
                FileInfo fileToBeDeleted = mDatas.get(position);
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileToBeDeleted.equals(fileList.get(i))) {
                        fileList.remove(i);
                        mDatas.remove(position);
                        // notifyItemRemoved, instead of a full refresh, animates only this row
                        // away and shifts the rows after it.
                        this.notifyItemRemoved(position);
                        tvFileCount.setText(String.format("Total %d files", mDatas.size()));
                        return;
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder myViewHolder;
            // viewType 1, the grid, uses adapter_txt_view, and 0, the single column, uses
            // adapter_txt_view2.
            if (viewType == 1) {
                myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_txt_view, parent, false));
            } else {
                myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_txt_view2, parent, false));
            }
            return myViewHolder;
        }

        @Override
        public int getItemViewType(final int position) {
            if (MainActivity.liststyle) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // holder.getAdapterPosition() is read at each use instead of the position argument, so
            // the click handlers created here find the row's current place after removals shift
            // it.
            holder.tvfileName.setText(mDatas.get(holder.getAdapterPosition()).getFileName());
            holder.tvDOC.setText(mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
            // Size is shown as stored, with an MB suffix, for example 0.25 becomes "0.25 MB".
            holder.tvSize.setText(mDatas.get(holder.getAdapterPosition()).getFileSize() + " MB");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWith(mDatas.get(holder.getAdapterPosition()).getFilePath());
                }
            });
            holder.ivMenuDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new menu is built on each tap; its items are Share 0, Delete 1, Details 2
                    // and Rename 3, matching the position checks in the listener.
                    powerMenu = new PowerMenu.Builder(mContext)
                            .addItem(new PowerMenuItem("Share", R.drawable.icon_share))
                            .addItem(new PowerMenuItem("Delete", R.drawable.delete))
                            .addItem(new PowerMenuItem("Details", R.drawable.detail))
                            .addItem(new PowerMenuItem("Rename", R.drawable.rename))
                            .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT) // Animation start point (TOP | LEFT).
                            .setMenuRadius(10f) // sets the corner radius.
                            .setMenuShadow(10f) // sets the shadow.
                            .setTextColor(ContextCompat.getColor(mContext, R.color.black))
                            .setTextGravity(Gravity.LEFT)
                            .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                            .setSelectedTextColor(Color.WHITE)
                            .setMenuColor(Color.WHITE)
                            .setSelectedMenuColor(ContextCompat.getColor(mContext, R.color.purple_500))
                            .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                                @Override
                                public void onItemClick(int position, PowerMenuItem item) {
                                    // This position is the menu item index and hides the row's
                                    // position parameter; the row is found through holder instead.
                                    if (position == 0) {
                                        shareFile(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                    }
                                    if (position == 1) {
                                        //delete Option
                                        File fileToBeDeleted = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        // The file is deleted only after the user confirms in this
                                        // dialog.
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Are you sure?")
                                                .setContentText("Won't be able to recover this file! " + fileToBeDeleted.getName())
                                                .setConfirmText("Yes, delete it!")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            // The database row and the list entry are removed
                                                            // only when deleteFile reports the file is gone;
                                                            // otherwise the confirm dialog stays as it was.
                                                            if (deleteFile(getContext(), new File(mDatas.get(holder.getAdapterPosition()).getFilePath()))) {
                                                                // The row is found by path, which has to be read
                                                                // here before removeItem drops the entry from
                                                                // mDatas.
                                                                new DBHelper(getContext()).deleteRecord(TableName, mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                                try {
                                                                    ((TXTAdapter) Objects.requireNonNull(rv.getAdapter())).removeItem(holder.getAdapterPosition());
                                                                } catch (Exception ex) {
                                                                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
                                                                // The same dialog switches to a success message, so
                                                                // no second dialog is opened.
                                                                sDialog.setTitleText("Deleted!")
                                                                        .setContentText("File has been deleted!")
                                                                        .setConfirmText("OK")
                                                                        .setConfirmClickListener(null)
                                                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                            }
                                                        } catch (Exception ex) {
                                                            Toast.makeText(mContext, "Error: can't delete file. Pl try again", Toast.LENGTH_SHORT).show();
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    }
                                    if (position == 2) {
                                        // Details passes the title, the size text with its MB
                                        // suffix, the path and the date as string extras.
                                        Intent intent = new Intent(getContext(), activity_pdf_details.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("Title", mDatas.get(holder.getAdapterPosition()).getFileName());
                                        intent.putExtra("Size", mDatas.get(holder.getAdapterPosition()).getFileSize() + " MB");
                                        intent.putExtra("Path", mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        intent.putExtra("Date", mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                                        getContext().startActivity(intent);
                                    }
                                    if (position == 3) {
                                        // rename file
                                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                                        // The rename dialog has close and rename buttons and a
                                        // text field prefilled with the current name.
                                        View mView = getLayoutInflater().inflate(R.layout.layout_renamefile, null);
                                        final Button closeButton = mView.findViewById(R.id.btnClose);
                                        final Button renameButton = mView.findViewById(R.id.btnRename);
                                        final EditText etfileName = mView.findViewById(R.id.etRenameText);
                                        String fname;
                                        try {
                                            fname = mDatas.get(holder.getAdapterPosition()).getFileName();
                                            etfileName.setText(fname);
                                        } catch (Exception ex) {
                                            // If the row is no longer in mDatas, the list is
                                            // refreshed and the menu is closed instead of showing
                                            // the dialog.
                                            notifyDataSetChanged();
                                            powerMenu.dismiss();
                                            return;
                                        }
                                        mBuilder.setView(mView);
                                        final AlertDialog dialog = mBuilder.create();
                                        dialog.show();
                                        closeButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        renameButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // An empty field is refused with a toast, and the
                                                    // dialog stays open.
                                                    if (etfileName.getText().length() > 0) {
                                                        File from = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                        String oldPath = mDatas.get(holder.getAdapterPosition()).getFilePath();
                                                        // to_path is the folder part of the old path, for
                                                        // example "/sdcard/Docs/a.txt" gives "/sdcard/Docs".
                                                        String to_path = oldPath.substring(0, oldPath.lastIndexOf("/"));
                                                        String file_name = etfileName.getText().toString();
                                                        // The extension is taken from the current display
                                                        // name, including the dot; a name without a dot
                                                        // makes lastIndexOf return -1 and substring throw,
                                                        // which the catch turns into the failure toast.
                                                        String fileExtension = fname.substring(fname.lastIndexOf("."));
                                                        // The extension is appended unless the typed name
                                                        // already contains it anywhere: "notes" becomes
                                                        // "notes.txt", while "my.txt.bak" is kept as typed.
                                                        if (!file_name.contains(fileExtension)) {
                                                            file_name = file_name + fileExtension;
                                                        }
                                                        File to = new File(to_path + "/" + file_name);
                                                        // A name that another file in the folder already has
                                                        // is refused, so that file is never replaced.
                                                        if ((to.getAbsolutePath().equalsIgnoreCase(oldPath) || !to.exists()) && from.renameTo(to)) {
                                                            // The database rows are updated only after the rename
                                                            // on disk succeeds. They are found by the old path, so
                                                            // oldPath must be read before the entry is changed
                                                            // below.
                                                            new DBHelper(getContext()).updateDATA(TableName, file_name, to.getAbsolutePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation(), oldPath);
                                                            new DBHelper(getContext()).updateDATA("ImportantTXTFilesTable", file_name, to.getAbsolutePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation(), oldPath);
                                                            Toast.makeText(getContext(), "file renamed successfully", Toast.LENGTH_SHORT).show();
                                                            // The shared FileInfo is changed in place, so
                                                            // fileList sees the new name and path too.
                                                            mDatas.get(holder.getAdapterPosition()).setFileName(file_name);
                                                            mDatas.get(holder.getAdapterPosition()).setFilePath(to.getAbsolutePath());
                                                            notifyItemChanged(holder.getAdapterPosition());
                                                        } else {
                                                            Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // The dialog closes after any attempt with a
                                                        // non-empty name, whether or not the rename worked.
                                                        dialog.dismiss();
                                                    } else {
                                                        Toast.makeText(getContext(), "Please enter valid file name", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception ex) {
                                                    Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                    // Runs after any item is chosen, once its action has started;
                                    // the delete and rename dialogs stay open after the menu
                                    // closes.
                                    powerMenu.setSelectedPosition(position); // change selected item
                                    powerMenu.dismiss();
                                }
                            })
                            .build();
                    powerMenu.setIconSize(18);
                    powerMenu.setTextSize(18);
                    powerMenu.showAsAnchorLeftTop(view, 0, -100);
                }
            });
            // The icon is set on every bind because holders are reused for other rows.
            if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                holder.ivImportant.setImageResource(R.drawable.important);
            } else {
                holder.ivImportant.setImageResource(R.drawable.not_important);
            }
            holder.ivImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unmarking clears the whole important table and rewrites it from the entries
                    // still flagged in fileList. Marking, in the else branch, only inserts one row.
                    if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                        //if file is important then set it as non important and rebuild the important file table
                        holder.ivImportant.setImageResource(R.drawable.not_important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(false);
                        DBHelper dbHelper = new DBHelper(getContext());
                        dbHelper.deleteAllRecords("ImportantTXTFilesTable");

                        try {
                            // The rebuild walks fileList, not mDatas, which after a search holds
                            // only the matching entries.
                            for (int i = 0; i < fileList.size(); i++) {
                                // If an insert throws, the empty catch ends the loop, and only the
                                // rows written before it remain in the table.
                                if (fileList.get(i).isImportant()) {
                                    // add this record in Important File Table
                                    dbHelper.insertDATA("ImportantTXTFilesTable", fileList.get(i).getFileName(),
                                            fileList.get(i).getFilePath(), Float.toString(fileList.get(i).getFileSize()), fileList.get(i).getDateOfCreation());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        holder.ivImportant.setImageResource(R.drawable.important);
                        // The flag is set on the shared FileInfo, so fileList carries it into any
                        // later rebuild of the important table.
                        mDatas.get(holder.getAdapterPosition()).setImportant(true);
                        // add this record in Important File Table
                        new DBHelper(getContext()).insertDATA("ImportantTXTFilesTable", mDatas.get(holder.getAdapterPosition()).getFileName(),
                                mDatas.get(holder.getAdapterPosition()).getFilePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Both row layouts must provide all five view ids, since the lookups here don't depend on
         * viewType.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvfileName, tvDOC, tvSize;
            ImageView ivMenuDot, ivImportant;

            MyViewHolder(View itemView) {
                super(itemView);
                tvfileName = itemView.findViewById(R.id.fileName);
                tvDOC = itemView.findViewById(R.id.filedate);
                ivMenuDot = itemView.findViewById(R.id.ivMenuDots);
                ivImportant = itemView.findViewById(R.id.ivImportant);
                tvSize = itemView.findViewById(R.id.filesize);
            }
        }
    }

    /**
     * Hides the files-found panel when the "fileSearchOver" broadcast arrives; it uses
     * llFilesFound, so it depends on the fragment's view existing.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            llFilesFound.setVisibility(View.GONE);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getContext().unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a broadcast sent while the fragment is paused does not
        // reach it.
        getContext().registerReceiver(mNotificationReceiver, new IntentFilter("fileSearchOver"));
    }
}
