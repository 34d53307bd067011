/*
 * Lists the spreadsheet files recorded in a local database as a grid, and lets the user open,
 * share, delete, rename, inspect and star each one. populateListFromDatabase reads the file table
 * and the important-files table into the static fileList and marks each entry whose path is in the
 * important table. updateRecyclerView then sorts fileList, filters it by the search text and hands
 * the result to EXCELAdapter. The adapter's per-row handlers change the files on disk, the two
 * database tables and the shown list together. A broadcast received while the fragment is resumed
 * hides the "files found" panel once a background search ends.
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

public class EXCELFragment extends Fragment {

    /**
     * Shows FileInfo rows and carries every per-row action. Its list holds the same FileInfo
     * objects as fileList, because update copies references, so a flag or name changed through
     * mDatas is also seen in fileList.
     */
    public class EXCELAdapter extends RecyclerView.Adapter<EXCELAdapter.MyViewHolder> {
        private Context mContext;
        /**
         * The adapter's own list, which is separate from fileList. update clears it and refills
         * it, so passing fileList to update never empties fileList.
         */
        private List<FileInfo> mDatas;
        /**
         * Rebuilt on each tap of a row's menu icon, so it always refers to the most recently
         * opened popup.
         */
        PowerMenu powerMenu;

        /**
         * Caches the views of one row. Both row layouts must provide all five ids, because one
         * holder class serves either layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDOC;
            ImageView ivMenuDot,ivImportant;
            TextView tvfileName;
            TextView tvSize;

            MyViewHolder(View view) {
                super(view);
                this.tvfileName = view.findViewById(R.id.fileName);
                this.tvDOC = view.findViewById(R.id.filedate);
                this.ivMenuDot = view.findViewById(R.id.ivMenuDots);
                this.ivImportant = view.findViewById(R.id.ivImportant);
                this.tvSize = view.findViewById(R.id.filesize);
            }
        }

        public EXCELAdapter(Context mContext, List<FileInfo> mData) {
            this.mDatas = mData;
            this.mContext = mContext;
        }

        /**
         * Replaces the whole contents and redraws every row. An empty list clears the view.
         */
        public void update(ArrayList<FileInfo> filteredList) {
            mDatas.clear();
            mDatas.addAll(filteredList);
            notifyDataSetChanged();
        }

        /**
         * Removes the row only if its FileInfo is also found in fileList, so the two lists stay in
         * step. If no entry of fileList equals it, nothing changes. Any exception is swallowed,
         * including an out-of-range position such as -1 when the holder is no longer bound.
         */
        public void removeItem(int position) {
            try {
                FileInfo fileInfo=mDatas.get(position);
                for(int i=0;i<fileList.size();i++){
                    if(fileInfo.equals(fileList.get(i))){
                        fileList.remove(i);
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        // The count shows the adapter's size after removal, which during a search
                        // is the number of matches left rather than the total.
                        tvFileCount.setText(String.format("Total %d files", mDatas.size()));
                        break;
                    }
                }

            } catch (Exception e) {

            }

        }

        /**
         * viewType 1 comes from getItemViewType when MainActivity.liststyle is true. Any other
         * value falls back to the second layout.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_excel_view, parent, false));
            }
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_excel_view2, parent, false));
        }

        /**
         * Every row gets the same type, so flipping MainActivity.liststyle only takes effect on
         * rows that are bound again.
         */
        @Override
        public int getItemViewType(int position) {
            if (MainActivity.liststyle) {
                return 1;
            }
            return 0;
        }

        /**
         * Each listener below reads getAdapterPosition when it fires instead of capturing
         * position, so it acts on the row's current index after earlier rows are removed.
         */
        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
            myViewHolder.tvfileName.setText(mDatas.get(myViewHolder.getAdapterPosition()).getFileName());
            myViewHolder.tvDOC.setText(mDatas.get(myViewHolder.getAdapterPosition()).getDateOfCreation());
            // The size is shown as stored, with " MB" appended; no unit conversion is done here.
            myViewHolder.tvSize.setText(mDatas.get(myViewHolder.getAdapterPosition()).getFileSize() + " MB");
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWith(mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                }
            });

            myViewHolder.ivMenuDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order of addItem calls sets the indexes tested in onItemClick: 0 Share,
                    // 1 Delete, 2 Details, 3 Rename. Reordering the items means changing those
                    // tests too.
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
                                    // The four tests are separate ifs rather than else-ifs; since
                                    // position matches only one, exactly one branch runs, and the
                                    // menu is then dismissed below.
                                    if (position == 0) {
                                        shareFile(mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                                    }
                                    if (position == 1) {
                                        File file = new File(mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                                        // A confirmation dialog is shown first. Nothing is removed
                                        // until the user presses the confirm button.
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Are you sure?")
                                                .setContentText("Won't be able to recover this file! " + file.getName())
                                                .setConfirmText("Yes, delete it!")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            // The path is read again when the deletion is
                                                            // confirmed, not taken from the file shown in the
                                                            // dialog, so it follows the row's current position.
                                                            // The list is updated and the dialog switches to
                                                            // success only when the file is gone. Otherwise the
                                                            // warning dialog stays as it is.
                                                            if (deleteFile(getContext(), new File(mDatas.get(myViewHolder.getAdapterPosition()).getFilePath()))) {
                                                                // The record is removed from the file table only.
                                                                // Any row for the same path in the important table
                                                                // is left as it is.
                                                                new DBHelper(getContext()).deleteRecord(TableName, mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                                                                try {
                                                                    ((EXCELAdapter) Objects.requireNonNull(rv.getAdapter())).removeItem(myViewHolder.getAdapterPosition());
                                                                } catch (Exception pe) {
                                                                    Toast.makeText(getContext(), pe.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }
                                                                sDialog.setTitleText("Deleted!")
                                                                        .setContentText("File has been deleted!")
                                                                        .setConfirmText("OK")
                                                                        .setConfirmClickListener(null)
                                                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                            }
                                                        } catch (Exception e) {
                                                            // Reached when anything in the deletion throws, for
                                                            // example when the row no longer has an adapter
                                                            // position and mDatas.get receives -1.
                                                            Toast.makeText(mContext, "Error: can't delete file. Pl try again", Toast.LENGTH_SHORT).show();
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                })
                                                .show();
                                    }
                                    // Opens the details screen with the row's values passed as the
                                    // extras Title, Size, Path and Date. Size is sent as text with
                                    // " MB" already appended.
                                    if (position == 2) {
                                        Intent i = new Intent(getContext(), activity_pdf_details.class);
                                        // The start is made through getContext rather than through
                                        // an activity, and this flag puts the new screen in a new
                                        // task.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.putExtra("Title", mDatas.get(myViewHolder.getAdapterPosition()).getFileName());
                                        i.putExtra("Size", mDatas.get(myViewHolder.getAdapterPosition()).getFileSize() + " MB");
                                        i.putExtra("Path", mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                                        i.putExtra("Date", mDatas.get(myViewHolder.getAdapterPosition()).getDateOfCreation());
                                        getContext().startActivity(i);
                                    }
                                    // Builds a rename dialog from the layout_renamefile layout,
                                    // pre-filled with the current name.
                                    if (position == 3) {
                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogView = inflater.inflate(R.layout.layout_renamefile, null);
                                        Button btnClose = dialogView.findViewById(R.id.btnClose);
                                        Button btnRename = dialogView.findViewById(R.id.btnRename);
                                        EditText etfileName = dialogView.findViewById(R.id.etRenameText);
                                        // fname is captured once, when the dialog opens. The
                                        // extension used later is taken from this value, not from
                                        // what the user types.
                                        String fname;
                                        try {
                                            fname = mDatas.get(myViewHolder.getAdapterPosition()).getFileName();
                                            etfileName.setText(fname);
                                        } catch (Exception e) {
                                            notifyDataSetChanged();
                                            powerMenu.dismiss();
                                            return;
                                        }
                                        dialogBuilder.setView(dialogView);

                                        AlertDialog dialog = dialogBuilder.create();
                                        // The dialog is shown before the button listeners are set.
                                        // This is safe because clicks are only delivered later on
                                        // the main thread.
                                        dialog.show();

                                        btnClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });

                                        btnRename.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    // An empty field shows a toast and keeps the dialog
                                                    // open so the user can try again.
                                                    if (etfileName.getText().length() > 0) {
                                                        File fOld = new File(mDatas.get(myViewHolder.getAdapterPosition()).getFilePath());
                                                        String path_old = mDatas.get(myViewHolder.getAdapterPosition()).getFilePath();
                                                        // Keeps the directory part. For
                                                        // "/storage/emulated/0/Docs/report.xls" this gives
                                                        // "/storage/emulated/0/Docs".
                                                        String path_new = path_old.substring(0, path_old.lastIndexOf("/"));
                                                        String fileText = etfileName.getText().toString();
                                                        // The extension includes the dot. For fname
                                                        // "report.xls" and typed "budget", type is ".xls"
                                                        // and fileText becomes "budget.xls". If fname has no
                                                        // dot, lastIndexOf gives -1, substring throws, and
                                                        // the catch below reports the failure.
                                                        String type = fname.substring(fname.lastIndexOf("."));
                                                        if (!fileText.contains(type)) {
                                                            fileText += type;
                                                        }
                                                        path_new += "/" + fileText;
                                                        File fNew = new File(path_new);
                                                        // renameTo reports failure by returning false. The
                                                        // database and list are updated only when it
                                                        // succeeds. A name that another file in the folder
                                                        // already has is refused, so that file is kept.
                                                        boolean success = (fNew.getAbsolutePath().equalsIgnoreCase(path_old) || !fNew.exists()) && fOld.renameTo(fNew);
                                                        if (success) {
                                                            DBHelper dbHelper = new DBHelper(getContext());
                                                            // The old path is the key for both updates, so the
                                                            // file table and the important table each move their
                                                            // row for this file to the new name and path. Size
                                                            // and date are written back unchanged.
                                                            dbHelper.updateDATA(TableName, fileText, fNew.getAbsolutePath(), Float.toString(mDatas.get(myViewHolder.getAdapterPosition()).getFileSize()), mDatas.get(myViewHolder.getAdapterPosition()).getDateOfCreation(), path_old);
                                                            dbHelper.updateDATA("ImportantEXCELFilesTable", fileText, fNew.getAbsolutePath(), Float.toString(mDatas.get(myViewHolder.getAdapterPosition()).getFileSize()), mDatas.get(myViewHolder.getAdapterPosition()).getDateOfCreation(), path_old);
                                                            Toast.makeText(getContext(), "file renamed successfully", Toast.LENGTH_SHORT).show();
                                                            // Changing the shared FileInfo also updates the
                                                            // matching entry in fileList, since both lists hold
                                                            // the same object.
                                                            mDatas.get(myViewHolder.getAdapterPosition()).setFileName(fileText);
                                                            mDatas.get(myViewHolder.getAdapterPosition()).setFilePath(fNew.getAbsolutePath());
                                                            notifyItemChanged(myViewHolder.getAdapterPosition());
                                                        } else {
                                                            Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // The dialog closes after any attempt that had a
                                                        // non-empty name, whether or not the rename worked.
                                                        dialog.dismiss();
                                                    } else {
                                                        Toast.makeText(getContext(), "Please enter valid file name", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(getContext(), "Unable to rename the file. Try again", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                    // Runs for every menu choice, including Delete and Rename,
                                    // whose dialogs stay open after the menu closes.
                                    powerMenu.setSelectedPosition(position); // change selected item
                                    powerMenu.dismiss();
                                }
                            }).build();
                    powerMenu.setIconSize(18);
                    powerMenu.setTextSize(18);
                    // The popup is anchored at the icon's top-left and moved 100 pixels up.
                    powerMenu.showAsAnchorLeftTop(view, 0, -100);
                }
            });
            // The star image is set on every bind because holders are reused, and a reused holder
            // may still show the previous row's star.
            if (mDatas.get(myViewHolder.getAdapterPosition()).isImportant()) {
                myViewHolder.ivImportant.setImageResource(R.drawable.important);
            } else {
                myViewHolder.ivImportant.setImageResource(R.drawable.not_important);
            }
            myViewHolder.ivImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap flips the flag on the shared FileInfo, changes the image to match,
                    // and then updates the important table.
                    if (mDatas.get(myViewHolder.getAdapterPosition()).isImportant()) {
                        myViewHolder.ivImportant.setImageResource(R.drawable.not_important);
                        mDatas.get(myViewHolder.getAdapterPosition()).setImportant(false);
                        DBHelper dbHelper = new DBHelper(getContext());
                        // Unmarking does not delete a single row. The table is cleared and
                        // refilled with every entry in fileList still flagged important, so
                        // files that a search hides keep their mark.
                        dbHelper.deleteAllRecords("ImportantEXCELFilesTable");
                        try {
                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).isImportant()) {
                                    dbHelper.insertDATA("ImportantEXCELFilesTable", fileList.get(i).getFileName(), fileList.get(i).getFilePath(), Float.toString(fileList.get(i).getFileSize()), fileList.get(i).getDateOfCreation());
                                }
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        myViewHolder.ivImportant.setImageResource(R.drawable.important);
                        mDatas.get(myViewHolder.getAdapterPosition()).setImportant(true);
                        // Marking inserts a single row. Nothing here checks whether the path is
                        // already in the table.
                        DBHelper dbHelper = new DBHelper(getContext());
                        dbHelper.insertDATA("ImportantEXCELFilesTable", mDatas.get(myViewHolder.getAdapterPosition()).getFileName(), mDatas.get(myViewHolder.getAdapterPosition()).getFilePath(), Float.toString(mDatas.get(myViewHolder.getAdapterPosition()).getFileSize()), mDatas.get(myViewHolder.getAdapterPosition()).getDateOfCreation());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Panel shown while a background search runs with no files listed yet. The broadcast receiver
     * hides it.
     */
    LinearLayout llFilesFound;
    EXCELAdapter excelAdapter;
    /**
     * Shows "Total N files", where N is the number of rows currently shown.
     */
    TextView tvFileCount;
    RecyclerView rv;
    /**
     * Table holding every listed file. Its columns are read by index: 0 name, 1 path, 2 size as
     * text, 3 date.
     */
    final String TableName="EXCELTable";
    final String extension="xls";
    /**
     * Static, so every instance of this fragment shares it, and it keeps its contents after the
     * view is destroyed. It is sorted in place by updateRecyclerView and edited in place by the
     * adapter.
     */
    public static ArrayList<FileInfo> fileList =new ArrayList<>();
    /**
     * Rows of the important table, used only to set the flag on fileList entries by path.
     */
    public  ArrayList<FileInfo> importantFileList =new ArrayList<>();

    /**
     * Used both as the type on the view intent and as the type of the share intent.
     */
    final String MimeType="application/vnd.ms-excel";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: rv must be found before changeListStyle uses it. The adapter must
        // also be attached before populateListFromDatabase, because updateRecyclerView casts
        // rv.getAdapter().
        View view = inflater.inflate(R.layout.fragment_excel, container, false);
        tvFileCount=view.findViewById(R.id.tvFileCount);
        llFilesFound=view.findViewById(R.id.llFilesFound);
        rv = view.findViewById(R.id.rvPDFList);
        changeListStyle();
        excelAdapter=new EXCELAdapter(getContext(),new ArrayList<>());
        // The large cache keeps up to 3000 off-screen rows bound, so scrolling back rarely rebinds
        // them.
        rv.setItemViewCacheSize(3000);
        rv.setAdapter(excelAdapter);
        // An empty search string shows every file.
        populateListFromDatabase(new DBHelper(getContext()),"");
        return view;
    }

    /**
     * Loads both tables and refreshes the list with the given search filter. If the file table is
     * empty or missing, fileList is left unchanged and the view is not refreshed.
     */
    public int populateListFromDatabase(DBHelper db, String searchString){
        Cursor c=db.getAllRecords("ImportantEXCELFilesTable");
        // Replaced on every call, so an empty important table leaves no file marked.
        importantFileList = new ArrayList<>();
        if(c!=null&&c.getCount()>0){
            c.moveToFirst();
            do{
                FileInfo fi=new FileInfo();
                fi.setFileName(c.getString(0));
                fi.setFilePath(c.getString(1));
                // Size is stored as text and parsed here. A value that does not parse throws
                // NumberFormatException out of this method.
                fi.setFileSize(Float.parseFloat(c.getString(2)));
                fi.setDateOfCreation(c.getString(3));
                importantFileList.add(fi);
            }while(c.moveToNext());
        }
        if(c!=null) c.close();

        c=db.getAllRecords(TableName);
        if(c!=null&&c.getCount()>0){
            // fileList is replaced only when the table has rows, so an empty table leaves the
            // previous contents in place.
            fileList=new ArrayList<>();
            c.moveToFirst();
            do{
                FileInfo fi=new FileInfo();
                fi.setFileName(c.getString(0));
                fi.setFilePath(c.getString(1));
                fi.setFileSize(Float.parseFloat(c.getString(2)));
                fi.setDateOfCreation(c.getString(3));
                fi.setImportant(false);
                // Each file is matched against every important entry by exact path, so the work
                // grows with the product of the two table sizes.
                for(FileInfo impFi:importantFileList){
                    if(impFi.getFilePath().equals(fi.getFilePath())){
                        fi.setImportant(true);
                        break;
                    }
                }
                fileList.add(fi);
            }while(c.moveToNext());
            c.close();
            updateRecyclerView(searchString);
            return c.getCount();
        }else{
            // With no files recorded yet and a search still running, the "files found" panel is
            // shown until the receiver hides it.
            if(MainActivity.fileSearchUnderProcess){
                llFilesFound.setVisibility(View.VISIBLE);
            }
            if(c!=null) c.close();

        }
        return 0;

    }

    /**
     * Sorts fileList in place by MainActivity.filterBy: 0 name, 1 size, 2 important flag, any
     * other value date. It then reverses the order when sortAscending is false, and filters and
     * shows the result.
     */
    public void updateRecyclerView(String searchString){
        if(MainActivity.filterBy==0){
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // A case-sensitive String.compareTo, so for example "Zeta.xls" comes before
                    // "alpha.xls".
                    return o1.getFileName().compareTo(o2.getFileName());
                }
            });
        }else if(MainActivity.filterBy==1){
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    return Float.compare(o1.getFileSize(), o2.getFileSize());
                }
            });
        }else if(MainActivity.filterBy==2){
            Collections.sort(fileList, new Comparator< FileInfo >(){
                @Override
                public int compare(final FileInfo object1, final FileInfo object2) {
                    // Boolean.compare puts false before true, so in ascending order the important
                    // files come last. The reversal below brings them to the top.
                    return Boolean.compare(object1.isImportant(), object2.isImportant());
                }
            });
        }else{
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    // Dates are compared as strings, so the order is chronological only if the
                    // stored format sorts that way as text.
                    return o1.getDateOfCreation().compareTo(o2.getDateOfCreation());
                }
            });
        }
        // The reversal happens after sorting and before filtering, so search results keep the
        // chosen order.
        if(!MainActivity.sortAscending){
            Collections.reverse(fileList);
        }
        if(searchString.length()>0){
            try {
                ArrayList<FileInfo> filteredfiles = new ArrayList<>(  );
                for (FileInfo fi:
                        fileList) {
                    // A case-insensitive substring match. Searching "BUD" keeps "budget.xls" and
                    // "Q1 Budget.xls".
                    if(fi.getFileName().toLowerCase().contains(searchString.toLowerCase())){
                        filteredfiles.add(fi);
                    }
                }
                ((EXCELAdapter) rv.getAdapter()).update(filteredfiles);
                tvFileCount.setText( String.format("Total %d files", filteredfiles.size()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            ((EXCELAdapter) rv.getAdapter()).update(fileList);
            tvFileCount.setText( String.format("Total %d files", fileList.size()));
        }
    }
    /**
     * With liststyle true the list is a 3-column grid; otherwise it is a single column. Rows bound
     * later pick the matching layout through getItemViewType.
     */
    public void changeListStyle() {
        if (MainActivity.liststyle) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
    }
    /**
     * Removes the MediaStore row whose DATA column equals the absolute path, then deletes the file
     * itself if it is still present. The result depends only on whether the file exists at the
     * end, so a file that was already missing counts as deleted.
     */
    public boolean deleteFile(Context context, File file) {
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // The grant is made to the app's own package for the external files collection.
        context.grantUriPermission(context.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The number of rows deleted is not checked. Success is decided only by the file check
        // below.
        contentResolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {
            file.delete();
        }
        return !file.exists();
    }
    /**
     * Opens the file in another app through a FileProvider uri, granting read and write access to
     * every activity that resolves the intent. If the file does not exist, nothing happens.
     */
    private void openWith(String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(path);
        // The authority string must match the FileProvider declared for this package, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", file);
        if (file.exists()) {
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The type is set from MimeType whatever the file's actual extension is.
            i.setDataAndType(uri, MimeType);
            try {
                getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                SweetAlertDialog sd = new SweetAlertDialog(getContext());
                sd.setContentText("Please install SmartOffice app or similar app to open EXCEL files      .")
                        .setConfirmText("OK")
                        .setCancelButton("Install", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.picsel.tgv.app.smartoffice")));
                            }
                        }
                        )
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);

                sd.show();
            }
        }
    }
    /**
     * Shares the file through the system chooser using the same FileProvider authority as
     * openWith. If the file does not exist, nothing happens.
     */
    private void shareFile(String path) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        File fileWithinMyDir = new File(path);
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", fileWithinMyDir);
        if (fileWithinMyDir.exists()) {
            intentShareFile.setType(MimeType);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            // Every app that can receive the share is granted access before the chooser opens,
            // because the app the user picks is not known in advance.
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intentShareFile, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            getContext().startActivity(Intent.createChooser(intentShareFile, "Share File"));
        }
    }

    /**
     * Listens for the "fileSearchOver" action and hides the "files found" panel once the search
     * ends.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            llFilesFound.setVisibility( View.GONE);
        }
    };
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Each pause must follow a resume, or
        // unregisterReceiver throws IllegalArgumentException.
        getContext().unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed, so a broadcast sent while it is paused is
        // missed and the panel stays as it was.
        getContext().registerReceiver(mNotificationReceiver, new IntentFilter("fileSearchOver"));
    }
}
