/*
 * Classifies and normalises the first character of a string, and searches text by leading
 * consonants. initialCharOf maps a Hangul syllable to an entry of initialConsonants, a kana
 * character to one of the ten entries of kanaGroupHeads, and any other character to lower case.
 * charCategory then places a character in one of four sorted tables. containsInitials converts
 * text with the same syllable rule before a plain substring test.
 */
package com.kakao.story.filter;

import java.util.Arrays;

public final class HangulUtils {

    /**
     * All four tables must stay in ascending order because charCategory looks them up with
     * Arrays.binarySearch. initialConsonants needs 19 entries to cover every index initialOf can
     * produce.
     */
    public static final char[] initialConsonants = new char[] { 12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622 };
    public static final char[] kanaGroupHeads = new char[] { 12354, 12363, 12373, 12383, 12394, 12399, 12414, 12420, 12425, 12431 };
    public static final char[] latinAlphabet = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
    public static final char[] decimalDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    
    /**
     * The tables are checked in order: consonants give 0, Latin 1, digits 2 and kana 3. Anything
     * else, including upper case and the space used for empty input, gives -1.
     */
    public static int charCategory(char c)
    {
        if(Arrays.binarySearch(initialConsonants, c) >= 0)
            return 0;
        if(Arrays.binarySearch(latinAlphabet, c) >= 0)
            return 1;
        if(Arrays.binarySearch(decimalDigits, c) >= 0)
            return 2;
        if(Arrays.binarySearch(kanaGroupHeads, c) >= 0)
            return 3;
        else
            return -1;
    }

  /**
    * Returns the category of the initial character of the given string.
    */
    public static int categoryOfFirst(String s)
    {
        // Because initialCharOf lowercases ordinary letters first, a string starting with 'B' gets
        // category 1 even though the Latin table holds only lower case. An empty string yields ' '
        // and so -1.
        return charCategory(initialCharOf(s));
    }
    
    /**
     * Null handling: both null gives true, only query null gives true, only text null gives false.
     */
    public static boolean containsInitials(String text, String query)
    {
        if(text != null && query != null)
            return getInitialString(text).contains(query);
        if(text != null)
            return true;
        return query == text;
    }
    // Replaces every Hangul syllable with its initial consonant
    private static String getInitialString(String s)
    {
        if(s == null)
            return null;
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if(isHangulSyllable(c))
                builder.append(initialOf(c));
            else
                builder.append(c);
        }
        return builder.toString();
    }
    private static char initialOf(char c)
    {
        // Syllables from 0xAC00 come in runs of 588 that share one initial. For example, 0xAC00 +
        // 600 gives 600 / 588 = 1, so initialConsonants[1]. The last syllable, 0xD7A3, gives 11171
        // / 588 = 18, the last index.
        int i = (c - 44032) / 588;
        return initialConsonants[i];
    }
    public static char initialCharOf(String s)
    {
        char c;
        if(StringUtils.isEmpty(s))
        {
            c = ' ';
        } else
        {
            c = s.charAt(0);
            if(isHangulSyllable(c))
                return initialOf(c);
            // U+3041 to U+309F are offset from U+3041 (12353), and U+30A0 to U+30FF from U+30A1
            // (12449), so U+30A0 itself gives -1.
            if(c >= '\u3041' && c <= '\u30FF')
            {
                int i = -1;
                if(c <= '\u309F')
                {
                    i = c - 12353;
                } else
                {
                    i = c - 12449;
                }
                // Offsets fall into ten groups: 0-9, 10-19, 20-29, 30-40, 41-45, 46-60, 61-65,
                // 66-71, 72-76 and 77-83. Anything outside 0 to 83 goes to group 0. For example,
                // offset 25 gives kanaGroupHeads[2].
                if(i >= 0 && i < 10)
                {
                    i = 0;
                } else
                {
                    if(i >= 10 && i < 20)
                    {
                        i = 1;
                    } else
                    {
                        if(i >= 20 && i < 30)
                        {
                            i = 2;
                        } else
                        {
                            if(i >= 30 && i < 41)
                            {
                                i = 3;
                            } else
                            {
                                if(i >= 41 && i < 46)
                                {
                                    i = 4;
                                } else
                                {
                                    if(i >= 46 && i < 61)
                                    {
                                        i = 5;
                                    } else
                                    {
                                        if(i >= 61 && i < 66)
                                        {
                                            i = 6;
                                        } else
                                        {
                                            if(i >= 66 && i < 72)
                                            {
                                                i = 7;
                                            } else
                                            {
                                                if(i >= 72 && i < 77)
                                                {
                                                    i = 8;
                                                } else
                                                {
                                                    if(i >= 77 && i < 84)
                                                    {
                                                        i = 9;
                                                    } else
                                                    {
                                                        i = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                c = kanaGroupHeads[i];
            } else
            {
                // Every other character is lowercased so that it can match the lower-case Latin
                // table.
                c = Character.toLowerCase(c);
            }
        }
        return c;
    }
    private static boolean isHangulSyllable(char c)
    {
        // Same range start that initialOf subtracts as 44032.
        return c >= 0xac00 && c <= 0xd7a3;
    }
}
