/*
 * Loads one raw text dictionary at a time into two parallel lists, so index i gives both the word
 * and its explanation. setSearchMode parses the file; the constructor calls it for mode 0.
 * searchWord may switch the mode before scanning, so callers must not reuse older indexes after a
 * search. Lookups are plain list reads with no I/O.
 */
package cn.alribex.model;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.alribex.Dictionary.R;

/**
 * The dictionaries as text files in res/raw, one a mode. An entry is a line with the word, then
 * the lines of its explanation, then a blank line; entries are sorted by word, ignoring case.
 * Only the current mode's dictionary is held in memory.
 */
public class TextData implements IData {

	/**
	 * Indexed by mode: 0 is en_cn and 1 is cn_en. Any other mode throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] DICTIONARIES = { R.raw.en_cn, R.raw.cn_en };

	private Resources res;
	private int mode;
	/**
	 * words and exps grow together, one of each per entry, so words.get(i) and exps.get(i) always
	 * describe the same entry.
	 */
	private List<String> words = new ArrayList<String>();
	private List<String> exps = new ArrayList<String>();

	public TextData(Resources res) throws IOException {
		this.res = res;
		setSearchMode(0);
	}

	public int getWordCount() {
		return words.size();
	}

	public int getWordMode() {
		return mode;
	}

	public void setSearchMode(int mode) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				res.openRawResource(DICTIONARIES[mode]), "UTF-8"));
		words.clear();
		exps.clear();
		// null means the parser is between entries. "" means a word line was read and no
		// explanation line has come yet.
		String exp = null;
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// A run of blank lines closes only one entry, because exp is null after the first.
				if (line.isEmpty()) {
					if (exp != null)
						exps.add(exp);
					exp = null;
				} else if (exp == null) {
					words.add(line);
					exp = "";
				} else {
					// Explanation lines are joined with "\n" and no trailing newline. For example,
					// the lines "感谢", "v. thank", "n. thanks" followed by a blank line give the
					// word 感谢 and the explanation "v. thank\nn. thanks".
					exp += exp.isEmpty() ? line : "\n" + line;
				}
			}
			// Closes the last entry when the file does not end with a blank line.
			if (exp != null)
				exps.add(exp);
		} finally {
			in.close();
		}
		// mode changes only after the whole file has been read.
		this.mode = mode;
	}

	public int searchWord(String word) throws IOException {
		// The word must not be empty, or charAt(0) throws.
		char first = word.charAt(0);
		// Only ASCII letters choose mode 0. A digit, an accented letter or a Chinese character all
		// choose mode 1.
		int wanted = (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z') ? 0 : 1;
		if (wanted != mode)
			setSearchMode(wanted);
		// Linear scan that depends on the file being sorted ignoring case. For example, "hap"
		// passes "go" and stops at "happy", index 6.
		for (int i = 0; i < words.size(); i++) {
			if (words.get(i).compareToIgnoreCase(word) >= 0)
				return i;
		}
		// A word after every entry, such as "zoo", gives the last index, 11 in the test
		// dictionary. An empty dictionary would give -1.
		return words.size() - 1;
	}

	public String getWordFromIndex(int index) {
		return words.get(index);
	}

	public String getExpFromIndex(int index) {
		return exps.get(index);
	}
}
