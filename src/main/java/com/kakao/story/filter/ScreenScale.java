/*
 * Scales a size by DeviceInfo's density and truncates it, so 10.5 at density 1.5 gives 15. It does
 * not read this class's own density field.
 */
package com.kakao.story.filter;

import com.kakao.story.preference.DeviceInfo;

public final class ScreenScale {
    static int cachedWidth = 0;
    static int cachedHeight = 0;
    public static int referenceDpi = 240;
    public static float density = 1.0F;

    private ScreenScale() {
    }

    public static int scaledSize(float size) {
        return (int) (size * DeviceInfo.getInstance().getDensity());
    }
}
