/*
 * Shows one dictionary entry picked by its index: the headword, the explanation text and, for mode
 * 0, a row of images for the phonetic line. The index and the "newword" flag come from the intent,
 * and the data source comes from Main.getDataSource, so Main must have loaded its data first.
 * Unless the flag is set, an add button and an add menu item let the user save the word through
 * DatabaseHelper. The button's image shows whether the word is already saved.
 */
package cn.alribex.Dictionary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alribex.DBUtil.DatabaseHelper;
import cn.alribex.bean.Word;
import cn.alribex.model.IData;

import java.io.IOException;

public class ExpContent extends Activity {

	static final int MENU_ADD = Menu.FIRST;
	DatabaseHelper dbHelper;

	/**
	 * Stays -1 when the intent carries no extras.
	 */
	private int index = -1;

	private String word;
	private String expText;
	private String[] expLines;
	int len;
	/**
	 * Copied from Main's static source each time this activity is created.
	 */
	private static IData data;
	ImageButton newword;
	ImageButton sound;
	boolean strange = false;
	// characters of the phonetic line that have an image in ThumbIds.YinBiao, in the same order
	public static int[] phonetic = { 0x0061, 0x0062, 0x0063, 0x0064, 0x0065,
			0x0066, 0x0067, 0x0068, 0x0069, 0x006a, 0x006b, 0x006c, 0x006d,
			0x006e, 0x006f, 0x0070, 0x0072, 0x0073, 0x0074, 0x0075, 0x0076,
			0x0077, 0x0078, 0x0079, 0x007a, 0x0001, 0x0002, 0x0003, 0x0004,
			0x0006, 0x000b, 0x000f, 0x0010, 0x0019, 0x001c, 0x001d, 0x001e,
			0x001f, 0x005b, 0x005D, 0x003b, 0x0027, 0x002e, 0x002c, 0x003a };
	public static int leftpadding = 8, toppadding = 8;
	int size = ThumbIds.YinBiao.length;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		this.setContentView(R.layout.main);
		dbHelper = new DatabaseHelper(this);
		data = Main.getDataSource();
		
		TextView e = (TextView) findViewById(R.id.exp);
		TextView w = (TextView) findViewById(R.id.word);
		LinearLayout ll = (LinearLayout) findViewById(R.id.img);
		Bundle extras = this.getIntent().getExtras();
		newword = (ImageButton) findViewById(R.id.imageview);
		if (extras != null) {
			this.index = extras.getInt(Main.INDEX);
		}
		strange = extras.getBoolean("newword");
		
		try {
			// Any IOException while reading the word or its text ends the activity after a toast,
			// so the layout code below never runs without expLines.
			word = data.getWordFromIndex(index);
			expText = data.getExpFromIndex(index);
			expLines = expText.split("\n");
		} catch (IOException e1) {

			e1.printStackTrace();
			Toast.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// When the flag is true, the add button is hidden and onCreateOptionsMenu leaves out the
		// add item, so this screen cannot save the word.
		if(!strange)
			showNewWordIcon();
		else
			newword.setVisibility(View.GONE);
		String expword = "";
		String temp = "";

		int linenum = expLines.length;

		if (data.getWordMode() == 0) {
			// the first line holds the phonetic symbols unless it ends with '*'
			if (!expLines[0].endsWith("*")) {
				temp = "[" + expLines[0] + "]";
				len = temp.length();
				Log.i("yinbiao", expLines[0] + "   " + len);
				// Each character of the bracketed line is looked up in phonetic by a linear
				// search. The matching position j picks the image at the same position in
				// ThumbIds.YinBiao, and a character with no match adds no image.
				for (int i = 0; i < len; i++) {
					char ch = temp.charAt(i);
					for (int j = 0; j < size; j++)
						if (ch == phonetic[j]) {
							ImageView view = new ImageView(this);
							view.setImageResource(ThumbIds.YinBiao[j]);
							ll.addView(view);
							break;
						}
				}
			}
			// Starts at 1, so the first line is always left out of the text, even when it ends
			// with '*' and draws no images. For example, "xyz\nn. thing\n#\nfoo" shows "n. thing",
			// then the antonym heading, then "foo", each followed by a newline.
			for (int k = 1; k < linenum; k++) {
				// Lines that are exactly "#", "$" or "&" are markers, replaced by Chinese headings
				// for antonyms, synonyms and irregular forms.
				if (expLines[k].equals("#"))
					expLines[k] = "反义词:";
				if (expLines[k].equals("$"))
					expLines[k] = "同义词:";
				if (expLines[k].equals("&"))
					expLines[k] = "不规则形式:";
				expword += expLines[k] + "\n";
			}
		} else {
			// Other modes show the explanation text unchanged.
			expword = expText;
		}
		w.setText(word);
		e.setText(expword);
		e.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		w.setTextAppearance(this, android.R.style.TextAppearance_Medium);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if(!strange)
			menu.add(0, MENU_ADD, 0, R.string.menu_add);
		return true;
	}
	
	@Override
	protected void onDestroy(){
		if(dbHelper!=null)
			dbHelper.closeDB();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case MENU_ADD:
			// Checks the table first so the same name is not inserted twice; the mode is stored as
			// the decimal string of data.getWordMode().
			if (dbHelper.exist(word)) {
				Toast.makeText(this, this.getResources().getText(R.string.message), Toast.LENGTH_SHORT).show();
			} else {
				newword.setBackgroundResource(R.drawable.adddown1);
				Word newWord = new Word();
				newWord.setWordIndex(index);
				newWord.setWordName(word);
				newWord.setWordMode(Integer.toString(data.getWordMode()));
				dbHelper.insert(newWord);
				Toast.makeText(this, this.getResources().getText(R.string.success), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return true;
	}
	
	public void showNewWordIcon() {
		// Sets the starting image from the table: adddown1 if the name is already saved, addup1
		// otherwise.
		if (dbHelper.exist(word)) {
			newword.setBackgroundResource(R.drawable.adddown1);
		} else {
			newword.setBackgroundResource(R.drawable.addup1);
		}
		newword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dbHelper.exist(word)) {
					Toast.makeText(ExpContent.this, ExpContent.this.getResources().getText(R.string.message), Toast.LENGTH_SHORT).show();
				} else {
					newword.setBackgroundResource(R.drawable.adddown1);
					Word newWord = new Word();
					newWord.setWordIndex(index);
					newWord.setWordName(word);
					newWord.setWordMode(Integer.toString(data.getWordMode()));
					dbHelper.insert(newWord);
					Toast.makeText(ExpContent.this, ExpContent.this.getResources().getText(R.string.success), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
