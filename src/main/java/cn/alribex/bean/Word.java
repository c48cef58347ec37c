/*
 * Plain holder for one saved word, passed to DatabaseHelper's insert and update. The id is the row
 * key that update matches on, and WordListTest sets it from insert's return value. The mode is
 * kept as text, "0" or "1", which WordList parses back into an int.
 */
package cn.alribex.bean;

/**
 * One saved word, a row of t_word: the word's index in its dictionary, its name and the
 * dictionary's mode as text.
 */
public class Word {

	private int id;

	private int wordIndex;

	private String wordName;

	private String wordMode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWordIndex() {
		return wordIndex;
	}

	public void setWordIndex(int wordIndex) {
		this.wordIndex = wordIndex;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public String getWordMode() {
		return wordMode;
	}

	public void setWordMode(String wordMode) {
		this.wordMode = wordMode;
	}
}
