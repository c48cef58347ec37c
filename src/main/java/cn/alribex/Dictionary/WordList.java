/*
 * Shows the saved words from DatabaseHelper in a list and reacts to taps and the menu. A tap first
 * switches Main's shared data source to the row's mode, because the stored index only means
 * something in that mode's dictionary, and then starts ExpContent with the index. The delete item
 * starts DeleteWord for a result. Only RESULT_OK makes the activity query again and swap the
 * adapter's cursor. The cursor and the helper live from onCreate to onDestroy.
 */
package cn.alribex.Dictionary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cn.alribex.DBUtil.DatabaseHelper;

import java.io.IOException;

/**
 * The vocabulary book. Lists the saved words; tapping one opens it in ExpContent in its own mode,
 * and the delete menu item starts DeleteWord, after which the list is read again.
 */
public class WordList extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Also used as the request code for DeleteWord, so the menu id and the result share one value.
	 */
	static final int MENU_DELETE = Menu.FIRST;

	private ListView myListView;
	/**
	 * The list's cursor. It is read by position in onItemClick and replaced after a deletion, so
	 * it must always be the adapter's current cursor.
	 */
	private Cursor myCursor;
	private SimpleCursorAdapter adapter;
	private DatabaseHelper dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wordlist);
		myListView = (ListView) findViewById(R.id.clist2);
		dbHelper = new DatabaseHelper(this);
		// WordListTest shows the rows coming back ordered by mode, then by word index.
		myCursor = dbHelper.select();
		adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
				myCursor, new String[] { DatabaseHelper.FIELD_name },
				new int[] { android.R.id.text1 });
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(this);
	}

	/**
	 * Main's data source is set to the word's mode here; Main brings back its own mode on resume.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position equals the cursor position because the adapter shows the cursor's rows
		// one to one.
		myCursor.moveToPosition(position);
		try {
			// The mode is stored as text ("0" or "1"), so it is parsed here. It is set before
			// ExpContent starts, because the index below is looked up in whatever dictionary is
			// loaded at that moment.
			Main.getDataSource().setSearchMode(Integer.parseInt(myCursor.getString(
					myCursor.getColumnIndexOrThrow(DatabaseHelper.FIELD_mode))));
		} catch (IOException e) {

			e.printStackTrace();
			Toast.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
			// If the dictionary fails to load, ExpContent is not started, so an index is never
			// shown against the wrong dictionary.
			return;
		}
		Intent intent = new Intent(this, ExpContent.class);
		intent.putExtra(Main.INDEX, myCursor.getInt(
				myCursor.getColumnIndexOrThrow(DatabaseHelper.FIELD_index)));
		// The "newword" flag makes ExpContent hide its add button, as WordListTest checks, because
		// the word is already saved.
		intent.putExtra("newword", true);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_DELETE, 0, R.string.menu_delete).setIcon(
				R.drawable.ic_menu_delete);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == MENU_DELETE)
			startActivityForResult(new Intent(this, DeleteWord.class), MENU_DELETE);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any RESULT_OK reloads the list.
		if (resultCode == RESULT_OK) {
			// changeCursor closes the old cursor.
			myCursor = dbHelper.select();
			adapter.changeCursor(myCursor);
		}
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the helper's database is closed.
		if (myCursor != null) {
			myCursor.close();
			myCursor = null;
		}
		if (dbHelper != null) {
			dbHelper.closeDB();
		}
		super.onDestroy();
	}
}
