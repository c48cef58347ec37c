/*
 * Robolectric tests for the explanation screen. Each one starts an accepted Main and opens rows
 * through MainTest's helpers. They check that the phonetic line turns into images, that marked
 * lines of an explanation are shown with their names, and that the add button and the add menu
 * item save a word only once. Every image is checked by the drawable resource it was created from,
 * not by looking at the pixels.
 */
package cn.alribex.Dictionary;

import static cn.alribex.Dictionary.MainTest.open;
import static cn.alribex.Dictionary.MainTest.startAccepted;
import static cn.alribex.Dictionary.MainTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.alribex.DBUtil.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ExpContentTest {

	@Test
	public void phoneticLineBecomesImages() {
		Main main = startAccepted().get();
		// "the": "[" + line 1 + "]" is '[', 0x10, 0x04, ',', ' ', 0x10, 'i', ':', ']', and the
		// space alone has no image.
		LinearLayout img = (LinearLayout) open(main, 9).findViewById(R.id.img);
		int[] expected = { R.drawable.yb_lbracket, R.drawable.yb_c10, R.drawable.yb_c04,
				R.drawable.yb_comma, R.drawable.yb_c10, R.drawable.yb_i, R.drawable.yb_colon,
				R.drawable.yb_rbracket };
		// The count is checked first so that a missing or extra image fails clearly before the
		// items are compared one by one.
		assertEquals(expected.length, img.getChildCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], shadowOf(((ImageView) img.getChildAt(i)).getDrawable())
					.getCreatedFromResId());
	}

	@Test
	public void markedLinesAreNamedAndStarredWordsGetNoImage() {
		Main main = startAccepted().get();
		// Index 2 of the English list is "begin".
		ExpContent begin = open(main, 2);
		assertEquals("begin", text(begin, R.id.word));
		assertEquals("v. 开始\n不规则形式:\nbegan, begun\n反义词:\nend\n同义词:\nstart\n",
				text(begin, R.id.exp));
		// Index 7 is "OK", a starred word, which gets no phonetic images.
		ExpContent ok = open(main, 7);
		assertEquals(0, ((LinearLayout) ok.findViewById(R.id.img)).getChildCount());
		assertEquals("adj. 好的\nint. 好\n", text(ok, R.id.exp));
	}

	@Test
	public void addingSavesTheWordOnce() {
		Main main = startAccepted().get();
		// Index 1 is "apple" in mode 0.
		ExpContent exp = open(main, 1);
		ImageButton add = (ImageButton) exp.findViewById(R.id.imageview);
		assertEquals(R.drawable.addup1, shadowOf(add.getBackground()).getCreatedFromResId());
		// The first click saves the word, swaps the button background from addup1 to adddown1 and
		// shows the success toast.
		add.performClick();
		assertEquals(R.drawable.adddown1, shadowOf(add.getBackground()).getCreatedFromResId());
		assertEquals(exp.getString(R.string.success), ShadowToast.getTextOfLatestToast());
		// A second click finds the word already saved and shows the message toast instead of
		// saving again.
		add.performClick();
		assertEquals(exp.getString(R.string.message), ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes the next assertion see a toast shown by the menu item itself,
		// not the one left by the button.
		ShadowToast.reset();
		shadowOf(exp).clickMenuItem(ExpContent.MENU_ADD);
		assertEquals(exp.getString(R.string.message), ShadowToast.getTextOfLatestToast());
		// A new helper reads the database directly. One row proves that neither repeat inserted
		// anything.
		Cursor rows = new DatabaseHelper(exp).select();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(1, rows.getInt(rows.getColumnIndexOrThrow(DatabaseHelper.FIELD_index)));
		assertEquals("apple", rows.getString(rows.getColumnIndexOrThrow(DatabaseHelper.FIELD_name)));
		// The mode is stored as the text "0", not as a number.
		assertEquals("0", rows.getString(rows.getColumnIndexOrThrow(DatabaseHelper.FIELD_mode)));
		rows.close();
	}
}
