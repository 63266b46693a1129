/*
 * Connection kinds NetworkConnectivityReceiver records; UNDEFIND holds until the first refresh.
 */
package com.kakao.story.receiver;

public enum NetworkState {
    UNDEFIND, WIFI, MOBILE, NONE
}
