/*
 * Lists every saved word with a checkbox so the user can remove several at once. The adapter is
 * built on the cursor from DatabaseHelper.select, so a checked list position is also the cursor
 * row that holds that word's id. The delete button and the delete menu item run the same flow.
 * They check that at least one box is ticked, ask for confirmation, delete each checked row by id,
 * then return RESULT_OK and finish. The cursor and the helper are closed in onDestroy.
 */
package cn.alribex.Dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cn.alribex.DBUtil.DatabaseHelper;
import cn.alribex.bean.Word;

public class DeleteWord extends Activity {

	public static final String INDEX = "index";

	static final int MENU_DELETE = Menu.FIRST;
	static final int MENU_SELECTALL = Menu.FIRST + 1;
	static final int MENU_DESELECTALL = Menu.FIRST + 2;
	int mode;
	boolean[] isChecked;
	SparseBooleanArray check;
	boolean noChecked = true;
	boolean select = false;
	Button delete;
	Word word;
	int size;

	private ListView myListView;
	private Cursor myCursor;
	Intent myIntent;
	private DatabaseHelper dbHelper;

	/**
	 * Deletes by the id in the word field, which the confirm handler sets just before each call.
	 */
	private void delete() {
		dbHelper.delete(word);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.deleteword_list);
		myListView = (ListView) findViewById(R.id.clist1);
		delete = (Button) findViewById(R.id.delete);
		dbHelper = new DatabaseHelper(this);
		// get and track the list of saved words
		if(myCursor == null)
			myCursor = dbHelper.select();
		// Only word_name is displayed, but SimpleCursorAdapter also needs an _id column, which the
		// all-columns query from select provides.
		String[] cols = new String[] { DatabaseHelper.FIELD_name };
		int[] names = new int[] { android.R.id.text1 };
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_multiple_choice, myCursor,
				cols, names);
		myListView.setAdapter(adapter);
		myListView.setItemsCanFocus(false);
		// Multiple-choice mode is what makes getCheckedItemPositions report every ticked row.
		myListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				noChecked = true;
				// size and check are fields so that the confirm handler, which runs later, loops
				// over the same count and selection that were tested here.
				size = myCursor.getCount();
				check = myListView.getCheckedItemPositions();
				// Stops at the first ticked position; for example, with 5 rows and only row 3
				// ticked, noChecked becomes false at i = 3.
				for (int i = 0; i < size; i++) {
					if (check.get(i)) {
						noChecked = false;
						break;
					}
				}
				if (noChecked) {
					Toast.makeText(DeleteWord.this, R.string.remove,
							Toast.LENGTH_SHORT).show();
					return;
				}
				new AlertDialog.Builder(DeleteWord.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.menu_delete)
						.setMessage(R.string.notice)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										for (int i = 0; i < size; i++) {
											if (check.get(i)) {
												// Moving the shared cursor to the list position
												// reaches the row shown there, and column 0 is _id
												// because the query selects all columns in table
												// order.
												myCursor.moveToPosition(i);
												word = new Word();
												word.setId(myCursor.getInt(0));
												delete();
											}
										}
										// At least one row was ticked when the dialog opened, so
										// RESULT_OK tells a caller waiting for a result that saved
										// words were removed; the stale cursor is not shown again
										// because the activity finishes.
										DeleteWord.this.setResult(RESULT_OK,
												null);
										DeleteWord.this.finish();
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_DELETE, 0, R.string.menu_delete).setIcon(
				R.drawable.ic_menu_delete);
		menu.add(0, MENU_SELECTALL, 1, R.string.selectall).setIcon(
				R.drawable.ic_menu_agenda);
		menu.add(0, MENU_DESELECTALL, 2, R.string.deselectall).setIcon(
				R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Closed here because select hands the cursor to its caller, and closeDB only closes the
		// helper's own db and cursor fields.
		if(myCursor!=null){
			myCursor.close();
			myCursor = null;
		}
		if(dbHelper!=null){
			dbHelper.closeDB();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case MENU_DELETE:
			noChecked = true;
			// Same check-then-confirm flow as the delete button's listener.
			size = myCursor.getCount();
			check = myListView.getCheckedItemPositions();
			for (int i = 0; i < size; i++) {
				if (check.get(i)) {
					noChecked = false;
					break;
				}
			}
			if (noChecked) {
				Toast.makeText(DeleteWord.this, R.string.remove,
						Toast.LENGTH_SHORT).show();
				return true;
			}
			new AlertDialog.Builder(DeleteWord.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.menu_delete)
					.setMessage(R.string.notice)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									for (int i = 0; i < size; i++) {
										if (check.get(i)) {
											myCursor.moveToPosition(i);
											word = new Word();
											word.setId(myCursor.getInt(0));
											delete();
										}
									}
									DeleteWord.this.setResult(RESULT_OK, null);
									DeleteWord.this.finish();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create().show();
			break;
		case MENU_SELECTALL:
			// Ticks every row the cursor holds; the count matches the list because the adapter is
			// built on the same cursor.
			for (int i = 0; i < myCursor.getCount(); i++) {
				myListView.setItemChecked(i, true);
			}
			break;
		case MENU_DESELECTALL:
			for (int i = 0; i < myCursor.getCount(); i++) {
				myListView.setItemChecked(i, false);
			}
			break;
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
	}

}
