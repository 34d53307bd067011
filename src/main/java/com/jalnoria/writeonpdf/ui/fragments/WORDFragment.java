/*
 * Shows Word documents recorded in a local database table, sorted and name-filtered by settings
 * kept in static fields on MainActivity. populateListFromDatabase reads the important table and
 * the main table, marks each main record important when its path matches an important row, stores
 * the result in the static fileList and hands off to updateRecyclerView. updateRecyclerView sorts
 * fileList in place, may reverse it, filters by name and copies the references into the adapter's
 * own list. The inner adapter binds rows and offers open, share, delete, details, rename and an
 * important toggle, each writing back to the database and to the in-memory lists. A broadcast
 * receiver, registered only while the fragment is resumed, hides llFilesFound when a
 * "fileSearchOver" broadcast arrives.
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

public class WORDFragment extends Fragment {

    /**
     * Name of the main database table for these records, used for reads, deletes and renames.
     */
    final String TableName = "WORDTable";
    final String extension = "doc";
    /**
     * MIME type set on both the open and the share intents.
     */
    final String MimeType = "application/msword";
    WORDAdapter wordAdapter;
    LinearLayout llFilesFound;
    RecyclerView rv;
    TextView tvFileCount;
    /**
     * Static, so it outlives a single fragment instance. It holds the full, unfiltered, sorted
     * list that the adapter's filtered copy is taken from. removeItem and the important toggle
     * both read it.
     */
    private  static ArrayList<FileInfo> fileList = new ArrayList<>();

    /**
     * Rows of the important table, used only to set the important flag while the main table is
     * loaded.
     */
    private   ArrayList<FileInfo> importantFileList = new ArrayList<>();

    /**
     * Hides llFilesFound, which populateListFromDatabase shows while the table is empty and a
     * search is running.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            llFilesFound.setVisibility(View.GONE);
        }
    };
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pdf, container, false);
        tvFileCount = view.findViewById(R.id.tvFileCount);
        llFilesFound = view.findViewById(R.id.llFilesFound);
        DBHelper dbHelper = new DBHelper(getContext());
        rv = view.findViewById(R.id.rvPDFList);
        // Must come after rv is looked up, because it sets rv's layout manager.
        changeListStyle();

            // The adapter gets its own empty list. update clears that list before copying into it,
            // so sharing fileList here would empty fileList on the first update.
            wordAdapter = new WORDAdapter(getContext(), new ArrayList<FileInfo>());
                // Keeps up to 3000 off-screen row views in the cache, so they are not rebound when
                // scrolled back into view.
                rv.setItemViewCacheSize(3000);
            rv.setAdapter(wordAdapter);

        // An empty search text shows every record.
        populateListFromDatabase(dbHelper,"");
        return view;
    }

    /**
     * Returns the main cursor's count when the main table has rows, and 0 otherwise. When the
     * table is empty, fileList keeps its previous contents and the list view is not updated.
     */
    public int populateListFromDatabase(DBHelper dbHelper, String searchText) {
        Cursor cursor = dbHelper.getAllRecords("ImportantWORDFilesTable");
        // Replaced on every call, so an empty important table leaves no file flagged.
        importantFileList = new ArrayList<>();
        // Columns are read by index: 0 name, 1 path, 2 size as text, 3 date. A size that isn't
        // numeric makes parseFloat throw out of this method.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                FileInfo fitem = new FileInfo();
                fitem.setFileName(cursor.getString(0));
                fitem.setFilePath(cursor.getString(1));
                fitem.setFileSize(Float.parseFloat(cursor.getString(2)));
                fitem.setDateOfCreation(cursor.getString(3));
                importantFileList.add(fitem);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        cursor = dbHelper.getAllRecords(TableName);
        if(cursor!=null && cursor.getCount()>0) {
            // fileList is replaced only when the main table has rows.
            fileList = new ArrayList<>();
            cursor.moveToFirst();
            do {
                FileInfo f = new FileInfo();
                f.setFileName(cursor.getString(0));
                f.setFilePath(cursor.getString(1));
                f.setFileSize(Float.parseFloat(cursor.getString(2)));
                f.setDateOfCreation(cursor.getString(3));
                f.setImportant(false);
                // A linear scan per record, matching by exact path string. For example,
                // "/docs/a.doc" is flagged only if the important table holds that same string.
                for (FileInfo fInfo : importantFileList) {
                    if (fInfo.getFilePath().equals(f.getFilePath())) {
                        f.setImportant(true);
                        break;
                    }
                }
                fileList.add(f);
            } while (cursor.moveToNext());
            cursor.close();
            updateRecyclerView(searchText);
            return cursor.getCount();
        }
        else if(MainActivity.fileSearchUnderProcess){
            llFilesFound.setVisibility(View.VISIBLE);
        }
        if (cursor != null) cursor.close();
        return 0;
    }

    /**
     * Sorts fileList in place, so its order stays changed after this call. filterBy selects the
     * key: 0 name, 1 size, 2 important flag, and any other value the date string.
     */
    public void updateRecyclerView(String searchText) {
        if (MainActivity.filterBy == 0) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    return o1.getFileName().compareTo(o2.getFileName());
                }
            });
        } else if (MainActivity.filterBy == 1) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    return Float.compare(o1.getFileSize(), o2.getFileSize());
                }
            });
        }else if (MainActivity.filterBy == 2) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // false sorts before true, so in ascending order unflagged files come first,
                    // and after the reverse below flagged files come first.
                    return Boolean.compare(o1.isImportant(), o2.isImportant());
                }
            });
        }else {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // Dates compare as strings, so the order follows the text format stored in the
                    // table, not calendar order.
                    return o1.getDateOfCreation().compareTo(o2.getDateOfCreation());
                }
            });
        }
        // Descending order is the reversed ascending sort. For example, sizes 2.5, 0.3, 1.0 sort
        // to 0.3, 1.0, 2.5 and reverse to 2.5, 1.0, 0.3.
        if (!MainActivity.sortAscending) {
            Collections.reverse(fileList);
        }
        // A case-insensitive substring match on the file name. For example, "rep" matches
        // "Report.doc" and "myrep.doc". The count label shows the filtered size.
        if (searchText.length() > 0) {
            try {
                ArrayList<FileInfo> filterdfiles = new ArrayList<>();
                for (FileInfo fItem : fileList) {
                    if (fItem.getFileName().toLowerCase().contains(searchText.toLowerCase())) {
                        filterdfiles.add(fItem);
                    }
                }
                ((WORDAdapter) rv.getAdapter()).update(filterdfiles);
                tvFileCount.setText(String.format("Total %d files", filterdfiles.size()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            ((WORDAdapter) rv.getAdapter()).update(fileList);
            tvFileCount.setText(String.format("Total %d files", fileList.size()));
        }
    }

    /**
     * A true liststyle gives three columns, otherwise one. getItemViewType reads the same flag to
     * pick the matching row layout.
     */
    public void changeListStyle() {
        if (MainActivity.liststyle) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
    }

    /**
     * First removes the MediaStore row whose DATA column equals the absolute path, then deletes
     * the file on disk if it is still there. The result depends only on whether the file exists
     * afterwards, so a file already missing also yields true.
     */
    public boolean deleteFile(Context context, File file) {
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        context.grantUriPermission(context.getPackageName(), filesUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            file.delete();
        }
        return !file.exists();
    }

    /**
     * Does nothing when the file doesn't exist. Read and write access to the content URI is
     * granted to each package returned by the activity query before the data and type are set.
     */
    private void openWith(String path) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);
        if (file.exists()) {
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolved : resInfoList) {
                String packageName = resolved.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            target.setDataAndType(uri, MimeType);
            try {
                getContext().startActivity(target);
            } catch (ActivityNotFoundException e) {
                SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
                pDialog.setContentText("Please install SmartOffice app or similar app " +
                        "to open WORD files      .")
                        .setConfirmText("OK")
                        .setCancelButton("Install", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                                        parse("market://details?id=com.picsel.tgv.app.smartoffice")));
                            }
                        })
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);
                pDialog.show();
            }
        }
    }

    /**
     * Like openWith, but sends the content URI as EXTRA_STREAM through a chooser. Nothing happens
     * when the file is missing.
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
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolved : resInfoList) {
                String packageName = resolved.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            getContext().startActivity(Intent.createChooser(target, "Share File"));
        }
    }

    /**
     * mDatas is the displayed, possibly filtered list, and every adapter position indexes into it.
     * powerMenu holds the last menu built, so the item handler can dismiss it.
     */
    public class WORDAdapter extends RecyclerView.Adapter<WORDAdapter.MyViewHolder> {
        private List<FileInfo> mDatas;
        private Context mContext;
        PowerMenu powerMenu;

        public WORDAdapter(Context mContext, List<FileInfo> mDatas) {
            this.mDatas = mDatas;
            this.mContext = mContext;
        }

        /**
         * dataSet must not be mDatas itself, or the clear would empty it before the copy.
         */
        public void update(ArrayList<FileInfo> dataSet) {
            mDatas.clear();
            mDatas.addAll(dataSet);
            notifyDataSetChanged();
        }

        /**
         * Finds the same entry in fileList with equals and removes it from both lists. If no match
         * exists, nothing changes. Errors such as a position of -1 are swallowed.
         */
        public void removeItem(int position) {
            try {
                FileInfo fileItem = mDatas.get(position);
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileItem.equals(fileList.get(i))) {
                        fileList.remove(i);
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        tvFileCount.setText(String.format("Total %d files", mDatas.size()));
                        return;
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1, the grid style, uses one row layout; type 0 uses the other. Both layouts
            // carry the ids MyViewHolder looks up.
            if (viewType == 1) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_view, parent, false);
                return new MyViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_view2, parent, false);
                return new MyViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (MainActivity.liststyle) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Reads holder.getAdapterPosition instead of the bind parameter. The click listeners
            // do the same at click time, so a row that shifted after a removal still acts on its
            // own entry.
            holder.tvfileName.setText(mDatas.get(holder.getAdapterPosition()).getFileName());
            holder.tvDOC.setText(mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
            // The float size is printed as Java formats it, followed by " MB". For example, 1.5
            // becomes "1.5 MB".
            holder.tvSize.setText((mDatas.get(holder.getAdapterPosition()).getFileSize()) + " MB");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWith(mDatas.get(holder.getAdapterPosition()).getFilePath());
                }
            });
            holder.ivMenuDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Menu indexes map to actions: 0 share, 1 delete, 2 details, 3 rename. Inside
                    // onItemClick, position is the menu index, not the row.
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
                                    if (position == 0) {
                                        shareFile(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                    }
                                    if (position == 1) {
                                        File file = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        // On confirm, the database row and the list item are
                                        // removed only if deleteFile reports the file gone.
                                        // Otherwise the dialog stays as it is.
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Are you sure?")
                                                .setContentText("Won't be able to recover this file! " + file.getName())
                                                .setConfirmText("Yes, delete it!")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            if (deleteFile(getContext(), new File(mDatas.get(holder.getAdapterPosition()).getFilePath()))) {
                                                                new DBHelper(getContext()).deleteRecord(TableName, mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                                try {
                                                                    ((WORDAdapter) Objects.requireNonNull(rv.getAdapter())).removeItem(holder.getAdapterPosition());
                                                                } catch (Exception ex) {
                                                                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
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
                                        Intent details = new Intent(getContext(), activity_pdf_details.class);
                                        // The extras are keyed Title, Size, Path and Date, with
                                        // Size formatted as in the row.
                                        details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        details.putExtra("Title", mDatas.get(holder.getAdapterPosition()).getFileName());
                                        details.putExtra("Size", mDatas.get(holder.getAdapterPosition()).getFileSize() + " MB");
                                        details.putExtra("Path", mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        details.putExtra("Date", mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                                        getContext().startActivity(details);
                                    }
                                    if (position == 3) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        // The rename dialog starts with the current name. If the
                                        // row can no longer be read, the list is refreshed and the
                                        // menu closed without a dialog.
                                        View myview = getLayoutInflater().inflate(R.layout.layout_renamefile, null);
                                        Button btnClose = myview.findViewById(R.id.btnClose);
                                        Button btnRenameFile = myview.findViewById(R.id.btnRename);
                                        EditText etfileName = myview.findViewById(R.id.etRenameText);
                                        String fname;
                                        try {
                                            fname = mDatas.get(holder.getAdapterPosition()).getFileName();
                                            etfileName.setText(fname);
                                        } catch (Exception ex) {
                                            notifyDataSetChanged();
                                            powerMenu.dismiss();
                                            return;
                                        }
                                        builder.setView(myview);
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();
                                        btnClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        btnRenameFile.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (etfileName.getText().length() > 0) {
                                                        File file = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                        String oldPath = mDatas.get(holder.getAdapterPosition()).getFilePath();
                                                        // base is the folder part before the last "/". For
                                                        // example, "/docs/notes.doc" gives "/docs".
                                                        String base = oldPath.substring(0, oldPath.lastIndexOf("/"));
                                                        String fileName = etfileName.getText().toString();
                                                        // The extension comes from the name when the dialog
                                                        // opened. "notes.doc" gives ".doc". A name with no
                                                        // dot makes substring throw, which the catch below
                                                        // turns into the failure toast.
                                                        String extName = fname.substring(fname.lastIndexOf("."));
                                                        // contains, not endsWith, so "memo" becomes
                                                        // "memo.doc" while "memo.docx" is left as typed
                                                        // because it already contains ".doc".
                                                        if (!fileName.contains(extName)) {
                                                            fileName = fileName + extName;
                                                        }
                                                        // For "/docs/notes.doc" renamed to "memo", this is
                                                        // "/docs/memo.doc". The case-insensitive path check
                                                        // below lets a rename that changes only letter case
                                                        // go through.
                                                        File renamed = new File(base + "/" + fileName);
                                                        // A name that another file in the folder already has
                                                        // is refused, so that file is never replaced.
                                                        if ((renamed.getAbsolutePath().equalsIgnoreCase(oldPath) || !renamed.exists()) && file.renameTo(renamed)) {
                                                            DBHelper dbhelper = new DBHelper(getContext());
                                                            // The database is updated only after the file rename
                                                            // succeeds. The rows are matched by oldPath.
                                                            dbhelper.updateDATA(TableName, fileName, renamed.getAbsolutePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation(), oldPath);
                                                            dbhelper.updateDATA("ImportantWORDFilesTable", fileName, renamed.getAbsolutePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation(), oldPath);
                                                            Toast.makeText(getContext(), "file renamed successfully", Toast.LENGTH_SHORT).show();


                                                            // The FileInfo object is shared with fileList, so
                                                            // the new name and path show there too without a
                                                            // reload.
                                                            mDatas.get(holder.getAdapterPosition()).setFileName(fileName);
                                                            mDatas.get(holder.getAdapterPosition()).setFilePath(renamed.getAbsolutePath());
                                                            notifyItemChanged(holder.getAdapterPosition());
                                                        } else {
                                                            Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // The dialog closes after success or failure, but
                                                        // stays open when the name is empty.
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
                                    // Runs after whichever action was chosen. Any dialog it opened
                                    // outlives the menu.
                                    powerMenu.setSelectedPosition(position); // change selected item
                                    powerMenu.dismiss();
                                }
                            }).build();
                    powerMenu.setIconSize(18);
                    powerMenu.setTextSize(18);
                    // Anchored to the dots icon's top-left corner and shifted up 100 pixels.
                    powerMenu.showAsAnchorLeftTop(v, 0, -100);
                }

            });

            // Set on every bind, because recycled views would otherwise keep the previous row's
            // icon.
            if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                holder.ivImportant.setImageResource(R.drawable.important);
            } else {
                holder.ivImportant.setImageResource(R.drawable.not_important);
            }
            holder.ivImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing a flag rewrites the whole important table from fileList, so flagged
                    // files that a name filter hides are written back too.
                    if (mDatas.get(holder.getAdapterPosition()).isImportant()) {
                        holder.ivImportant.setImageResource(R.drawable.not_important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(false);
                        DBHelper dbHelper = new DBHelper(getContext());
                        // The toggled entry was already cleared on the shared object above, so the
                        // rewrite leaves it out. An error during the inserts is swallowed, leaving
                        // the table partly rewritten.
                        dbHelper.deleteAllRecords("ImportantWORDFilesTable");
                        try {
                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).isImportant()) {
                                    dbHelper.insertDATA("ImportantWORDFilesTable", fileList.get(i).getFileName(), fileList.get(i).getFilePath(), Float.toString(fileList.get(i).getFileSize()), fileList.get(i).getDateOfCreation());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        holder.ivImportant.setImageResource(R.drawable.important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(true);
                        DBHelper dbHelper = new DBHelper(getContext());
                        // Setting a flag inserts one row for this file, leaving the other
                        // important rows as they are.
                        dbHelper.insertDATA("ImportantWORDFilesTable", mDatas.get(holder.getAdapterPosition()).getFileName(), mDatas.get(holder.getAdapterPosition()).getFilePath(), Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()), mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvfileName;
            TextView tvDOC;
            ImageView ivMenuDot;
            ImageView ivImportant;
            TextView tvSize;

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
        // Pairs with the registration in onResume, so the receiver is live only while resumed. A
        // broadcast sent while paused doesn't hide llFilesFound.
        getContext().unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().registerReceiver(mNotificationReceiver, new IntentFilter("fileSearchOver"));
    }
}
