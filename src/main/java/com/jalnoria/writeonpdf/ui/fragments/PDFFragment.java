/*
 * Lists the PDF files recorded in a SQLite table, loaded through DBHelper into a RecyclerView, and
 * lets the user open, share, delete, rename or mark each file as important.
 * populateListFromDatabase loads the rows into the static fileList and flags important ones.
 * updateRecyclerView then sorts fileList in place using MainActivity's static filterBy and
 * sortAscending, applies the name search and copies the result into the adapter. The adapter's
 * list is a separate list that holds the same FileInfo objects as fileList, so changing a
 * displayed item also changes it in fileList. A broadcast receiver registered in onResume and
 * unregistered in onPause hides the files-found view when the "fileSearchOver" action arrives.
 */
package com.jalnoria.writeonpdf.ui.fragments;

import android.app.AlertDialog;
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
import android.widget.ProgressBar;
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
import com.jalnoria.writeonpdf.PDFActivity;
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

public class PDFFragment extends Fragment {
    /**
     * Main table of PDF records, used for loading, deleting and renaming rows.
     */
    final String TableName="PDFTable";
    final String extension="pdf";
    /**
     * Type set on the share intent in shareFile.
     */
    final String MimeType="application/pdf";
    PDFAdapter pdfAdapter;
    RecyclerView rv;
    /**
     * Full unfiltered list. It is static, so it is shared by every instance of this fragment and
     * keeps its contents after the view is destroyed. It is replaced only when the main table has
     * rows, and it is sorted in place by updateRecyclerView.
     */
    public static ArrayList<FileInfo> fileList=new ArrayList<>();
    /**
     * Rebuilt from the important table on each load. It is only used to set the isImportant flag
     * on fileList entries.
     */
    public ArrayList<FileInfo> importantFileList=new ArrayList<>();
    /**
     * Made visible when the main table is empty while MainActivity reports a search in progress.
     * The receiver hides it again.
     */
    LinearLayout llFilesFound;
    ProgressBar pb;
    TextView tvFileCount;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_pdf, container, false);
        tvFileCount = root.findViewById(R.id.tvFileCount);
        llFilesFound = root.findViewById(R.id.llFilesFound);
        rv = root.findViewById(R.id.rvPDFList);
        // Must run after rv is found, because it sets the layout manager on rv.
        changeListStyle();
        // The adapter starts with its own empty list. update clears that list and refills it,
        // which only works because the list is never the same object as fileList.
        pdfAdapter = new PDFAdapter(getContext(), new ArrayList<>());
        // Keeps up to 3000 off-screen rows bound before recycling them.
        rv.setItemViewCacheSize(3000);
        rv.setAdapter(pdfAdapter);
        // An empty search text shows every loaded file.
        populateListFromDatabase(new DBHelper(getContext()),"");

        return root;
    }
    /**
     * Reads the important table first, so each row of the main table can be flagged by matching
     * path. Both tables use column order name, path, size, date. Returns the number of main-table
     * rows, or 0 when the table is empty or missing. In that case fileList and the view keep their
     * previous contents. An empty important table leaves no file marked.
     */
    public int populateListFromDatabase(DBHelper db, String searchText) {
        // Stores the same four columns as the main table, one row per marked file.
        Cursor cursor =db.getAllRecords("ImportantPDFFilesTable");
        importantFileList=new ArrayList<>();
        if (cursor != null && cursor.getCount()>0) {

            cursor.moveToFirst();
            do {
                FileInfo fileInfo=new FileInfo();
                fileInfo.setFileName(cursor.getString(0));
                fileInfo.setFilePath(cursor.getString(1));
                // Size is stored as text. A non-numeric value makes parseFloat throw, and nothing
                // here catches it.
                fileInfo.setFileSize(Float.parseFloat(cursor.getString(2)));
                fileInfo.setDateOfCreation(cursor.getString(3));
                importantFileList.add(fileInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        Cursor cursor2 =db.getAllRecords(TableName);

        if (cursor2 != null && cursor2.getCount()>0) {
            // Replaced only inside this branch, so an empty or missing table leaves the old
            // fileList in place.
            fileList=new ArrayList<>();
            cursor2.moveToFirst();
            do {
                FileInfo fileInfo=new FileInfo();
                fileInfo.setFileName(cursor2.getString(0));
                fileInfo.setFilePath(cursor2.getString(1));
                fileInfo.setFileSize(Float.parseFloat(cursor2.getString(2)));

                fileInfo.setDateOfCreation(cursor2.getString(3));
                fileInfo.setImportant(false);
                // Linear scan per row, comparing paths exactly. Path strings that differ in any
                // way, even by case, are not matched.
                for (FileInfo importantFileInfo:importantFileList){
                    if (importantFileInfo.getFilePath().equals(fileInfo.getFilePath())){
                        fileInfo.setImportant(true);
                        break;
                    }
                }

                fileList.add(fileInfo);
            } while (cursor2.moveToNext());
            cursor2.close();
            // Sorting and filtering run only when rows were loaded. Otherwise the adapter keeps
            // whatever it showed before.
            updateRecyclerView(searchText);
            return cursor2.getCount();
        }else {
            // Only shows the view; the receiver is what hides it.
            if (MainActivity.fileSearchUnderProcess) llFilesFound.setVisibility(View.VISIBLE);
            if (cursor2 != null) cursor2.close();
        }
        return 0;
    }

    /**
     * The same flag drives getItemViewType, so a change here must be followed by a full rebind,
     * such as the one update triggers, so rows switch layout as well.
     */
    public void changeListStyle() {
        if (MainActivity.liststyle){
            rv.setLayoutManager(new GridLayoutManager(getContext(),3));
        }
        else{
            rv.setLayoutManager(new GridLayoutManager(getContext(),1));
        }
    }

    /**
     * Sorts the static fileList in place, so the chosen order persists for later calls. filterBy 0
     * sorts by name, 1 by size, 2 by the important flag, and any other value by the date string.
     * The search filter is applied to the sorted list.
     */
    public void updateRecyclerView(String searchText){

        if(MainActivity.filterBy==0) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo fileInfo, FileInfo fileInfo1) {
                    String fileName = fileInfo.getFileName();
                    String fileName2=fileInfo1.getFileName();
                    // String.compareTo is case-sensitive: "Zeta.pdf" sorts before "alpha.pdf"
                    // because uppercase letters come first.
                    return fileName .compareTo(fileName2);
                }
            });
        }else if(MainActivity.filterBy==1) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo fileInfo, FileInfo fileInfo1) {
                    float fileSize = fileInfo.getFileSize();
                    float fileSize2=fileInfo1.getFileSize();
                    return Float.compare(fileSize, fileSize2);
                }
            });
        }else if(MainActivity.filterBy==2) {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo fileInfo, FileInfo fileInfo1) {
                    boolean imp1 = fileInfo.isImportant();
                    boolean imp2=fileInfo1.isImportant();
                    // Boolean.compare puts false before true, so in ascending order unmarked files
                    // come first. After the reverse below, marked files come first.
                    return Boolean.compare(imp1, imp2);
                }
            });
        }else {
            Collections.sort(fileList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo fileInfo, FileInfo fileInfo1) {

                    String date = fileInfo.getDateOfCreation();
                    String date2=fileInfo1.getDateOfCreation();

                    // Compared as text, so the order is chronological only if the stored date
                    // format sorts that way, for example year first. A null date throws here.
                    return date.compareTo(date2);
                }
            });
        }

        // Descending order is produced by reversing the ascending result. Because Collections.sort
        // is stable, this also flips the order of items with equal keys.
        if (!MainActivity.sortAscending) Collections.reverse(fileList);


       // Case-insensitive substring match on the name, for example "rep" matches
       // "Monthly_Report.pdf". The filtered list is new, so fileList stays complete.
       if (searchText.length()>0){
           try{
               ArrayList<FileInfo> filteredList=new ArrayList<>();
               for (FileInfo fileInfo:fileList){
                   if (fileInfo.getFileName().toLowerCase().contains(searchText.toLowerCase())){
                       filteredList.add(fileInfo);
                   }
               }

               ((PDFAdapter) rv.getAdapter()).update(filteredList);
               // The count shows matching files, not all files.
               tvFileCount.setText(String.format("Total %d files",filteredList.size()));
           }catch (Exception e){
               // On failure the adapter and count keep their previous contents.
               e.printStackTrace();

           }

       }else {
           ((PDFAdapter) rv.getAdapter()).update(fileList);
           tvFileCount.setText(String.format("Total %d files",fileList.size()));
       }

    }

    /**
     * An inner class, so it reaches the fragment's fileList, tvFileCount, rv, TableName,
     * deleteFile and shareFile directly.
     */
    public class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.MyViewHolder> {
        private Context mContext ;
        private List<FileInfo> mDatas ;
        /**
         * Holds the most recently built menu. Each tap on a row's dots replaces it, and the item
         * listener dismisses whichever menu is current.
         */
        PowerMenu powerMenu;

        public PDFAdapter(Context context, List<FileInfo> Datas) {
            mDatas = Datas;
            this.mContext = context;
        }

        /**
         * Callers pass either fileList or a filtered list, never mDatas itself. Clearing mDatas
         * first would otherwise empty the source before it is copied.
         */
        public void update(ArrayList<FileInfo> list){
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Finds the displayed item in fileList by equals and removes it from both lists. If no
         * match is found, nothing changes. A bad position, including -1, throws an exception that
         * is silently ignored.
         */
        public void removeItem(int position) {

            try{
                FileInfo ref=mDatas.get(position);
                for(int i=0;i<fileList.size();i++){
                    if(ref.equals(fileList.get(i))){
                        fileList.remove(i);
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        // The count becomes the displayed list size, which is the filtered count
                        // while a search is active.
                        tvFileCount.setText(String.format("Total %d files", mDatas.size()));
                        break;
                    }
                }
            }catch (Exception e){}

        }
        /**
         * Caches the row's child views. Both row layouts must contain all five ids.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvfileName;
            TextView tvDOC;
            TextView tvSize;
            ImageView ivMenuDot;
            ImageView ivImportant;

            MyViewHolder(View itemView) {
                super(itemView);
                tvfileName=itemView.findViewById(R.id.fileName);
                tvDOC=itemView.findViewById(R.id.filedate);
                ivMenuDot=itemView.findViewById(R.id.ivMenuDots);
                ivImportant=itemView.findViewById(R.id.ivImportant);
                tvSize=itemView.findViewById(R.id.filesize);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            MyViewHolder viewHolder;
            // Type 1 is returned in grid mode and uses the grid row layout. Any other type uses
            // the single-column layout.
            if(viewType == 1){
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pdf_view,parent,false) ;
                viewHolder = new MyViewHolder(view);

            }
            else{
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pdf_view2,parent,false) ;
                viewHolder = new MyViewHolder(view);
            }


            return viewHolder;
        }


        @Override
        public int getItemViewType(int position) {
            // Every row returns the same type, so switching styles only changes layouts once rows
            // are rebound.
            if(MainActivity.liststyle)
                return 1;
            else
                return 0;
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Reads the adapter position rather than the position parameter. The listeners below
            // read it again at click time, so they act on the row's current item after removals. A
            // row being removed reports -1, and the get call then throws.
            holder.tvfileName.setText(mDatas.get(holder.getAdapterPosition()).getFileName());
            holder.tvDOC.setText(mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
            // Shows the stored number with an " MB" suffix, for example 1.5 becomes "1.5 MB". No
            // unit conversion is done.
            holder.tvSize.setText(mDatas.get(holder.getAdapterPosition()).getFileSize()+" MB");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(view.getContext(), PDFActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The viewer receives the file path under the "URL" key.
                    intent.putExtra("URL",mDatas.get(holder.getAdapterPosition()).getFilePath());
                    mContext.startActivity(intent);
                }
            });


            holder.ivMenuDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new menu is built on every tap. The item order fixes the positions the
                    // listener checks: 0 Share, 1 Delete, 2 Details, 3 Rename.
                    powerMenu = new PowerMenu.Builder(mContext)
                            .addItem(new PowerMenuItem("Share", R.drawable.icon_share)) // add an item.
                            .addItem(new PowerMenuItem("Delete", R.drawable.delete)) // add an item.
                            .addItem(new PowerMenuItem("Details", R.drawable.detail)) // add an item.
                            .addItem(new PowerMenuItem("Rename", R.drawable.rename)) // add an item.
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
                                    if(position==0){
                                        shareFile(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                    }
                                    if(position==1){
                                        // delete file
                                        File delFile=new File(mDatas.get(holder.getAdapterPosition()).getFilePath());

                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Are you sure?")
                                                .setContentText("Won't be able to recover this file! "+delFile.getName())
                                                .setConfirmText("Yes, delete it!")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {

                                                        try{
                                                            // The path is read again at confirm time, so it
                                                            // follows the row's current position.
                                                            File file=new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                            // deleteFile returns true only when the file no
                                                            // longer exists. Only then are the main-table row
                                                            // and the list entry removed. On false, the dialog
                                                            // simply stays as it was.
                                                            if(deleteFile(getContext(),file)){
                                                                    // Rows are matched on the absolute path, so a stored
                                                                    // path must equal that form for the row to be found.
                                                                    new DBHelper(getContext()).deleteRecord(TableName,file.getAbsolutePath());

                                                                    try{
                                                                        ((PDFAdapter) Objects.requireNonNull(rv.getAdapter())).removeItem(holder.getAdapterPosition());
                                                                    }catch (Exception e){
                                                                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                                                                    }

                                                                // Clearing the confirm listener stops OK from
                                                                // running the delete a second time.
                                                                sDialog.setTitleText("Deleted!")
                                                                        .setContentText("File has been deleted!")
                                                                        .setConfirmText("OK")
                                                                        .setConfirmClickListener(null)
                                                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                            }
                                                        }catch (Exception e){
                                                            Toast.makeText(mContext,"Error: can't delete file. Pl try again",Toast.LENGTH_SHORT).show();
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }).show();

                                    }
                                    if(position==2){
                                        // Passes name, size with its " MB" suffix, path and date
                                        // as separate text extras.
                                        Intent intent=new Intent(getContext(), activity_pdf_details.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("Title", mDatas.get(holder.getAdapterPosition()).getFileName());
                                        intent.putExtra("Size",mDatas.get(holder.getAdapterPosition()).getFileSize()+" MB");
                                        intent.putExtra("Path",mDatas.get(holder.getAdapterPosition()).getFilePath());
                                        intent.putExtra("Date",mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                                        getContext().startActivity(intent);
                                    }
                                    if(position==3){
                                        // rename file
                                        AlertDialog.Builder mbuilder=new AlertDialog.Builder(getContext());
                                        View mView=getLayoutInflater().inflate(R.layout.layout_renamefile,null);
                                        Button btnClose=mView.findViewById(R.id.btnClose);
                                        Button btnRename=mView.findViewById(R.id.btnRename);
                                        // Captured when the menu item is tapped. The extension
                                        // used later comes from this name, not from the text the
                                        // user types.
                                        String fname ;
                                        final EditText etfileName=mView.findViewById(R.id.etRenameText);
                                        try {
                                             fname = mDatas.get(holder.getAdapterPosition()).getFileName();
                                            etfileName.setText(fname);

                                        } catch (Exception e) {
                                            // If the row can no longer be read, the list is
                                            // redrawn and the menu closed without a dialog. The
                                            // return also skips the selection call at the end.
                                            notifyDataSetChanged();
                                            powerMenu.dismiss();
                                            return;
                                        }
                                        mbuilder.setView(mView);
                                        final AlertDialog dialog = mbuilder.create();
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

                                                    // Empty text is rejected and the dialog stays open.
                                                    if(etfileName.getText().length()>0) {
                                                        File from = new File(mDatas.get(holder.getAdapterPosition()).getFilePath());
                                                        String oldFilePath=mDatas.get(holder.getAdapterPosition()).getFilePath();
                                                        // Directory part up to the last slash, for example
                                                        // "/sdcard/Docs/a.pdf" becomes "/sdcard/Docs".
                                                        String oldPathName=oldFilePath.substring(0,oldFilePath.lastIndexOf("/"));
                                                        String newFileName=etfileName.getText().toString();
                                                        // Includes the dot, so "a.pdf" gives ".pdf". A name
                                                        // without a dot makes substring(-1) throw, and the
                                                        // outer catch reports failure.
                                                        String oldfileExtension=fname.substring(fname.lastIndexOf("."));
                                                        // Uses contains, not endsWith: "b" becomes "b.pdf",
                                                        // while "b.pdf.old" is kept as typed.
                                                        if(!newFileName.contains(oldfileExtension)){
                                                            newFileName=newFileName+oldfileExtension;
                                                        }
                                                        File to = new File(oldPathName + "/" + newFileName);
                                                        // A name that another file in the folder already has
                                                        // is refused, so that file is never replaced. The
                                                        // database rows and the list entry are updated
                                                        // only when renameTo returns true. The rows are found
                                                        // by their old path, and size and date are carried
                                                        // over unchanged. mDatas holds the same FileInfo
                                                        // objects as fileList, so the setters below also
                                                        // change the entry in fileList.
                                                        if ((to.getAbsolutePath().equalsIgnoreCase(oldFilePath) || !to.exists()) && from.renameTo(to)) {
                                                            //Success
                                                            DBHelper db=new DBHelper(getContext());
                                                            // Arguments are the new name, new path, size, date,
                                                            // and finally the old path used to find the row. The
                                                            // same call updates the important table, where an
                                                            // unmarked file simply has no row.
                                                            db.updateDATA(TableName,newFileName,to.getAbsolutePath(),
                                                                    Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()),
                                                                    mDatas.get(holder.getAdapterPosition()).getDateOfCreation(),oldFilePath);
                                                            db.updateDATA("ImportantPDFFilesTable",newFileName,to.getAbsolutePath(),
                                                                    Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()),
                                                                    mDatas.get(holder.getAdapterPosition()).getDateOfCreation(),oldFilePath);
                                                            Toast.makeText(getContext(),"file renamed successfully",Toast.LENGTH_SHORT).show();
                                                            // Updated after the database so memory matches the
                                                            // stored rows. notifyItemChanged redraws only this
                                                            // row.
                                                            mDatas.get(holder.getAdapterPosition()).setFileName(newFileName);
                                                            mDatas.get(holder.getAdapterPosition()).setFilePath(to.getAbsolutePath());
                                                            notifyItemChanged(holder.getAdapterPosition());

                                                        } else {
                                                            //Failure
                                                            Toast.makeText(getContext(),"Unable to rename the file. Try again",Toast.LENGTH_SHORT).show();
                                                        }
                                                        // Closes after any attempt, successful or not, but
                                                        // not when the text is empty.
                                                        dialog.dismiss();
                                                    }else Toast.makeText(getContext(),"Please enter valid file name",Toast.LENGTH_SHORT).show();

                                                }catch (Exception e){
                                                    Toast.makeText(getContext(),"Unable to rename the file. Try again",Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            }
                                        });

                                    }
                                    // Runs after every menu action has started, so dialogs opened
                                    // above appear once the menu is gone.
                                    powerMenu.setSelectedPosition(position); // change select item
                                    powerMenu.dismiss();
                                }
                            })
                            .build();
                    // Icon and text sizes are set after build, before the menu is shown.
                    powerMenu .setIconSize(18);
                    powerMenu.setTextSize(18);

                    // Anchored to the dots icon, with a vertical offset of -100 and no horizontal
                    // offset.
                    powerMenu .showAsAnchorLeftTop(view, 0, -100); // view is an anchor
                }
            });
            
            // Both branches are needed because row views are recycled and may still show a
            // previous item's icon.
            if(mDatas.get(holder.getAdapterPosition()).isImportant()){
                holder.ivImportant.setImageResource(R.drawable.important);
            }else{
                holder.ivImportant.setImageResource(R.drawable.not_important);
            }
            
            
            holder.ivImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unmarking clears the whole important table, then writes back every item in
                    // fileList still marked, including those a search hides.
                    if(mDatas.get(holder.getAdapterPosition()).isImportant()){
                        holder.ivImportant.setImageResource(R.drawable.not_important);
                        mDatas.get(holder.getAdapterPosition()).setImportant(false);
                        // rebuild the important-files table from the remaining marked items
                        DBHelper db=new DBHelper(getContext());
                        // After the table is cleared, any insert that throws below is ignored,
                        // which leaves the table holding only the rows written before the error.
                        db.deleteAllRecords("ImportantPDFFilesTable");
                        try{
                            // Reads fileList, not mDatas. This works because both lists hold the
                            // same objects, so the flag cleared above is already visible here.
                            for(int i=0;i<fileList.size();i++){
                                if(fileList.get(i).isImportant()){
                                    db.insertDATA("ImportantPDFFilesTable",fileList.get(i).getFileName(),fileList.get(i).getFilePath(),Float.toString(fileList.get(i).getFileSize()),fileList.get(i).getDateOfCreation());
                                }
                            }
                        }catch (Exception e){

                        }

                    }else{
                        holder.ivImportant.setImageResource(R.drawable.important);
                        // Marking adds a single row for this file and does not rebuild the table.
                        mDatas.get(holder.getAdapterPosition()).setImportant(true);
                        DBHelper db=new DBHelper(getContext());
                        db.insertDATA("ImportantPDFFilesTable",mDatas.get(holder.getAdapterPosition()).getFileName(),mDatas.get(holder.getAdapterPosition()).getFilePath(),Float.toString(mDatas.get(holder.getAdapterPosition()).getFileSize()),mDatas.get(holder.getAdapterPosition()).getDateOfCreation());
                    }
                }
            });
            
            
        }

        @Override
        public int getItemCount() {
            // Counts the displayed, possibly filtered, list rather than fileList.
            return mDatas.size();
        }

    }

    /**
     * Removes the media store entry whose data column equals the file's absolute path, then
     * deletes the file directly if it is still there. It reports whether the file is now gone, so
     * a file that was already missing also returns true.
     */
    public boolean deleteFile(Context ctx, File file) {
        // Match on the file path
        final String[] selectionArgs = new String[] { file.getAbsolutePath() };
        ContentResolver contentResolver = ctx.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        // Grants this app's own package read and write access to the external files URI.
        ctx.grantUriPermission(ctx.getPackageName(), filesUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Delete the entry for the media in content provider
        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        // If the media is still on the device, try to delete it via a file object
        if (file.exists()) {
            file.delete();
        }
        // What's the status now?
        return !file.exists();
    }
    

    /**
     * Sends the file through the system chooser using a FileProvider content URI. If the file does
     * not exist, nothing happens and no message is shown.
     */
    private void shareFile(String path) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            File f = new File(path);

            // The authority must match the provider declared for this app. getUriForFile throws
            // for paths outside the provider's configured roots, and this happens before the
            // existence check below.
            final Uri uri = FileProvider.getUriForFile(getContext(), "com.jalnoria.writeonpdf", f);

            if (f.exists()) {
                shareIntent.setType(MimeType);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

                // Each app that can handle the send intent is granted read and write access to the
                // URI, so whichever app the user picks can open the file.
                List<ResolveInfo> resInfoList2 = getContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList2) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                }
                getContext().startActivity(Intent.createChooser(shareIntent, "Share File"));
            }

        }
    /**
     * Hides the files-found view when a broadcast with the "fileSearchOver" action arrives while
     * the fragment is resumed.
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
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        getContext().unregisterReceiver(mNotificationReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is active only between onResume and onPause, so a broadcast sent while the
        // fragment is paused leaves the view visible.
        getContext().registerReceiver(mNotificationReceiver, new IntentFilter("fileSearchOver"));
    }





}
