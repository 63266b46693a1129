/*
 * Empty base type that ApiRequest, and so every parser here, extends.
 */
package com.kakao.story.api;

public class BaseModel {
}
