/*
 * Keeps the user's saved word list in the SQLite table t_word, with one row per word holding its
 * index, name and mode. Each data method opens the writable database lazily into the shared db
 * field and then reuses it. exist keeps its query cursor in the cursor field until the next exist
 * call or closeDB, and closeDB releases both.
 */
package cn.alribex.DBUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.alribex.bean.Word;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	private static final String DATABASE_NAME = "dict.db";
	
	private static final int DATABASE_VERSION = 3;
	
	private static final String TABEL_NAME = "t_word";
	 
	Cursor cursor;
	
	SQLiteDatabase db;
	
	public static final  String FIELD_id = "_id";
	
	public static final  String FIELD_index = "word_index";
	
	public static final  String FIELD_name = "word_name";
	
	public static final String FIELD_mode = "word_mode";
	
	public DatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);	
	}
	
	/**
	 * Database creation sql statement
	 */
	@Override
	public void onCreate(SQLiteDatabase db){
		// _id is the first column, so a cursor over all columns has the row id at column 0, which
		// is where DeleteWord reads it.
		db.execSQL("create table t_word(_id Integer primary key autoincrement,word_index Integer,"
				+ "word_name text,word_mode text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.e("update database", oldVersion + "");
		// Raising DATABASE_VERSION drops the table, and every saved word with it, before the table
		// is recreated empty.
		db.execSQL("Drop table if exists "+TABEL_NAME);
		onCreate(db);
	}
	
	public void closeDB(){
		if(db!=null)
			db.close();
		if(cursor!=null){
			cursor.close();
			cursor = null;
		}
	}
	
	/**
	 * add a NEW word
	 */
	public long insert(Word word) {
		if(db == null)
			db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FIELD_index,word.getWordIndex());
		cv.put(FIELD_name,word.getWordName());
		cv.put(FIELD_mode,word.getWordMode());
		return db.insert(TABEL_NAME, null, cv);
	}
	
	public Cursor select(){
		if(db == null)
			db = getWritableDatabase();
		// Rows come back ordered by mode, then by index within each mode; the caller owns the
		// returned cursor and has to close it.
		return db .query(TABEL_NAME, null, null, null, null, null, FIELD_mode+","+FIELD_index);
	}
	
	public void delete(Word word){
		if(db == null)
			db = getWritableDatabase();
		db.delete(TABEL_NAME, FIELD_id+"=?", new String[]{Integer.toString(word.getId())});
	}
	
	public void delete(String word){
		if(db == null)
			db = getWritableDatabase();
		// Matches by name rather than by id, so every row with this name is removed.
		db.delete(TABEL_NAME, FIELD_name + "=?", new String[]{word});
	}
	
	public void update(Word word){
		db = this.getWritableDatabase();
		String where = FIELD_id+"=?";
		String[] whereValue = {Integer.toString(word.getId())};
		ContentValues cv = new ContentValues();
		// Only word_index is written, so the name and mode of the row stay as they were.
		cv.put(FIELD_index, word.getWordIndex());
		db.update(TABEL_NAME, cv, where, whereValue);
	}
	
	public boolean exist(String word){
		if(db == null)
			db = getWritableDatabase();
		String where = FIELD_name + "=?";
		String[] whereValue = {word};
		if(cursor!=null){
			cursor.close();
			cursor = null;
		}
		// The cursor stays open in the field after this returns, so a later exist call or closeDB
		// has to close it.
		cursor = db.query(TABEL_NAME, null, where, whereValue, null, null, null);
		return cursor.moveToFirst();
	}
	
}
