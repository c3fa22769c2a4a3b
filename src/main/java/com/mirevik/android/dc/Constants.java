/*
 * Empty final holder class that declares no members at all.
 */
package com.mirevik.android.dc;

public final class Constants {
}
