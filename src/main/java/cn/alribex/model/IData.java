/*
 * Contract for the dictionary behind Main, WordList and ExpContent. The whole data source has one
 * current mode, and every index is valid only while that mode stays loaded.
 */
package cn.alribex.model;

import java.io.IOException;

/**
 * A dictionary source. A mode is one dictionary: 0 English to Chinese, 1 Chinese to English.
 * Indexes count the words of the current mode's dictionary in order.
 */
public interface IData {

	int getWordCount();

	int getWordMode();

	/**
	 * Replaces the loaded dictionary. Indexes taken before the call refer to the old one.
	 */
	void setSearchMode(int mode) throws IOException;

	/**
	 * Returns the index of the first word not less than word, ignoring case, or the last index when
	 * there is none. The first character picks the mode: a Latin letter 0, anything else 1.
	 */
	int searchWord(String word) throws IOException;

	/**
	 * The index must be below getWordCount() for the current mode.
	 */
	String getWordFromIndex(int index) throws IOException;

	String getExpFromIndex(int index) throws IOException;
}
