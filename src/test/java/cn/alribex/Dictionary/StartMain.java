/*
 * Launches Main under Robolectric and prints the declaration dialog's title and the list rows on
 * screen, as a quick look at the first screen.
 */
package cn.alribex.Dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app: launches Main as Android does and prints what the screen shows. Not a test; it
 * asserts nothing and leaves the declaration unanswered. Run it with -Dtest=StartMain.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs posted work so the dialog and the list rows exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Declaration dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ListView list = (ListView) main.findViewById(R.id.clist);
		// getChildCount counts only the rows laid out in the view, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println("Row " + i + ":" + ((TextView) list.getChildAt(i)).getText());
	}
}
