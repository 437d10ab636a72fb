/*
 * Turns Chinese text into toneless pinyin with one shared ICU transliterator and takes the first
 * letter of the result, for grouping.
 */
package com.synolor.wmi.app.utils;

import android.content.Context;
import android.icu.text.Transliterator;

public class PinyinUtil {

	private static Transliterator hanToLatin;

	/** 拼音首字母(大写)；空串为热门城市 "#" */
	public static String getFirstLetter(String pinyin) {
		if (pinyin == null || pinyin.length() == 0) {
			return "#";
		}
		return pinyin.substring(0, 1).toUpperCase();
	}

	/** 汉字转拼音(无声调、无空格)，字母原样保留 */
	public static synchronized String toPinyin(Context context, String text) {
		// Created once and reused; the method is synchronized because that instance is shared.
		if (hanToLatin == null) {
			hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		// Latin-ASCII strips the tone marks, and the spaces between syllables are removed.
		return hanToLatin.transliterate(text).replace(" ", "");
	}
}
