/*
 * Runs every read and write on the friend, conversation-friend and message tables that
 * DbOpenHelper creates, through one process-wide object. onInit must be called first to attach the
 * shared DbOpenHelper; until then dbHelper is null, and methods that touch the database throw
 * NullPointerException. The public methods are synchronized on the single instance, so calls from
 * different threads run one after another. Bulk saves delete the owner's rows and write the given
 * list inside one transaction, while single saves use insert. Rows are always filtered by ownId,
 * the owner's user id.
 */
package com.zalridex.hzfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.zalridex.hzfc.bean.UnReadMsgBean;
import com.zalridex.hzfc.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoDBManager {
	//好友
	public static final String TABLE_NAME = "uers";
	public static final String TABLE_OVERHEAD_CHAT = "overheadchar";
	//手机联系人
	public static final String TABLE_MOBILE_CONTRACT = "mobilecontract" ;
	//本地手机联系号码
	public static final String TABLE_LOCAL_MOBILE = "LocalMobileContact" ;
	//消息免打扰
	public static final String TABLE_MSG_NOTDISTUB = "messagenodistub" ;
	//会话好友
	public static final String TABLE_CHATDATA = "chatdata" ;
	//用户消息
	public static final String TABLE_MYMSG_USER = "myusermsg" ;
	//系统消息
	public static final String TABLE_MYMSG_SYSTEM = "mysystemmsg" ;

    /**
     * These column names are shared with DbOpenHelper's CREATE statements; several SQL strings
     * below also spell out uers, ownId, friendId and messageid literally, so renaming a constant
     * means editing those strings too.
     */
    public static final String COLUMN_NAME_UID = "friendId";
    public static final String COLUMN_NAME_NoteName = "noteName";
	public static final String COLUMN_NAME_MYID = "ownId";
	public static final String COLUMN_NAME_NickName = "nickName";
	public static final String COLUMN_USERTYPE = "usertype";
	public static final String COLUMN_HeadName = "headname";

    public static final String COLUMN_PHONENUM = "phonenum" ;
	//判断是否已经是朋友
    public static final String COLUMN_IS_FRIENF = "isfriend" ;

	//消息id
	public static final String COLUMN_MSGID = "messageid";
	//消息类型
	public static final String MSG_TYPE = "msgtype";
	//消息内容
	public static final String MSG_CONTENT = "msgcontent";
	//消息添加时间
	public static final String ADD_TIME = "addtime";
	//发送类型
	public static final String SEND_TYPE = "sendType";

	/**
	 * Created eagerly, so getInstance never returns null and needs no lazy setup.
	 */
	private static DemoDBManager dbMgr = new DemoDBManager();
	/**
	 * Null until onInit runs.
	 */
	private DbOpenHelper dbHelper;

	/**
	 * Package-private, so code in this package such as UserDao attaches the helper; calling it
	 * again reuses the same helper, because DbOpenHelper.getInstance returns the existing one
	 * until closeDB clears it.
	 */
	void onInit(Context context) {
		dbHelper = DbOpenHelper.getInstance(context.getApplicationContext());
	}

	public static synchronized DemoDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * 保存好友list
	 * 
	 * @param contactList
	 */
	public synchronized void saveContactList(int userId,List<UserInfo> contactList) {
		System.out.println("---存储用户信息");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.beginTransaction();//批量插入时使用，提高效率的方式
			try {
				// Replaces the owner's whole list: old rows are deleted first, then each friend is
				// written, all in one transaction, so an exception rolls back to the previous
				// list; an empty list leaves the owner with no friends.
				String sql="delete from uers where ownId = "+userId;

 				db.execSQL(sql);

				for (UserInfo user : contactList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_MYID, userId);
					values.put(COLUMN_NAME_UID, user.getFriendId());
					// A null nick name is left out, so that column stays NULL in the new row.
					if(user.getNickName()!=null) {
						values.put(COLUMN_NAME_NickName, user.getNickName());
					}
					values.put(COLUMN_NAME_NoteName, user.getNoteName());
					values.put(COLUMN_USERTYPE, user.getUserType());
					values.put(COLUMN_HeadName, user.getHeadName());

					// replace rather than insert, so a friendId that appears twice in the list
					// keeps the later entry instead of failing on the (ownId, friendId) key.
					db.replace(TABLE_NAME, null, values);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 查询好友列表
	 * @return
	 */
	public synchronized List<UserInfo> selectAllFriend(int userId) {
		// Returns the owner's friends, each with header set to one upper-case letter or "#" for
		// grouping; the note name decides the header when it is set and differs from the nick
		// name. Returns an empty list when the database is not open or the owner has no rows.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<UserInfo> users = new ArrayList<UserInfo>();

		if (db.isOpen()) {

			String sql= "select * from uers where ownId = "+userId;

			Cursor cursor = db.rawQuery(sql, null);

 			while (cursor.moveToNext()) {
				UserInfo user = new UserInfo();
				user.setFriendId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UID)));
				user.setUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_MYID)));

				String noteName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NoteName));

				user.setNoteName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NoteName)));
				String nickName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NickName));
				user.setNickName(nickName);
				user.setUserType(cursor.getString(cursor.getColumnIndex(COLUMN_USERTYPE)));
				user.setHeadName(cursor.getString(cursor.getColumnIndex(COLUMN_HeadName)));

				//拼音处理
				if (TextUtils.isEmpty(noteName)||noteName == null || noteName.equals(nickName)) {

					// Reached when the note name is empty or equals the nick name, so the nick
					// name picks the header; an empty nick name gives "#".
					if (!TextUtils.isEmpty(nickName) && nickName != ""){
						// A leading digit groups under "#", e.g. the nick name "8ball" gives "#".
						if (Character.isDigit(nickName.charAt(0))) {
							user.setHeader("#");
						} else {
							ArrayList<HanziToPinyin.Token> arrayList = HanziToPinyin.getInstance().get(nickName.substring(0, 1));
							String firstpinyin = user.getNickName();

							if(arrayList!=null&&arrayList.size()>0){
								// Takes the first letter of the first character's pinyin target
								// and upper-cases it; anything outside a-z after lower-casing,
								// such as a symbol, becomes "#".
								firstpinyin = HanziToPinyin.getInstance().get(firstpinyin.substring(0,1)).get(0).target.substring(0,1).toUpperCase();

								char header = firstpinyin.toLowerCase().charAt(0);
								if (header < 'a' || header > 'z') {
									firstpinyin = "#";
								}
								user.setHeader(firstpinyin);
							}else {
								// HanziToPinyin returned no token for the first character, so the
								// friend goes under "#".
								user.setHeader("#");
							}

						}
					}else {
						user.setHeader("#");
					}
				} else {

					// Here the note name is non-empty and differs from the nick name, so it picks
					// the header under the same digit, pinyin and a-z rules.
					if (Character.isDigit(noteName.charAt(0))) {

						user.setHeader("#");

					} else {
						ArrayList<HanziToPinyin.Token> arrayList = HanziToPinyin.getInstance().get(noteName.substring(0, 1));
						if(arrayList!=null&&arrayList.size()>0){

                            String firstpinyin = user.getNoteName();
							firstpinyin = HanziToPinyin.getInstance().get(firstpinyin.substring(0,1)).get(0).target.substring(0,1).toUpperCase();

							char header = firstpinyin.toLowerCase().charAt(0);
							if (header < 'a' || header > 'z') {
								firstpinyin = "#";
							}
							user.setHeader(firstpinyin);
						}else {

							user.setHeader("#");
						}
					}
				}

				users.add(user);
			}
			cursor.close();
		}
		return users;
	}
	/**
	 * 获取contactlist
	 * @param userId
	 * @return users
	 */
	public synchronized List<String> getContactListIds(int userId) {
		// Returns only the friendId of each of the owner's friend rows, in no set order; the list
		// is empty if the database is closed or the owner has none.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> users = new ArrayList<String>();
		if (db.isOpen()) {
			  Cursor cursor = db.rawQuery("select * from uers where ownId = " + userId, null);
			while (cursor.moveToNext()) {
				String phoneNum=cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UID));

				users.add(phoneNum);
			}
			cursor.close();
		}
		return users;
	}

	//更新备注
	public synchronized boolean upDataNoteName(int userId ,String freindId ,String noteName){

		// Returns true once the update runs, even when no row matched the owner and friend; it
		// returns false only if the database is closed or the statement throws.
		boolean tag = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// noteName and friendId are bound as parameters, while userId is an int, so concatenating
		// it keeps the SQL well formed.
		String sql = "update uers set noteName = ? where ownId = " + userId+" and friendId = ?";

		try{
			if(db.isOpen()) {

				db.execSQL(sql, new Object[]{noteName, freindId});
				tag = true;
			}
		}catch (Exception e){
			e.fillInStackTrace();
		}
		return  tag;
	}

	//删除好友
	public synchronized boolean deleteOneContact(int userId ,String freindId){
        // Same result rule as upDataNoteName: true means the delete ran, not that a row was
        // removed; only SQLException is caught.
        boolean tag = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from uers where ownId = "+userId+" and friendId = ?";

		try {
			if(db.isOpen()){

				db.execSQL(sql, new Object[]{freindId});
				tag = true;
			}
		}catch (SQLException e){
			e.printStackTrace();
		}

		return tag;
	}


	public synchronized void saveContact(int userId,UserInfo user) {
		// Uses insert, so if the owner already has this friendId, the (ownId, friendId) key
		// rejects the row and SQLiteDatabase.insert returns -1, leaving the old row unchanged; the
		// result is not checked.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_MYID, userId);
		values.put(COLUMN_NAME_UID, user.getFriendId());
		// Null nick and note names are skipped, so they are stored as NULL.
		if(user.getNickName()!=null) {
			values.put(COLUMN_NAME_NickName, user.getNickName());
		}
		if(user.getNoteName()!=null) {
			values.put(COLUMN_NAME_NoteName, user.getNoteName());
		}

		values.put(COLUMN_HeadName, user.getHeadName());
		values.put(COLUMN_USERTYPE, user.getUserType());

		if (db.isOpen()) {
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	public synchronized void saveChatData(int myuserId,UserInfo user){

		// Adds one conversation friend to chatdata, with the same field rules and duplicate
		// behaviour as saveContact.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_MYID, myuserId);
		values.put(COLUMN_NAME_UID, user.getFriendId());
		if(user.getNickName()!=null) {
			values.put(COLUMN_NAME_NickName, user.getNickName());
		}
		if(user.getNoteName()!=null) {
			values.put(COLUMN_NAME_NoteName, user.getNoteName());
		}

		values.put(COLUMN_HeadName, user.getHeadName());
		values.put(COLUMN_USERTYPE, user.getUserType());

		if (db.isOpen()) {
			db.insert(TABLE_CHATDATA, null, values);
		}
	}

	//查询conversation的好友
	public synchronized Map<String,UserInfo> selectchatdataMap (int myuserId ) {

		// Maps friendId to that conversation friend; keys cannot collide, because rows are
		// filtered on one ownId and the table key is (ownId, friendId).
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Map<String,UserInfo> users = new HashMap<String,UserInfo>();

		if (db.isOpen()) {
			String sql= "select * from chatdata where ownId = "+myuserId;

			Cursor cursor = db.rawQuery(sql, null);

 			while (cursor.moveToNext()) {
				UserInfo user = new UserInfo();
				String freindId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UID));
				user.setFriendId(freindId);
				user.setUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_MYID)));
				String nickname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NickName));
				user.setNickName(nickname);
				user.setUserType(cursor.getString(cursor.getColumnIndex(COLUMN_USERTYPE)));
				user.setNoteName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NoteName)));
				user.setHeadName(cursor.getString(cursor.getColumnIndex(COLUMN_HeadName)));

				users.put(freindId,user);

			}
			cursor.close();
		}
		return  users;
	}

	//查询conversation的好友
	public synchronized List<UserInfo> selectchatdatalist (int myuserId ) {

		// Returns the same rows as selectchatdataMap, but as a list; there is no ORDER BY, so row
		// order is whatever SQLite returns.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<UserInfo> users = new ArrayList<>();

		if (db.isOpen()) {
			String sql= "select * from chatdata where ownId = "+myuserId;

			Cursor cursor = db.rawQuery(sql, null);
 			while (cursor.moveToNext()) {
				UserInfo user = new UserInfo();
				String freindId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UID));
				user.setFriendId(freindId);
				user.setUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_MYID)));
				String nickname = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NickName));
				user.setNickName(nickname);
				user.setUserType(cursor.getString(cursor.getColumnIndex(COLUMN_USERTYPE)));
				user.setNoteName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NoteName)));
				user.setHeadName(cursor.getString(cursor.getColumnIndex(COLUMN_HeadName)));
				users.add(user);
			}
			cursor.close();
		}
		return  users;
	}

	//删除会话好友
	public synchronized boolean deleteOneChatData(int userId ,String freindId){
		// True means the delete on chatdata ran, not that a row existed.
		boolean tag = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from chatdata where ownId = "+userId+" and friendId = ?";

		try {
			if(db.isOpen()){

				db.execSQL(sql, new Object[]{freindId});
				tag = true;
			}
		}catch (SQLException e){
			e.printStackTrace();
		}

		return tag;
	}

	//查询是否存在记录
	public synchronized boolean query(int userId,String friendId,String DBName){
		// Returns true when no row matches, meaning the friend is absent from the named table;
		// DBName is concatenated into the SQL, so it must be a table constant with ownId and
		// friendId columns.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean ifempty = true;
		String sql = "select "+COLUMN_NAME_UID+" from "+DBName+" where "+COLUMN_NAME_MYID+" = "+userId+" and "+COLUMN_NAME_UID+" = ?";

		Cursor cursor = db.rawQuery(sql, new String[]{friendId});
			// Any matching row flips the flag; no column values are read.
			while (cursor.moveToNext()) {
				ifempty = false;
			}
		cursor.close();
		return  ifempty;

	}

	 public synchronized void savemyMsgList(int myuserId,List<UnReadMsgBean.DataEntity> dataEntitylist,String DbName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
 			db.beginTransaction();
			try {

				// Same replace-all pattern as saveContactList, on a message table: the owner's
				// messages are deleted and the given list written in one transaction, so a failure
				// rolls back to the old messages.
				String sql="delete from "+DbName+" where ownId = "+myuserId;
				db.execSQL(sql);

				for (UnReadMsgBean.DataEntity dataEntity : dataEntitylist) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_MYID, myuserId);
					values.put(COLUMN_MSGID, dataEntity.getMessageId());
					values.put(MSG_TYPE, dataEntity.getMsgType());
					values.put(MSG_CONTENT, dataEntity.getContent());
					values.put(ADD_TIME, dataEntity.getAddTime());
					values.put(SEND_TYPE, dataEntity.getSendType());

					// replace keeps the later entry when the list repeats a messageId.
					db.replace(DbName, null, values);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}


	public synchronized void savemyMsgInfo(int myuserId,UnReadMsgBean.DataEntity dataEntity,String DbName) {
		// Uses insert, so a messageId already stored for this owner is rejected with -1 and the
		// stored message is kept.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_MYID, myuserId);
		values.put(COLUMN_MSGID, dataEntity.getMessageId());
		values.put(MSG_TYPE, dataEntity.getMsgType());
		values.put(MSG_CONTENT, dataEntity.getContent());
		values.put(ADD_TIME, dataEntity.getAddTime());
		values.put(SEND_TYPE, dataEntity.getSendType());

		if (db.isOpen()) {
			db.insert(DbName, null, values);
		}
	}

	//查询消息列表
	public synchronized List<UnReadMsgBean.DataEntity> selectMyMsglist(int myuserId,String DbName){

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<UnReadMsgBean.DataEntity> datalist = new ArrayList<>();
		if (db.isOpen()) {
			// Newest first by addtime; userId is filled from the argument rather than read from
			// the row.
			String sql= "select * from "+DbName+" where ownId = "+myuserId+" order by "+ADD_TIME+" desc";

			Cursor cursor = db.rawQuery(sql, null);
 			while (cursor.moveToNext()) {
				 UnReadMsgBean.DataEntity dataEntity = new UnReadMsgBean.DataEntity();
				dataEntity.setUserId(myuserId);
				dataEntity.setContent(cursor.getString(cursor.getColumnIndex(MSG_CONTENT)));
				dataEntity.setAddTime(cursor.getLong(cursor.getColumnIndex(ADD_TIME)));
				dataEntity.setMessageId(cursor.getString(cursor.getColumnIndex(COLUMN_MSGID)));
				dataEntity.setSendType(cursor.getString(cursor.getColumnIndex(SEND_TYPE)));
				dataEntity.setMsgType(cursor.getString(cursor.getColumnIndex(MSG_TYPE)));
				datalist.add(dataEntity);
			}
			cursor.close();
		}
		return datalist;
	}

	//查询消息是否存在
	public synchronized  boolean querynewMsg(int userId,String messageId,String DBName){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Like query: true means this message id is not yet stored for the owner in DBName.
		boolean ifempty = true;
		String sql = "select "+COLUMN_MSGID+" from "+DBName+" where "+COLUMN_NAME_MYID+" = "+userId+" and "+COLUMN_MSGID+" = ?";

		Cursor cursor = db.rawQuery(sql, new String[]{messageId});
		while (cursor.moveToNext()) {
			ifempty = false;
		}
		cursor.close();
		return  ifempty;
	}

	//删除消息
	public synchronized boolean deleteOneNewMsg(int userId ,String messageId,String DBNAME){
		// Deletes by owner and message id in the named message table; true means only that the
		// statement ran.
		boolean tag = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from "+DBNAME+" where ownId = "+userId+" and messageid = ?";


		try {
			if(db.isOpen()){

				db.execSQL(sql, new Object[]{messageId});
				tag = true;
			}
		}catch (SQLException e){
            e.printStackTrace();
		}

		return tag;
	}


	public synchronized void closeDB() {
		// Closes the database and drops DbOpenHelper's shared instance; dbHelper here still points
		// to the old helper until onInit runs again.
		if (dbHelper != null) {
			dbHelper.closeDB();
		}

	}
}
