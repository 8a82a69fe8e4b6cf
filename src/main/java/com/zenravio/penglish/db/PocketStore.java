/*
 * A SQLiteOpenHelper subclass over one database file with two tables. Users rows become ServerInfo
 * objects and collects rows become Article objects, each mapped column by column. Every method
 * calls getWritableDatabase, which opens the file on first use and runs onCreate when the file is
 * new. It returns the same open database on later calls. Cursors are closed in finally blocks, so
 * an exception while reading still releases them.
 */
package com.zenravio.penglish.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenravio.commons.weibo.Article;
import com.zenravio.commons.weibo.Author;
import com.zenravio.penglish.model.ServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 本地数据库：注册得到的用户（users）与口袋里的条目（collects，按条目 id 一条）
 */
public final class PocketStore extends SQLiteOpenHelper {

	private static final String DB_NAME = "pocket.db";
	private static final String USERS = "users";
	private static final String COLLECTS = "collects";

	public PocketStore(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 几个 PocketStore 可能同时首次打开同一文件，故用 IF NOT EXISTS
		db.execSQL("CREATE TABLE IF NOT EXISTS " + USERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " user_id TEXT, token TEXT, session_key TEXT, nickname TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + COLLECTS + " (id TEXT PRIMARY KEY, mid TEXT, content TEXT,"
				+ " img_file TEXT, img_type TEXT, img_h INTEGER, img_w INTEGER, click_count TEXT,"
				+ " comment_count TEXT, reposts_count TEXT, time TEXT, create_time TEXT, author TEXT, via TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		// Only opens or creates the database, so the tables exist before the first query.
		getWritableDatabase();
	}

	public boolean hasUsers() {
		Cursor cursor = getWritableDatabase().query(USERS, new String[] { "_id" }, null, null, null, null, null);
		try {
			// Only the row count matters; the _id column is fetched just to have a projection.
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/** 按注册先后 */
	public List<ServerInfo> listUsers() {
		List<ServerInfo> users = new ArrayList<ServerInfo>();
		// Ordering by the AUTOINCREMENT _id gives insertion order.
		Cursor cursor = getWritableDatabase().query(USERS,
				new String[] { "user_id", "token", "session_key", "nickname" }, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				ServerInfo user = new ServerInfo();
				user.setUserId(cursor.getString(0));
				user.setToken(cursor.getString(1));
				user.setSessionKey(cursor.getString(2));
				user.setNickname(cursor.getString(3));
				users.add(user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	public void insertUser(ServerInfo user) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.getUserId());
		values.put("token", user.getToken());
		values.put("session_key", user.getSessionKey());
		values.put("nickname", user.getNickname());
		// user_id has no uniqueness rule, so inserting the same user twice stores two rows.
		getWritableDatabase().insert(USERS, null, values);
	}

	/** 同一 id 再次收入时替换原来的一条 */
	public void insertCollect(Article article) {
		ContentValues values = new ContentValues();
		values.put("id", article.getId());
		values.put("mid", article.getMid());
		values.put("content", article.getContent());
		values.put("img_file", article.getImgFile());
		values.put("img_type", article.getImgType());
		values.put("img_h", article.getImageHeight());
		values.put("img_w", article.getImageWidth());
		values.put("click_count", article.getCount());
		values.put("comment_count", article.getCommentCount());
		values.put("reposts_count", article.getRepostsCount());
		values.put("time", article.getTime());
		values.put("create_time", article.getCreateTime());
		// The article must have an author, or getAuthor().getName() throws NullPointerException.
		// Only the author's name is stored, not the icon url, and original is not stored at all.
		values.put("author", article.getAuthor().getName());
		values.put("via", article.getVia());
		// With id as the primary key, CONFLICT_REPLACE deletes the old row and inserts the new
		// one.
		getWritableDatabase().insertWithOnConflict(COLLECTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeCollect(String id) {
		// Deleting an id that is not present changes nothing.
		getWritableDatabase().delete(COLLECTS, "id = ?", new String[] { id });
	}

	public boolean isCollected(String id) {
		Cursor cursor = getWritableDatabase().query(COLLECTS, new String[] { "id" }, "id = ?",
				new String[] { id }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/** 口袋里的条目，新的（id 大的）在前 */
	public List<Article> listCollects() {
		List<Article> articles = new ArrayList<Article>();
		// The cast sorts ids numerically, so "10" comes before "9", whereas as plain text "9"
		// would come first. Ids without leading digits cast to 0 and sort last.
		Cursor cursor = getWritableDatabase().query(COLLECTS,
				new String[] { "id", "mid", "content", "img_file", "img_type", "img_h", "img_w", "click_count",
						"comment_count", "reposts_count", "time", "create_time", "author", "via" },
				null, null, null, null, "CAST(id AS INTEGER) DESC");
		try {
			// Cursor columns are read by position, so the indexes below must follow the projection
			// order above.
			while (cursor.moveToNext()) {
				Article article = new Article();
				article.setId(cursor.getString(0));
				article.setMid(cursor.getString(1));
				article.setContent(cursor.getString(2));
				article.setImgFile(cursor.getString(3));
				article.setImgType(cursor.getString(4));
				article.setImgHeight(cursor.getInt(5));
				article.setImgWidth(cursor.getInt(6));
				article.setClickCount(cursor.getString(7));
				article.setCommentCount(cursor.getString(8));
				article.setRepostsCount(cursor.getString(9));
				article.setTime(cursor.getString(10));
				article.setCreateTime(cursor.getString(11));
				// The icon url was never stored, so it comes back as "", and original stays null.
				article.setAuthor(new Author(cursor.getString(12), ""));
				article.setVia(cursor.getString(13));
				articles.add(article);
			}
		} finally {
			cursor.close();
		}
		return articles;
	}

	/** 清空本地收藏，下次 1301 加载时从服务端重新填入 */
	public void sync() {
		// A null where clause deletes every row; the users table is kept.
		getWritableDatabase().delete(COLLECTS, null, null);
	}
}
