/*
 * Creates and upgrades the local SQLite file through Android's SQLiteOpenHelper, and keeps one
 * shared helper for the app. The table and column names come from DemoDBManager constants, so each
 * CREATE statement here must match the columns DemoDBManager reads and writes. onCreate runs all
 * eight CREATE statements when the file is new. onUpgrade drops the same eight tables and calls
 * onCreate, so any version change wipes every stored row. closeDB closes the database and clears
 * the shared helper, so the next getInstance call builds a new one.
 */
package com.zalridex.hzfc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nostra13.universalimageloader.utils.L;

public class DbOpenHelper extends SQLiteOpenHelper{
	
	/**
	 * Raising this number makes the framework call onUpgrade on the next open, which deletes and
	 * rebuilds every table, so all cached friends and messages are lost.
	 */
	private static final int DATABASE_VERSION = 10;
	
	/**
	 * Shared helper, created on the first getInstance call and reset to null by closeDB.
	 */
	private static DbOpenHelper instance;
	private static Context mContext;
	private static final String DB_NAME = "mfq.db";
	
	/**
	 * Friend list keyed by the pair (ownId, friendId), so separate lists can be kept for several
	 * owners, and a replace on the same pair overwrites the old row.
	 */
	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "+DemoDBManager.TABLE_NAME + " ("
	            +DemoDBManager.COLUMN_NAME_UID +" INTEGER, "
	            +DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
	            +DemoDBManager.COLUMN_NAME_NickName +" TEXT, "
	            +DemoDBManager.COLUMN_NAME_NoteName +" TEXT, "
	            +DemoDBManager.COLUMN_USERTYPE +" TEXT, "
	            +DemoDBManager.COLUMN_HeadName +" TEXT, "
	            +" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_NAME_UID+"));"+" ";
	
	private static final String OverHead_Chat_CREATE = "CREATE TABLE "+DemoDBManager.TABLE_OVERHEAD_CHAT + " ("
            +DemoDBManager.COLUMN_NAME_UID +" INTEGER, "
            +DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
            +DemoDBManager.COLUMN_NAME_NickName +" TEXT, "
            +DemoDBManager.COLUMN_NAME_NoteName +" TEXT, "
            +DemoDBManager.COLUMN_USERTYPE +" TEXT, "
            +" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_NAME_UID+"));"+" ";
	
	/**
	 * Phone contacts, with isfriend stored as text, under the same (ownId, friendId) key as the
	 * friend table.
	 */
	private static final String Mobile_contract = "CREATE TABLE "+DemoDBManager.TABLE_MOBILE_CONTRACT + " ("
            +DemoDBManager.COLUMN_NAME_UID +" INTEGER , "
            +DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
            +DemoDBManager.COLUMN_PHONENUM +" TEXT, "
            +DemoDBManager.COLUMN_NAME_NickName +" TEXT, "
            +DemoDBManager.COLUMN_IS_FRIENF + " TEXT, "
            +DemoDBManager.COLUMN_NAME_NoteName +" TEXT, "
            +DemoDBManager.COLUMN_USERTYPE +" TEXT, "
            +DemoDBManager.COLUMN_HeadName +" TEXT, "
            +" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_NAME_UID+"));"+" ";

	/**
	 * This table has no primary key, so duplicate rows for the same number are allowed.
	 */
	private static final String Local_Mobile_contract = "CREATE TABLE "+DemoDBManager.TABLE_LOCAL_MOBILE + " ("
			+DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
			+DemoDBManager.COLUMN_PHONENUM +" TEXT, "
			+DemoDBManager.COLUMN_NAME_NickName +" TEXT); ";

	/**
	 * The key is friendId alone (declared TEXT here), so the same friendId cannot be stored twice,
	 * even under different ownId values.
	 */
	private static final String Msg_no_distub = "CREATE TABLE "+DemoDBManager.TABLE_MSG_NOTDISTUB + " ("
			+DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
			+DemoDBManager.COLUMN_NAME_UID +" TEXT, "
			+" primary key (" +DemoDBManager.COLUMN_NAME_UID+"));"+" ";

	private static final String ChatData = "CREATE TABLE "+DemoDBManager.TABLE_CHATDATA + " ("
			+DemoDBManager.COLUMN_NAME_UID +" INTEGER, "
			+DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
			+DemoDBManager.COLUMN_NAME_NickName +" TEXT, "
			+DemoDBManager.COLUMN_NAME_NoteName +" TEXT, "
			+DemoDBManager.COLUMN_USERTYPE +" TEXT, "
			+DemoDBManager.COLUMN_HeadName +" TEXT, "
			+" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_NAME_UID+"));"+" ";
	
	/**
	 * Messages are keyed by (ownId, messageid), and addtime is the sort column used by
	 * DemoDBManager.selectMyMsglist.
	 */
	private static final String MYMSG_USER = "CREATE TABLE "+DemoDBManager.TABLE_MYMSG_USER + " ("
			+DemoDBManager.COLUMN_MSGID +" TEXT, "
			+DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
			+DemoDBManager.SEND_TYPE +" TEXT, "
			+DemoDBManager.MSG_TYPE +" TEXT, "
			+DemoDBManager.MSG_CONTENT +" TEXT, "
			+DemoDBManager.ADD_TIME +" LONG, "
			+" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_MSGID+"));"+" ";

	/**
	 * Same layout as the user-message table, so DemoDBManager's message methods can take either
	 * table name.
	 */
	private static final String MYMSG_SYSTEM = "CREATE TABLE "+DemoDBManager.TABLE_MYMSG_SYSTEM + " ("
			+DemoDBManager.COLUMN_MSGID +" TEXT, "
			+DemoDBManager.COLUMN_NAME_MYID +" INTEGER, "
			+DemoDBManager.SEND_TYPE +" TEXT, "
			+DemoDBManager.MSG_TYPE +" TEXT, "
			+DemoDBManager.MSG_CONTENT +" TEXT, "
			+DemoDBManager.ADD_TIME +" LONG, "
			+" primary key (" +DemoDBManager.COLUMN_NAME_MYID +","+DemoDBManager.COLUMN_MSGID+"));"+" ";
		
	/**
	 * getInstance is the shared path; calling this directly creates a helper outside the shared
	 * instance.
	 */
	public DbOpenHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		mContext=context;
	}

	/**
	 * The framework calls this only when the database file does not exist yet; the tables have no
	 * foreign keys, so the order of these statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	 	 L.i("-------------------dboncreate");
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(OverHead_Chat_CREATE);
		db.execSQL(Mobile_contract);
		db.execSQL(Local_Mobile_contract);
		db.execSQL(Msg_no_distub);
		db.execSQL(ChatData);
		db.execSQL(MYMSG_USER);
		db.execSQL(MYMSG_SYSTEM);
	}

	/**
	 * Wraps the application context so the shared helper does not hold an Activity; the first
	 * caller's context is the one used.
	 */
	public static DbOpenHelper getInstance(Context context){
		if(instance==null){
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Ignores oldVersion and newVersion: every upgrade drops all eight tables and recreates them
	 * empty, and "if exists" keeps a drop from failing when a table is absent.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		L.i("oldversion==="+oldVersion+"--newversion===="+newVersion);
		db.execSQL("drop table if exists "+DemoDBManager.TABLE_NAME);
		db.execSQL("drop table if exists "+DemoDBManager.TABLE_OVERHEAD_CHAT);
		db.execSQL("drop table if exists "+DemoDBManager.TABLE_MOBILE_CONTRACT);
 	    db.execSQL("drop table if exists "+DemoDBManager.TABLE_LOCAL_MOBILE);
		db.execSQL("drop table if exists "+DemoDBManager.TABLE_MSG_NOTDISTUB);
 	    db.execSQL("drop table if exists "+DemoDBManager.TABLE_CHATDATA);
 	    db.execSQL("drop table if exists "+DemoDBManager.TABLE_MYMSG_USER);
		db.execSQL("drop table if exists "+DemoDBManager.TABLE_MYMSG_SYSTEM);
 
 	    onCreate(db);
	}
	 /**
	  * Opens the writable database only to close it and prints any failure, then clears instance
	  * so a later getInstance call creates a fresh helper.
	  */
	 public void closeDB(){
 
		 if(instance!=null) {
			 try {
				 SQLiteDatabase db = instance.getWritableDatabase();
				 db.close();
			 }catch (Exception e){
				 e.printStackTrace();
			 }
			 instance=null;
		 }
 	 }
}
