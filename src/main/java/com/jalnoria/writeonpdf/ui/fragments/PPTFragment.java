/*
 * Lists PowerPoint files recorded in a local database table and lets the user sort, search, open,
 * share, delete, rename and mark them as important. onCreateView builds the RecyclerView and calls
 * populateListFromDatabase. That method reads the important-files table and then the main table
 * into the static fileList, flagging each row whose path matches an important row, and then calls
 * updateRecyclerView. updateRecyclerView sorts fileList by the MainActivity settings and copies
 * it, or a name-filtered subset, into PPTAdapter. The adapter's row actions edit its own list,
 * fileList and the database together, and a receiver registered between onResume and onPause hides
 * llFilesFound when a search ends.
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

public class PPTFragment extends Fragment {

    /**
     * Shown by populateListFromDatabase when the main table has no rows while
     * MainActivity.fileSearchUnderProcess is set, and hidden again by mNotificationReceiver.
     */
    LinearLayout llFilesFound;
    RecyclerView rv;
    PPTAdapter pptAdapter;
    /**
     * Static, so every instance of this fragment shares it and it outlives view recreation. It
     * holds the full sorted list, while the adapter holds only what is displayed. It is replaced
     * only when the main table has rows, so an empty table leaves the previous contents in place.
     */
    private static ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();
    /**
     * Rebuilt on every populateListFromDatabase call and used only to set each FileInfo's
     * important flag by matching paths.
     */
    public ArrayList<FileInfo> importantFileList = new ArrayList<FileInfo>();
    /**
     * Set to "Total N files" after each list refresh and after each removal, so it counts the
     * displayed rows, not the whole table.
     */
    TextView tvFileCount;
    /**
     * TableName feeds the list and the rename update. MimeType is used for the open and share intents.
     */
    final String TableName="PPTTable",MimeType="application/vnd.ms-powerpoint";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_pdf, container, false);
        tvFileCount=rootView.findViewById(R.id.tvFileCount);
        llFilesFound=rootView.findViewById(R.id.llFilesFound);

        rv = rootView.findViewById(R.id.rvPDFList);
        // Runs after rv is assigned because it sets rv's layout manager, which must exist before
        // the list can lay out rows.
        changeListStyle();
        // The adapter starts on its own empty ArrayList. update() clears and refills that same
        // list, so it is never the same object as fileList.
        pptAdapter = new PPTAdapter(getContext(), new ArrayList<FileInfo>());
        // Keeps up to 3000 off-screen row views bound instead of returning them for rebinding.
        rv.setItemViewCacheSize(3000);
        rv.setAdapter(pptAdapter);

        DBHelper databaseHelper = new DBHelper(getContext());
        // An empty search string makes updateRecyclerView show every row rather than a filtered
        // subset.
        populateListFromDatabase(databaseHelper,"");
        return rootView;
    }

    /**
     * Reloads both tables from the database and refreshes the view. txtSearch is passed straight
     * to updateRecyclerView, where null skips the adapter refresh and an empty string shows all
     * rows.
     */
    public void populateListFromDatabase(DBHelper databaseHelper, String txtSearch) {

        // Columns are read by index: 0 name, 1 path, 2 size stored as text, 3 date.
        // Float.parseFloat throws if the size text is not numeric. An empty table leaves
        // importantFileList empty.
        Cursor importantfiles = databaseHelper.getAllRecords("ImportantPPTFilesTable");
        importantFileList =new ArrayList<FileInfo>();
        // The getCount check guards the do-while below, which reads the first row before testing
        // moveToNext and would fail on an empty cursor.
        if (importantfiles != null && importantfiles.getCount()>0) {
            importantfiles.moveToFirst();
            do {
                FileInfo fi = new FileInfo();
                fi.setFileName(importantfiles.getString(0));
                fi.setFilePath(importantfiles.getString(1));
                fi.setFileSize(Float.parseFloat(importantfiles.getString(2)));
                fi.setDateOfCreation(importantfiles.getString(3));
                importantFileList.add(fi);
            }
            while (importantfiles.moveToNext());

        }
        if (importantfiles != null) importantfiles.close();

        Cursor res = databaseHelper.getAllRecords(TableName);
        if (res != null && res.getCount()>0) {
            // A fresh list is assigned only here, when the table has rows.
            fileList=new ArrayList<FileInfo>();
            res.moveToFirst();
            do {
                FileInfo fi = new FileInfo();
                fi.setFileName(res.getString(0));
                fi.setFilePath(res.getString(1));
                fi.setFileSize(Float.parseFloat(res.getString(2)));
                fi.setDateOfCreation(res.getString(3));
                fi.setImportant(false);
                // Each main-table row is checked against every important row, so the cost is rows
                // times important rows. Paths must match exactly, including case, and the loop
                // stops at the first match.
                for(FileInfo impFile: importantFileList){
                    if(impFile.getFilePath().equals(fi.getFilePath())){
                        fi.setImportant(true);
                        break;
                    }
                }
                fileList.add(fi);
            }
            while (res.moveToNext());
            res.close();
            // Called only when rows exist, so with an empty table the adapter keeps whatever it
            // showed before.
            updateRecyclerView(txtSearch);
        }
        else {
            // The llFilesFound panel appears only while a file search is still running and nothing
            // has been stored yet.
            if(MainActivity.fileSearchUnderProcess){
                llFilesFound.setVisibility(View.VISIBLE);
            }
            if (res != null) res.close();
        }
    }

    /**
     * Sorts fileList in place by MainActivity.filterBy: 0 by name, 1 by size, 2 by important flag,
     * any other value by date text. It then reverses for descending order and finally pushes the
     * full or filtered list to the adapter.
     */
    public void updateRecyclerView(String txtSearch){
        if(MainActivity.filterBy==0) {
            // String.compareTo orders by character code, so uppercase comes before lowercase:
            // "Zeta.ppt" sorts ahead of "alpha.ppt".
            Collections.sort(fileList, (file1, file2) -> file1.getFileName().compareTo(file2.getFileName()));
        }
        else if(MainActivity.filterBy==1){
            // Float.compare orders numerically, e.g. 0.5 before 2.0.
            Collections.sort(fileList, (file1, file2) -> Float.compare(file1.getFileSize(), file2.getFileSize()));
        }
        else if(MainActivity.filterBy==2){
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo f1, FileInfo f2) {
                    // Boolean.compare puts false before true, so ascending order lists unmarked
                    // files first and the reverse step puts marked files first. Collections.sort
                    // is stable, so files with the same flag keep their previous relative order.
                    return Boolean.compare(f1.isImportant(),f2.isImportant());
                }
            });
        }
        else{
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo f1, FileInfo f2) {
                    // Dates are compared as plain strings, so the order is chronological only when
                    // the stored text runs from the largest unit to the smallest in fixed-width
                    // fields.
                    return f1.getDateOfCreation().compareTo(f2.getDateOfCreation());
                }
            });
        }
        if(!MainActivity.sortAscending){
            // Descending order comes from reversing the ascending result, which also flips the
            // order of equal elements.
            Collections.reverse(fileList);
        }

        // With null nothing is shown or counted; only the sort of fileList takes effect.
        if(txtSearch!=null) {
            if (txtSearch.length()>0) {
                try {
                    ArrayList<FileInfo> filteredList =new ArrayList<FileInfo>();
                    for (FileInfo fi: fileList) {
                        // Case-insensitive substring match using the default locale: a search for
                        // "Deck" matches "q3_deck_final.ppt".
                        if(fi.getFileName().toLowerCase().contains(txtSearch.toLowerCase())){
                            filteredList.add(fi);
                        }
                    }
                    ((PPTAdapter) rv.getAdapter()).update(filteredList);
                    tvFileCount.setText(String.format("Total %d files",filteredList.size()));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else{
                ((PPTAdapter) rv.getAdapter()).update(fileList);
                tvFileCount.setText(String.format("Total %d files",fileList.size()));
            }
        }
    }

    /**
     * MainActivity.liststyle picks 3 columns for grid or 1 for list. The adapter's getItemViewType
     * reads the same flag, so the row layout matches the column count.
     */
    public void changeListStyle() {
        if (MainActivity.liststyle) //Grid
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        else //list
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    /**
     * Removes the MediaStore row whose DATA column equals the absolute path, then deletes the file
     * on disk if it is still present. Returns true whenever the file no longer exists afterwards,
     * so a path that was already gone also yields true.
     */
    public boolean deleteFile(Context ctx, File file) {

        String[] selectionArgs = {file.getAbsolutePath()};
        final ContentResolver resolver = ctx.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        // Grants this app's own package read and write access on the external files URI before the
        // delete call.
        ctx.grantUriPermission(ctx.getPackageName(), filesUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The path goes in as a selection argument bound to "?", so characters in it are not read
        // as query syntax.
        resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {
            file.delete();

        }

        return !file.exists();
    }

    /**
     * Opens the file in another app via ACTION_VIEW with a FileProvider content URI and MimeType.
     * Nothing happens if the file does not exist. getUriForFile runs before that check and throws
     * IllegalArgumentException for a path outside the provider's configured roots.
     */
    private void openWith(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File file = new File(path);
        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);

        if (file.exists()) {

            // Each app that can handle the intent gets read and write access to the content URI,
            // because the receiving app cannot read this app's files through the URI without it.
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.setDataAndType(contentUri, MimeType);
            try {
                getContext().startActivity(intent);
            }
            catch (ActivityNotFoundException anfe) {
                // When no installed app can handle the view intent, a warning dialog offers an
                // Install button that opens a store listing through a market URI. OK only closes
                // the dialog.
                SweetAlertDialog pDialog=new SweetAlertDialog(getContext());
                pDialog.setContentText("Please install SmartOffice app or similar app to open POWERPOINT files      .")
                        .setConfirmText("OK")
                        .setCancelButton("Install", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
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
     * Sends the file through ACTION_SEND with its content URI as EXTRA_STREAM, after granting
     * access to every app that can take the share. Nothing happens if the file is missing.
     */
    private void shareFile(String path) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        File file = new File(path);
        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);

        if (file.exists()) {
            shareIntent.setType(MimeType);

            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // createChooser makes the system show the app picker every time instead of using a
            // default.
            getContext().startActivity(Intent.createChooser(shareIntent, "Share File"));
        }
    }

    /**
     * An inner, non-static class, so it can call openWith, shareFile and deleteFile and reach
     * fileList, tvFileCount and rv of the enclosing fragment.
     */
    public class PPTAdapter extends RecyclerView.Adapter<PPTAdapter.MyViewHolder> {
        private Context mContext;
        /**
         * Holds the rows currently displayed. It shares FileInfo references with fileList, so
         * changing an item here also changes it there.
         */
        private List<FileInfo> mDatas;
        /**
         * Rebuilt on each tap of a row's menu icon. The item-click handler dismisses whichever
         * menu was built last.
         */
        PowerMenu powerMenu;

        public PPTAdapter(final Context mContext, final List<FileInfo> mDatas) {
            this.mDatas = mDatas;
            this.mContext = mContext;
        }

        /**
         * Replaces the displayed rows with newData's references and redraws the whole list.
         */
        public void update(ArrayList<FileInfo> newData) {
            mDatas.clear();
            mDatas.addAll(newData);
            notifyDataSetChanged();
        }

        /**
         * Looks up the displayed item in fileList with FileInfo.equals and, only when found,
         * removes it from both lists and updates the count. If it is not found nothing is removed.
         * Any exception, such as a position of -1 from an unbound holder, is ignored.
         */
        public void removeItem(int position) {
            try {
                FileInfo fi = mDatas.get(position);

                for (int i = 0; i < fileList.size(); i++) {
                    if (fi.equals(fileList.get(i))) {
                        fileList.remove(i);
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        tvFileCount.setText(String.format("Total %d files", mDatas.size()));
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public PPTAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // View type 1 (grid) inflates adapter_ppt_view and any other value inflates
            // adapter_ppt_view2. Both must contain the IDs read by MyViewHolder.
            if (viewType == 1) {
                return new PPTAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ppt_view, parent, false));
            } else
                return new PPTAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_ppt_view2, parent, false));
        }

        @Override
        public int getItemViewType(final int position) {
            // Every row gets the same type, taken from the global list-style flag.
            if (MainActivity.liststyle)
                return 1;
            else
                return 0;
        }

        @Override
        public void onBindViewHolder(final PPTAdapter.MyViewHolder holder, final int position) {
            holder.tvfileName.setText(mDatas.get(holder.getAdapterPosition()).getFileName());
            holder.tvDOC.setText(mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
            // The float is printed as is with a " MB" suffix, e.g. 1.5f shows as "1.5 MB".
            holder.tvSize.setText(mDatas.get(holder.getAdapterPosition()).getFileSize() + " MB");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so after earlier rows are removed the
                    // tap still opens this row's current item.
                    openWith(mDatas.get(holder.getAdapterPosition()).getFilePath());
                }
            });

            holder.ivMenuDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of addItem calls fixes the menu indices the click handler branches
                    // on: 0 Share, 1 Delete, 2 Details, 3 Rename. Reordering the items means
                    // changing those branches too.
                    powerMenu = new PowerMenu.Builder(mContext)
                            .addItem(new PowerMenuItem("Share", R.drawable.icon_share))
                            .addItem(new PowerMenuItem("Delete", R.drawable.delete))
                            .addItem(new PowerMenuItem("Details", R.drawable.detail))
                            .addItem(new PowerMenuItem("Rename", R.drawable.rename))
                            .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                            .setMenuRadius(10f)
                            .setMenuShadow(10f)
                            .setTextColor(ContextCompat.getColor(mContext, R.color.black))
                            .setTextGravity(Gravity.START)
                            .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                            .setSelectedTextColor(Color.WHITE)
                            .setMenuColor(Color.WHITE)
                            .setSelectedMenuColor(ContextCompat.getColor(mContext, R.color.purple_500))
                            .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                                @Override
                                public void onItemClick(int position, PowerMenuItem item) {
                                    if (position == 0) {
                                        shareFile(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                    }
                                    if (position == 1) {
                                        File file = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        // Deletion runs only when the user confirms. Cancelling
                                        // leaves the file and the lists untouched.
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Are you sure?")
                                                .setContentText("Won't be able to recover this file! " + file.getName())
                                                .setConfirmText("Yes, delete it!")
                                                .setConfirmClickListener(sDialog -> {
                                                    try {
                                                        // The file is deleted first. The database record and
                                                        // the list row are removed only when deleteFile
                                                        // reports the file gone, so a failed delete leaves
                                                        // everything as it was.
                                                        boolean deleted = deleteFile(getContext(), new File(mDatas.get(holder.getAdapterPosition()).getFilePath()));
                                                        if (deleted) {
                                                            // Removes the row from TableName, matched by the
                                                            // file's path.
                                                            new DBHelper(getContext()).deleteRecord(TableName, mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                            try {
                                                                ((PPTAdapter) Objects.requireNonNull(rv.getAdapter())).removeItem(holder.getAdapterPosition());
                                                            } catch (Exception e) {
                                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                            }

                                                            // The same dialog is switched to a success state
                                                            // instead of opening a new one.
                                                            sDialog
                                                                    .setTitleText("Deleted!")
                                                                    .setContentText("File has been deleted!")
                                                                    .setConfirmText("OK")
                                                                    .setConfirmClickListener(null)
                                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                        }
                                                    } catch (Exception ex) {
                                                        // Any exception during deletion gives a toast and
                                                        // leaves the dialog open.
                                                        Toast.makeText(mContext, "Error: can't delete file. Pl try again", Toast.LENGTH_SHORT).show();
                                                        ex.printStackTrace();
                                                    }
                                                })
                                                .show();
                                    }
                                    if (position == 2) {
                                        // Passes the row's fields as strings under the keys Title,
                                        // Size (with the " MB" suffix), Path and Date.
                                        // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                                        Intent intent = new Intent(getContext(), activity_pdf_details.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("Title", mDatas.get(holder.getAdapterPosition()).getFileName());
                                        intent.putExtra("Size", mDatas.get(holder.getAdapterPosition()).getFileSize() + " MB");
                                        intent.putExtra("Path", mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        intent.putExtra("Date", mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                                        getContext().startActivity(intent);
                                    }
                                    if (position == 3) {

                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                                        View dialoglayout = getLayoutInflater().inflate(R.layout.layout_renamefile, null);

                                        Button btnClose = dialoglayout.findViewById(R.id.btnClose);

                                        Button btnRename = dialoglayout.findViewById(R.id.btnRename);
                                        EditText etfileName = dialoglayout.findViewById(R.id.etRenameText);
                                        String fname;
                                        // If the holder is no longer bound, its position is -1 and
                                        // the lookup throws. The catch then redraws the list and
                                        // closes the menu without opening the dialog.
                                        try {
                                            fname = mDatas.get(holder.getAdapterPosition()).getFileName();
                                            etfileName.setText(fname);
                                        } catch (Exception ex) {
                                            notifyDataSetChanged();
                                            powerMenu.dismiss();
                                            return;
                                        }

                                        dialogBuilder.setView(dialoglayout);
                                        AlertDialog dialog = dialogBuilder.create();
                                        dialog.show();

                                        btnClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        btnRename.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // An empty name gives a toast and keeps the dialog
                                                    // open. Every other outcome below closes it.
                                                    if (etfileName.getText().length() > 0) {
                                                        File from = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                        String oldPath = mDatas.get(holder.getAdapterPosition()).getFilePath();
                                                        // Keeps everything before the last '/':
                                                        // "/sdcard/Docs/deck.ppt" gives "/sdcard/Docs".
                                                        String dirPath = oldPath.substring(0, oldPath.lastIndexOf("/"));
                                                        String tochange = etfileName.getText().toString();

                                                        // Takes the extension from the old name, dot
                                                        // included: "deck.ppt" gives ".ppt", so typing
                                                        // "deck2" produces "deck2.ppt". An old name with no
                                                        // dot makes lastIndexOf return -1, and substring
                                                        // then throws, which the outer catch reports as a
                                                        // failed rename.
                                                        String strExt = fname.substring(fname.lastIndexOf("."));
                                                        if (!tochange.contains(strExt)) {
                                                            tochange += strExt;
                                                        }
                                                        // The equalsIgnoreCase test in the condition below
                                                        // allows a change of case only, such as "Deck.ppt"
                                                        // to "deck.ppt", even when the file system reports
                                                        // that the target already exists.
                                                        File to = new File(dirPath + "/" + tochange);

                                                        // The database and the in-memory row change only
                                                        // after the file rename succeeds. A name that another
                                                        // file in the folder already has is refused.
                                                        if ((to.getAbsolutePath().equalsIgnoreCase(oldPath) || !to.exists()) && from.renameTo(to)) {
                                                            DBHelper dbHelper=new DBHelper(getContext());
                                                            // The rows are located by their old path, oldPath.
                                                            // Name and path are replaced, and size and date are
                                                            // carried over unchanged.
                                                            dbHelper.updateDATA(TableName,tochange,to.getAbsolutePath(),
                                                                    Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()),
                                                                    mDatas.get(holder.getAdapterPosition()).getDateOfCreation(),oldPath);
                                                            // Keeps the important-files row matched to the new
                                                            // path, so the next populateListFromDatabase still
                                                            // finds and flags this file.
                                                            dbHelper.updateDATA("ImportantPPTFilesTable",tochange,to.getAbsolutePath(),
                                                                    Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()),
                                                                    mDatas.get(holder.getAdapterPosition()).getDateOfCreation(),oldPath);

                                                            Toast.makeText(getContext(), "file renamed successfully", Toast.LENGTH_SHORT).show();
                                                            // The list item is updated in place. Because
                                                            // fileList holds the same object, the full list also
                                                            // gets the new name and path without a reload.
                                                            mDatas.get(holder.getAdapterPosition()).setFileName(tochange);
                                                            mDatas.get(holder.getAdapterPosition()).setFilePath(to.getAbsolutePath());
                                                            // Only this row is redrawn; the list is not
                                                            // re-sorted by the new name until the next
                                                            // updateRecyclerView.
                                                            notifyItemChanged(holder.getAdapterPosition());
                                                        } else {
                                                            Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                        }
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

                                    // Marks the chosen item and closes the menu after every
                                    // choice, including the dialogs opened above.
                                    powerMenu.setSelectedPosition(position); // change the currently selection item.
                                    powerMenu.dismiss();
                                }
                            }).build();
                    // Icon and text sizes are set on the built menu before it is shown.
                    powerMenu.setIconSize(18);
                    powerMenu.setTextSize(18);
                    // Shows the menu against the icon's top-left corner, shifted 100 pixels up.
                    powerMenu.showAsAnchorLeftTop(v, 0, -100);
                }
            });
            // Set on every bind because holders are reused, so a recycled view could otherwise
            // keep another file's icon.
            if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                holder.ivImportant.setImageResource(R.drawable.important);
            } else {
                holder.ivImportant.setImageResource(R.drawable.not_important);
            }
            holder.ivImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the shared FileInfo and the icon at once, then updates
                    // the important-files table to match.
                    if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                        holder.ivImportant.setImageResource(R.drawable.not_important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(false);
                        DBHelper dbHelper = new DBHelper(getContext());
                        // Unmarking clears the table and refills it from the rows in fileList still
                        // flagged important, so rows that a search hides are written back too.
                        dbHelper.deleteAllRecords("ImportantPPTFilesTable");
                        try {
                            for (int i = 0; i < fileList.size(); i++) {
                                // The whole of fileList is scanned, not just the shown rows. The
                                // flag cleared above is already visible here because the objects
                                // are shared.
                                if (fileList.get(i).isImportant()) {
                                    dbHelper.insertDATA("ImportantPPTFilesTable", fileList.get(i).getFileName(), fileList.get(i).getFilePath(),
                                            Float.toString(fileList.get(i).getFileSize()), fileList.get(i).getDateOfCreation());
                                }
                            }
                        } catch (Exception ex) {
                        }

                    } else {
                        holder.ivImportant.setImageResource(R.drawable.important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(true);
                        DBHelper dbHelper = new DBHelper(getContext());
                        // Marking adds a single row built from this file's current fields.
                        dbHelper.insertDATA("ImportantPPTFilesTable", mDatas.get(holder.getAdapterPosition()).getFileName(), mDatas.get(holder.getAdapterPosition()).getFilePath(),
                                Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Holds the views of one row. The same IDs are looked up in both row layouts.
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

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver runs only while the fragment is
        // resumed. A broadcast sent while it is paused is not delivered to it.
        getContext().unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only for the "fileSearchOver" action.
        getContext().registerReceiver(mNotificationReceiver,
                new IntentFilter("fileSearchOver"));
    }


    /**
     * Hides llFilesFound when the search-finished broadcast arrives, whatever the intent carries.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            llFilesFound.setVisibility(View.GONE);
        }
    };
}
