/*
 * Stores one row per sent picture in a local SQLite table, holding its name, a PC-sent flag, an
 * extra-print count and a web-post flag, and exposes insert, lookup, update and delete helpers for
 * that table. The open helper builds the table on first open; on a version change it drops and
 * rebuilds it, so stored rows are lost. Nearly all helpers take a SQLiteDatabase from the caller,
 * who owns opening and closing it; only deletePictureInfoTableData opens its own. Every lookup,
 * update and delete matches rows by picture name, which has no unique constraint, so duplicate
 * names are possible.
 */
package com.example.cnplazacom.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class Cnplaza_DB_OpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "CnPlazaDatabase.db"; //資料庫名稱
    public static final int DATABASE_VERSION = 1;    //資料庫版本
    public static String SEND_PICTURE_TABLE = "SendPictureInfo"; //建立資料表名稱
    /**
     * SEND_TO_WEB_COLUMN defaults to 0, so rows from InsertDataToDatabaseTable, which never sets
     * it, read back as not posted to the web.
     */
    private static final String CREATE_SEND_PICTURE_DATABASE = "create table " + SEND_PICTURE_TABLE
            + "(" + CnPlazaSendPictureContract.KEY_ID + " integer primary key autoincrement,"
            + CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN + " text not null,"
            + CnPlazaSendPictureContract.KEY_SEND_TO_PC_COLUMN + " integer,"
            + CnPlazaSendPictureContract.KEY_ADD_PRINT_COUNT_COLUMN + " integer,"
            + CnPlazaSendPictureContract.KEY_SEND_TO_WEB_COLUMN + " integer default 0)";
    private static final String CreateSystemSettingTable = "create table TransmissionSystemSetting" +
            "(id integer primary key autoincrement, remoteIp text not null,transmissionQuality text," +
            "buffTime text,autoTransmission integer)";

    public static class CnPlazaSendPictureContract{
        //實作_id這個欄位會自動編號，第一個值為1，第二為2，依此類推
        public static final String KEY_ID = BaseColumns._ID;
        public static final String KEY_PICTURE_NAME_COLUMN = "PICTURE_NAME_COLUMN";
        public static final String KEY_SEND_TO_PC_COLUMN = "SEND_TO_PC_COLUMN";
        public static final String KEY_SEND_TO_WEB_COLUMN = "SEND_TO_WEB_COLUMN"; //傳送給web
        public static final String KEY_ADD_PRINT_COUNT_COLUMN = "ADD_PRINT_COUNT_COLUMN"; //增印次數
    }

    /**
     * Name and version are passed through unchanged; callers are expected to supply DATABASE_NAME
     * and DATABASE_VERSION.
     */
    public Cnplaza_DB_OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the picture table is created here.
        db.execSQL(CREATE_SEND_PICTURE_DATABASE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before calling onCreate discards every stored row on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + SEND_PICTURE_TABLE);

        onCreate(db);
    }

    /**
     * Marks the picture as sent to the PC (1) and leaves the web flag at its default 0; it does
     * not check for an existing row, so calling it twice with one name stores two rows.
     */
    public void InsertDataToDatabaseTable(String InputPictureName,int send_to_printer,SQLiteDatabase db){
        ContentValues values=new ContentValues();
        values.put(CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN,InputPictureName);
        values.put(CnPlazaSendPictureContract.KEY_SEND_TO_PC_COLUMN,1);
        values.put(CnPlazaSendPictureContract.KEY_ADD_PRINT_COUNT_COLUMN,send_to_printer);
        db.insert(SEND_PICTURE_TABLE, null,values);
    }
    /**
     * Mirror of InsertDataToDatabaseTable for web posts: PC flag 0, web flag 1, same print-count
     * column.
     */
    public void InsertDataToDatabaseTableForPostToWebSite(String InputPictureName,int send_to_printer,SQLiteDatabase db){
        ContentValues values=new ContentValues();
        values.put(CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN,InputPictureName);
        values.put(CnPlazaSendPictureContract.KEY_SEND_TO_PC_COLUMN,0);
        values.put(CnPlazaSendPictureContract.KEY_ADD_PRINT_COUNT_COLUMN,send_to_printer);
        values.put(CnPlazaSendPictureContract.KEY_SEND_TO_WEB_COLUMN,1);
        db.insert(SEND_PICTURE_TABLE, null,values);
    }

    /**
     * count() always yields exactly one row, so the result is true when at least one row has this
     * name; String.valueOf turns a null name into the text "null", which is then searched for
     * literally.
     */
    public boolean SelectPictureNameInDatabaseTable(String SelectStr,SQLiteDatabase db){
        boolean CheckStr=false;
        Cursor cursor=db.rawQuery("select count("+CnPlazaSendPictureContract.KEY_ID+") " +//查詢欄位
                        " from "+SEND_PICTURE_TABLE + " where "+CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN
                        +"=?"//查詢條件
                ,new String[]{String.valueOf(SelectStr)});
        //分頁掃描法回報查詢結果
        if (cursor.moveToFirst())
            CheckStr=cursor.getInt(0)>0;
        cursor.close();
        return CheckStr;
    }

    /**
     * Returns the print count of the first matching row, or 0 when there is no match, the stored
     * value is 0 or negative, or the query throws SQLException; with duplicate names, which row
     * comes first is up to SQLite.
     */
    public int SelectPictureAddPrintCountInDatabaseTable(String SelectStr,SQLiteDatabase db){
        int CheckStr=0;
        try {
            Cursor cursor=db.rawQuery("select "+CnPlazaSendPictureContract.KEY_ADD_PRINT_COUNT_COLUMN +//查詢欄位
                            " from "+SEND_PICTURE_TABLE + " where "+CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN
                            +"=?"//查詢條件
                    ,new String[]{String.valueOf(SelectStr)});
            //分頁掃描法回報查詢結果
            if (cursor.moveToFirst())
                if(cursor.getInt(0)>0)
                    CheckStr=cursor.getInt(0);
            cursor.close();
        }catch (SQLException ioe){

        }
        return CheckStr;
    }
    /**
     * Same lookup as the print count but for the web flag: 1 when posted, 0 for not posted, no row
     * or a query error.
     */
    public int SelectPicturePostToWebSiteInDatabaseTable(String SelectStr,SQLiteDatabase db){
        int CheckStr=0;
        try {
            Cursor cursor=db.rawQuery("select "+CnPlazaSendPictureContract.KEY_SEND_TO_WEB_COLUMN +//查詢欄位
                            " from "+SEND_PICTURE_TABLE + " where "+CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN
                            +"=?"//查詢條件
                    ,new String[]{String.valueOf(SelectStr)});
            //分頁掃描法回報查詢結果
            if (cursor.moveToFirst())
                if(cursor.getInt(0)>0)
                    CheckStr=cursor.getInt(0);
            cursor.close();
        }catch (SQLException ioe){

        }
        return CheckStr;
    }

    /**
     * The count is concatenated into the SQL as a number while the name is bound; e.g. ("a.jpg",
     * 2) sets ADD_PRINT_COUNT_COLUMN to 2 on every row named a.jpg.
     */
    public void UpDataDatabaseTablePictureAddPrintCount(String SelectStr,int AddPrintCount,SQLiteDatabase db){
        String sql = "update " + SEND_PICTURE_TABLE + " set " + CnPlazaSendPictureContract.KEY_ADD_PRINT_COUNT_COLUMN + "= "
                + AddPrintCount + " where " + CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(SelectStr)});
    }
    /**
     * Despite the parameter name, the value goes into SEND_TO_WEB_COLUMN for every row with that
     * name.
     */
    public void UpDataDatabaseTablePicturePostToWebSite(String SelectStr,int AddPrintCount,SQLiteDatabase db){
        String sql = "update " + SEND_PICTURE_TABLE + " set " + CnPlazaSendPictureContract.KEY_SEND_TO_WEB_COLUMN + "= "
                + AddPrintCount + " where " + CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(SelectStr)});
    }

    /**
     * Removes every row with this name; an SQLException is swallowed, so the caller cannot tell
     * whether anything was deleted.
     */
    public void DeleteDataFromPictureTables(String PictureName,SQLiteDatabase db) {
        try {
            String sql = "delete from " + SEND_PICTURE_TABLE + "  where "
                    + CnPlazaSendPictureContract.KEY_PICTURE_NAME_COLUMN + "=?";
            db.execSQL(sql, new Object[]{String.valueOf(PictureName)});
        } catch (SQLException ioe) {

        }
    }

    public void CheckPictureIsExistsDatabases(String InPutPictureName){

    }
    /**
     * Counts rows of whatever table name is passed, so that table must have an _id column; returns
     * 0 if the query throws SQLException.
     */
    public int getCount(String Sql_table,SQLiteDatabase db) {
        int count = 0;
        try {
            String countQuery = "SELECT count(_id) FROM " + Sql_table;
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            e.toString();
        }
        return count;
    }

    /**
     * Resets the picture table to the newly initialized state.
     */
    public void deletePictureInfoTableData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Removing the table's sqlite_sequence entry makes the autoincrement _id of the rebuilt
        // table start again from 1.
        db.execSQL("DELETE FROM sqlite_sequence WHERE name = '" + SEND_PICTURE_TABLE + "'");
        db.execSQL("DROP TABLE IF EXISTS " + SEND_PICTURE_TABLE);
        db.execSQL(CREATE_SEND_PICTURE_DATABASE);
    }

}
