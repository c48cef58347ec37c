/*
 * Hands out the app's IData implementation, which is always a new TextData.
 */
package cn.alribex.model;

import android.content.res.Resources;

import java.io.IOException;

public class DataFactory {

	/**
	 * Makes the app's data source over the dictionaries in res/raw, in mode 0.
	 */
	public static IData getInstance(Resources res) throws IOException {
		return new TextData(res);
	}
}
