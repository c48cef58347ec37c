/*
 * Robolectric tests for Main, plus static helpers that ExpContentTest and WordListTest reuse.
 * startAccepted sets Main up and accepts its declaration dialog, which the other tests need before
 * the list can be used. type writes into the search field, runs the main looper and reads back the
 * selected row. open taps a row and builds the ExpContent that Main asked for, since Robolectric
 * does not start activities by itself. The tests check the declaration, the menu dialogs, the list
 * contents and the search.
 */
package cn.alribex.Dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * The en_cn words in file order. The order ignores case, so "English" sits between "big" and
	 * "go" and "OK" between "happy" and "thank".
	 */
	static final String[] ENGLISH = { "about", "apple", "begin", "big", "English", "go", "happy",
			"OK", "thank", "the", "usual", "wash" };

	/** Starts Main as the app does and accepts the declaration through its button. */
	static ActivityController<Main> startAccepted() {
		// setup() runs create, start and resume, so the declaration dialog is already showing when
		// it returns.
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		return main;
	}

	static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Running the main looper lets work posted by the click, such as dismissing the dialog,
		// happen before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Main main) {
		return (ListView) main.findViewById(R.id.clist);
	}

	static String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row for the position, so rows that
		// are not laid out on screen can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	/** Types text into Main's field and returns the row the list moved to. */
	static int type(Main main, String text) {
		((EditText) main.findViewById(R.id.title)).setText(text);
		// Lets anything Main posts in reaction to the text run before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list(main).getSelectedItemPosition();
	}

	/** Taps a row of Main's list and starts the ExpContent it asks for. */
	static ExpContent open(Main main, int position) {
		shadowOf(list(main)).performItemClick(position);
		// Main only records the intent. Building ExpContent from it below is what actually starts
		// it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ExpContent.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ExpContent.class, intent).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void refusingTheDeclarationFinishesMain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.declareTitle), shadowOf(dialog).getTitle().toString());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		// The same dialog is still the latest, so refusing shows no second dialog.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void acceptingTheDeclarationClosesItForGood() {
		Main main = startAccepted().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// A second Main shows no new dialog, so acceptance persists across launches.
		Robolectric.buildActivity(Main.class).setup();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuOpensAboutAndHelp() {
		Main main = startAccepted().get();
		shadowOf(main).clickMenuItem(Main.MENU_ABOUT);
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.about), about.getTitle().toString());
		assertEquals(main.getString(R.string.aboutText), ((TextView) about.getView()).getText().toString());
		shadowOf(main).clickMenuItem(Main.MENU_HELP);
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.menu_help), help.getTitle().toString());
		assertEquals(main.getString(R.string.helpText), ((TextView) help.getView()).getText().toString());
	}

	@Test
	public void listShowsTheEnglishDictionaryInOrder() {
		Main main = startAccepted().get();
		assertEquals(ENGLISH.length, list(main).getAdapter().getCount());
		for (int i = 0; i < ENGLISH.length; i++)
			assertEquals("   " + ENGLISH[i], row(list(main), i));
	}

	@Test
	public void typingMovesTheListToTheWord() {
		Main main = startAccepted().get();
		// "the" matches exactly at 9, "hap" is a prefix of happy at 6, "eNG" finds English at 4
		// because case is ignored, and "zoo" is past every word so it gives the last row, 11.
		assertEquals(9, type(main, "the"));
		assertEquals(6, type(main, "hap"));
		assertEquals(4, type(main, "eNG"));
		assertEquals(11, type(main, "zoo"));
		assertEquals(0, type(main, ""));
		// A Chinese first character switches the shared data source to mode 1. That list has 11
		// entries, and "书" is the first.
		type(main, "书");
		assertEquals(1, Main.getDataSource().getWordMode());
		assertEquals(11, list(main).getAdapter().getCount());
		assertEquals("   书", row(list(main), 0));
		// Empty text brings the list back to the English dictionary at row 0.
		assertEquals(0, type(main, ""));
		assertEquals("   about", row(list(main), 0));
	}

	@Test
	public void tappingAChineseRowShowsItsExplanationUnchanged() {
		Main main = startAccepted().get();
		int position = type(main, "感谢");
		ExpContent exp = open(main, position);
		assertEquals("感谢", text(exp, R.id.word));
		// The Chinese entry's explanation is shown exactly as stored, with no trailing newline.
		// The English entries in ExpContentTest end with one.
		assertEquals("v. thank\nn. thanks", text(exp, R.id.exp));
	}
}
