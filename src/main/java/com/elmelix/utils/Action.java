/*
 * Enum with three constants, TAKE_PHOTO, TAKE_GALERY and NOTHING, and no fields or behaviour.
 */
package com.elmelix.utils;

public enum Action {
TAKE_PHOTO,
TAKE_GALERY,
NOTHING
}
