/*
 * Robolectric tests for the vocabulary book, DeleteWord and DatabaseHelper. openBook saves one
 * word from each dictionary through ExpContent's add button and then opens WordList from Main's
 * menu. The tests then check how the book opens words and how deletion works. A last test drives
 * DatabaseHelper directly to check its ordering, update and delete by name. savedRows counts rows
 * through a separate helper, so the counts do not depend on any activity's cursor.
 */
package cn.alribex.Dictionary;

import static cn.alribex.Dictionary.MainTest.open;
import static cn.alribex.Dictionary.MainTest.row;
import static cn.alribex.Dictionary.MainTest.startAccepted;
import static cn.alribex.Dictionary.MainTest.text;
import static cn.alribex.Dictionary.MainTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.alribex.DBUtil.DatabaseHelper;
import cn.alribex.bean.Word;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {

	/** Saves "apple" (mode 0) and "书" (mode 1) from ExpContent, then opens WordList from Main. */
	private static WordList openBook(ActivityController<Main> main) {
		// Row 1 of the English list is "apple", saved in mode 0.
		open(main.get(), 1).findViewById(R.id.imageview).performClick();
		// Typing "书" switches to mode 1 and returns its row, which is then saved.
		open(main.get(), type(main.get(), "书")).findViewById(R.id.imageview).performClick();
		// Clearing the field returns Main to mode 0.
		type(main.get(), "");
		// Main is paused here so that the later main.resume() is a valid lifecycle step. That
		// resume is where Main restores its own mode.
		main.pause();
		shadowOf(main.get()).clickMenuItem(Main.MENU_VIEW);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		return Robolectric.buildActivity(WordList.class, intent).setup().get();
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static int savedRows() {
		Cursor rows = new DatabaseHelper(RuntimeEnvironment.getApplication()).select();
		int count = rows.getCount();
		rows.close();
		return count;
	}

	@Test
	public void bookOpensSavedWordsInTheirOwnMode() {
		ActivityController<Main> main = startAccepted();
		WordList book = openBook(main);
		ListView words = list(book, R.id.clist2);
		// The mode 0 word comes before the mode 1 word.
		assertEquals(2, words.getAdapter().getCount());
		assertEquals("apple", row(words, 0));
		assertEquals("书", row(words, 1));
		shadowOf(words).performItemClick(1);
		Intent intent = shadowOf(book).getNextStartedActivity();
		ExpContent exp = Robolectric.buildActivity(ExpContent.class, intent).setup().get();
		assertEquals("书", text(exp, R.id.word));
		// The add button is hidden because the word was opened from the book.
		assertEquals(View.GONE, exp.findViewById(R.id.imageview).getVisibility());
		// WordList set the mode to 1 for "书". Resuming Main restores mode 0 and the English list.
		main.resume();
		assertEquals(0, Main.getDataSource().getWordMode());
		assertEquals("   about", row(MainTest.list(main.get()), 0));
	}

	@Test
	public void deleteWordDeletesCheckedWordsOnly() {
		WordList book = openBook(startAccepted());
		shadowOf(book).clickMenuItem(WordList.MENU_DELETE);
		Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
		DeleteWord delete = Robolectric.buildActivity(DeleteWord.class, intent).setup().get();
		ListView words = list(delete, R.id.clist1);
		shadowOf(delete).clickMenuItem(DeleteWord.MENU_SELECTALL);
		// Selecting all and then deselecting all leaves no item checked.
		shadowOf(delete).clickMenuItem(DeleteWord.MENU_DESELECTALL);
		assertEquals(0, words.getCheckedItemCount());
		((Button) delete.findViewById(R.id.delete)).performClick();
		assertEquals(delete.getString(R.string.remove), ShadowToast.getTextOfLatestToast());
		assertEquals(2, savedRows());

		shadowOf(delete).clickMenuItem(DeleteWord.MENU_SELECTALL);
		((Button) delete.findViewById(R.id.delete)).performClick();
		// Deletion happens only after the confirmation dialog's positive button.
		MainTest.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, savedRows());
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		assertTrue(delete.isFinishing());
		// Delivering the result runs WordList.onActivityResult, which queries the rows again and
		// leaves the list empty.
		shadowOf(book).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals(0, list(book, R.id.clist2).getAdapter().getCount());
	}

	private static Word word(int index, String name, String mode) {
		Word word = new Word();
		word.setWordIndex(index);
		word.setWordName(name);
		word.setWordMode(mode);
		return word;
	}

	@Test
	public void databaseHelperRules() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.insert(word(5, "go", "1"));
		db.insert(word(9, "the", "0"));
		// insert returns the new row's id, which update needs later to find the row.
		long id = db.insert(word(3, "go", "0"));
		db.insert(word(1, "apple", "0"));
		Cursor rows = db.select();
		String order = "";
		while (rows.moveToNext())
			order += rows.getString(2) + rows.getInt(1) + " ";
		rows.close();
		// The order is by mode first and then by word index. The mode 0 rows come out as apple1,
		// go3, the9, and go5 comes last because it is mode 1.
		assertEquals("apple1 go3 the9 go5 ", order);

		Word moved = word(10, "go", "0");
		moved.setId((int) id);
		// The update matches by id and moves the mode 0 "go" from index 3 to 10. That pushes it
		// after "the", which shows the sort is by index, not by name.
		db.update(moved);
		rows = db.select();
		rows.moveToPosition(1);
		assertEquals("the", rows.getString(2));
		rows.moveToPosition(2);
		assertEquals(10, rows.getInt(1));
		rows.close();

		// Deleting by name removes every "go" row in both modes, so 4 rows become 2.
		db.delete("go");
		assertTrue(db.exist("apple"));
		assertFalse(db.exist("go"));
		assertEquals(2, savedRows());
		db.closeDB();
	}
}
