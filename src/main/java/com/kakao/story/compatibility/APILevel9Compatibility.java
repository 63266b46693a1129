/*
 * Compatibility variant for Gingerbread and newer that inherits the account check from
 * APILevel8Compatibility unchanged.
 */
package com.kakao.story.compatibility;

public class APILevel9Compatibility extends APILevel8Compatibility {

}
