// Stand-in for the Easemob SDK's HanziToPinyin: splits text into tokens, Chinese characters turned into pinyin by pinyin4j.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public class HanziToPinyin {

    private static final HanziToPinyin instance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        /** Upper-case pinyin of a Chinese character, or the other characters as they are. */
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    /**
     * One token per Chinese character (its first reading, e.g. "张" gives "ZHANG"); a run of other characters
     * gives one token as written ("Tom" gives "Tom"). White space separates tokens and gives none.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (pinyin != null && pinyin.length > 0 || Character.isWhitespace(c)) {
                if (other.length() > 0) {
                    tokens.add(new Token(other.toString()));
                    other.setLength(0);
                }
                if (pinyin != null && pinyin.length > 0) {
                    tokens.add(new Token(pinyin[0]));
                }
            } else {
                other.append(c);
            }
        }
        if (other.length() > 0) {
            tokens.add(new Token(other.toString()));
        }
        return tokens;
    }
}
