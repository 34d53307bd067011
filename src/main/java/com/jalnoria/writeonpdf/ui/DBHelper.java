/*
 * Keeps lists of document files in a local SQLite database, with one table per document kind in
 * three groups: plain, Temp and Important. SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when the stored schema version is lower than the one passed in the constructor, and
 * both build the schema through createTables. No table has a key column, so updates and deletes
 * pick rows by FILEPATH. Insert and update close the database after writing, while the query and
 * delete methods leave it open, and getAllRecords hands back a live cursor that the caller owns.
 */
package com.jalnoria.writeonpdf.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every table, whether plain, Temp or Important, has the same four TEXT columns, so any table
 * constant can be passed as tableName to the methods below.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Plain tables, one per document kind; the Temp and Important groups below cover the same five
     * kinds.
     */
    public static final String PDFTable ="PDFTable";
    public static final String WordTable="WORDTable";
    public static final String ExcelTable="EXCELTable";
    public static final String PPTTable="PPTTable";
    public static final String TXTTable="TXTTable";

    public static final String PDFTableTemp ="PDFTableTemp";
    public static final String WordTableTemp ="WORDTableTemp";
    public static final String ExcelTableTemp ="EXCELTableTemp";
    public static final String PPTTableTemp ="PPTTableTemp";
    public static final String TXTTableTemp = "TXTTableTemp";

    /**
     * Database file name handed to SQLiteOpenHelper by the constructor.
     */
    public static final String DB_Name ="Documents.db";
    /**
     * Column names shared by every table; updateDATA, deleteRecord and deleteAllRecords only ever
     * filter on _filePath, or on nothing.
     */
    public static final String _fileName ="FILENAME";
    public static final String _filePath ="FILEPATH";
    public static final String _fileSize ="FILESIZE";
    public static final String _fileDOC ="FILEDOC";


    public static final String ImportantPDFFilesTable="ImportantPDFFilesTable";
    public static final String ImportantWORDFilesTable="ImportantWORDFilesTable";
    public static final String ImportantEXCELFilesTable ="ImportantEXCELFilesTable";
    public static final String ImportantPPTFilesTable ="ImportantPPTFilesTable";
    public static final String ImportantTXTFilesTable ="ImportantTXTFilesTable";

    public DBHelper(Context context){
        // Raising this schema version makes SQLiteOpenHelper run onUpgrade on the next open of an
        // existing database.
        super(context,DB_Name,null,5);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    /**
     * IF NOT EXISTS lets this run again from onUpgrade without failing on tables that were not
     * dropped there.
     */
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ WordTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "
                +_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ PDFTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ PPTTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ExcelTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ TXTTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ WordTableTemp+"("+_fileName+" TEXT, "+_filePath+" TEXT, "
                +_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ PDFTableTemp+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ PPTTableTemp+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ExcelTableTemp+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ TXTTableTemp+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");


        /////////////Important Files////////
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ImportantEXCELFilesTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ImportantWORDFilesTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ImportantPDFFilesTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ImportantPPTFilesTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ ImportantTXTFilesTable+"("+_fileName+" TEXT, "+_filePath+" TEXT, "+_fileSize+" TEXT, "+_fileDOC+" TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Only the ten plain and Temp tables are dropped, so their rows are lost on upgrade, while
        // the five Important tables are left in place and keep their rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ WordTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ ExcelTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ PDFTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ PPTTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TXTTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ WordTableTemp);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ ExcelTableTemp);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ PDFTableTemp);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ PPTTableTemp);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TXTTableTemp);

        // Recreates the dropped tables empty; for the Important tables IF NOT EXISTS makes this a
        // no-op.
        createTables(sqLiteDatabase);
    }

    /**
     * tableName is spliced into SQL as a table name, so it must be one of the table constants.
     * Returns false when insert reports -1. The database is closed before returning.
     */
    public boolean insertDATA(String tableName, String fName,String fPath, String fSize, String fDOC) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(_fileName,fName);
        contentValues.put(_filePath,fPath);
        contentValues.put(_fileSize,fSize);
        contentValues.put(_fileDOC,fDOC);

        // With no key or unique constraint, inserting the same path twice stores two rows, and
        // both are later matched together by updateDATA and deleteRecord.
        long result = db.insert(tableName,null,contentValues);
        db.close();

        return (result != -1);

    }
    /**
     * Rewrites every row whose FILEPATH equals fPathOld, the old path, with the new values. Rows
     * that don't match are left as they are.
     */
    public boolean updateDATA(String tableName, String fName,String fPath, String fSize, String fDOC,String fPathOld) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(_fileName,fName);
        contentValues.put(_filePath,fPath);
        contentValues.put(_fileSize,fSize);
        contentValues.put(_fileDOC,fDOC);
        // update returns the number of rows changed, not -1 on a miss, so a path with no matching
        // row gives 0 and the method still returns true.
        long result = db.update(tableName,contentValues,_filePath+"=?",new String[]{fPathOld});
        db.close();
        return (result != -1);
    }

    /**
     * The database is not closed here, because closing it would leave the returned cursor
     * unusable; the caller must close the cursor once it has read the rows.
     */
    public Cursor getAllRecords(String tableName){
        SQLiteDatabase database = this.getReadableDatabase();
        // tableName is concatenated into the query, so it must be one of the table constants, as
        // with insertDATA.
        Cursor cursor = database.rawQuery("Select * from "+tableName,null);
        return cursor;
    }

    public Integer deleteAllRecords(String tableName){
        SQLiteDatabase database = this.getWritableDatabase();
        // A null where clause removes every row and returns how many were removed, for example 3
        // for a table that held 3 rows; an empty table gives 0.
        Integer result = database.delete(tableName,null,null);
        return result;
    }
    public Integer deleteRecord(String tableName,String fPath){

        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row whose FILEPATH equals fPath, so a path inserted twice gives 2, and a
        // path that is not present gives 0 with nothing changed.
        Integer result = database.delete(tableName,_filePath+"=?",new String[]{fPath});
        return result;
    }
}
