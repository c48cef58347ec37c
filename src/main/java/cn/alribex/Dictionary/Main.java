/*
 * Entry screen of the dictionary: it loads the word source from DataFactory into a static field
 * and lists every word by position. As the user types, it scrolls the list to the index that
 * searchWord returns for the text. Tapping a row opens ExpContent with that position as the index,
 * which works because the adapter maps list positions straight to data indices. A declaration
 * dialog must be accepted before use, and the choice is kept in shared preferences. The word mode
 * is saved on pause and reapplied on resume.
 */
package cn.alribex.Dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alribex.model.DataFactory;
import cn.alribex.model.IData;

import java.io.IOException;

public class Main extends Activity implements AdapterView.OnItemClickListener {

	public final static String TAG = "CoolDict_Android_Info";
	public static final String INDEX = "index";
	static final int MENU_VIEW = Menu.FIRST;
	static final int MENU_ABOUT = Menu.FIRST + 1;
	static final int MENU_HELP = Menu.FIRST + 2;
	boolean recent = true;
	private int dividerHeight = 1;
	int mode;
	boolean flag = false;
	private String expword;
	boolean exit = false;
	boolean focus = false;
	static int screenWidth;
	static int screenHeight;
	private ListView list; // 要显示搜索结果的listview
	private Resources res;
	static SharedPreferences settings;
	private EditText et; // 输入框
	private int index; // 搜索的词在搜索结果词库中的索引
	WordAdapter adapter; // 一个内部类继承自BaseAdapter

	boolean declare; // 是否还需显示版权声明对话框
	Dialog decDialog = null;
	private static IData data;

	/**
	 * Static, so ExpContent reads the same source. If DataFactory.getInstance throws, Main finishes.
	 */
	public static IData getDataSource() {
		// Returns null until an onCreate call has set the field.
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			res = this.getResources();
			// Loading comes before setContentView, so a failure finishes the activity without
			// building any views.
			data = DataFactory.getInstance(res);
		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		this.setContentView(R.layout.notes_list);
		list = (ListView) findViewById(R.id.clist);
		list.setDividerHeight(dividerHeight);
		adapter = new WordAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		list.setFocusableInTouchMode(true);
		et = (EditText) findViewById(R.id.title);
		et.addTextChangedListener(textListener);
		et.setHint(R.string.input);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so the dialog keeps appearing until the user has accepted it once.
		declare = settings.getBoolean("declare", true);
		if (declare) {
			decDialog = showDeclareDialog();
			decDialog.show();
		}
		// When this activity is not the root of its task it finishes at once; setting exit before
		// the dismiss stops the dismiss listener from showing the dialog again.
		if (!isTaskRoot()) {
			if (this.decDialog != null) {
				exit = true;
				decDialog.dismiss();
				decDialog = null;
			}
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_VIEW, 0, R.string.menu_query).setIcon(
				R.drawable.ic_menu_edit);
		menu.add(0, MENU_ABOUT, 0, R.string.menu_about).setIcon(
				R.drawable.ic_menu_info_details);
		menu.add(0, MENU_HELP, 0, R.string.menu_help).setIcon(
				R.drawable.ic_menu_help);
		return true;
	}

	/**
	 * 当点击listview的一项时，跳到该词的详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		et.requestFocus();
		Intent intent = new Intent(this, ExpContent.class);
		// Passes the list position as the word index; "newword" is false, so ExpContent shows its
		// add controls.
		intent.putExtra(INDEX, position);
		intent.putExtra("newword", false);
		intent.putExtra("mode", data.getWordMode());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case MENU_VIEW:
			Intent intent = new Intent();
			intent.setClass(this, WordList.class);
			startActivity(intent);
			break;
		case MENU_ABOUT:
			showAboutDialog().show();
			break;
		case MENU_HELP:
			showHelpDialog().show();
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		// flag records that a pause has happened, so the first onResume after onCreate does not
		// call setSearchMode.
		flag = true;
		mode = data.getWordMode();
		super.onPause();
	}

	@Override
	protected void onResume() {
		list.invalidate();
		list.invalidateViews();

		try {
			if (flag) {
				// Reapplies the mode read in onPause; an IOException here is only printed.
				data.setSearchMode(mode);
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		super.onResume();
	}

	// 控制文本输入框对下面词库浏览的影响
	TextWatcher textListener = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Scrolls to the index of the previous search before the text changes.
			list.setSelection(index);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String e = et.getText().toString().trim();
			if (e == null || e.equals("")) {
				// Empty or blank input searches for "A", so clearing the box moves the list to the
				// index returned for "A".
				e = "A";
			}
			try {
				// If searchWord throws, index keeps its last value and the list stays where it
				// was.
				index = data.searchWord(e);

			} catch (IOException e1) {

				e1.printStackTrace();
				Toast.makeText(Main.this, Main.this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
			}
			list.invalidateViews();
			list.setSelection(index);
		}
	};

	/**
	 * 帮助对话框
	 */
	public Dialog showHelpDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View dialogView = factory.inflate(R.layout.help, null);
		return new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon1)
				.setTitle(R.string.menu_help)
				.setView(dialogView)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
	}

	/**
	 * 关于对话框
	 */
	public Dialog showAboutDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View dialogView = factory.inflate(R.layout.about, null);
		return new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon1)
				.setTitle(R.string.about)
				.setView(dialogView)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
	}

	/**
	 * 版权声明对话框，只有用户选择接受，才能继续使用。
	 */
	public Dialog showDeclareDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View dialogView = factory.inflate(R.layout.declare, null);
		AlertDialog adlg = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon1)
				.setTitle(R.string.declareTitle)
				.setView(dialogView)
				.setPositiveButton(R.string.receive,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Storing false here means that the dismiss listener, which runs
								// when this button closes the dialog, reads declare as false and
								// does not reopen it.
								Main.settings.edit().putBoolean("declare",
										false).commit();
							}
						})
				.setNegativeButton(R.string.refuse,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// exit makes the dismiss listener skip reopening the dialog while
								// the activity finishes.
								exit = true;
								Main.this.finish();
							}
						}).setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							exit = true;
							if (dialog != null)
								dialog.dismiss();
							Main.this.finish();
							break;
						}
						// Returning false passes the key on to default handling; because the
						// dialog is not cancelable, this handler is what lets Back leave the app.
						return false;
					}
				}).create();
		adlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Re-reads the preference on every dismiss: unless the user accepted or refused, a
				// new dialog is shown, so the screen cannot be reached without a choice.
				declare = Main.settings.getBoolean("declare", true);
				if (dialog != null)
					dialog.dismiss();
				if (Main.this.declare && !Main.this.exit)
					showDeclareDialog().show();
			}
		});
		return adlg;
	}

	/**
	 * 这里是对ListView的适配器实现，可以充分利用view的复用来提高效率。
	 */
	private class WordAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public WordAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The list has one row per word in the source.
		 */
		public int getCount() {
			return data.getWordCount();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given, and a word that cannot be read shows as empty text
		 * instead of failing the row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text;

			if (convertView == null) {
				text = (TextView) mInflater.inflate(
						android.R.layout.simple_list_item_1, parent, false);
			} else {
				text = (TextView) convertView;
			}
			try {
				text.setText("   " + data.getWordFromIndex(position));
			} catch (IOException e) {

				e.printStackTrace();
				text.setText("");
			}
			return text;
		}
	}
}
