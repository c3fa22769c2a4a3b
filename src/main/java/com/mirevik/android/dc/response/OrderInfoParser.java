/*
 * Declares a final class with no fields, methods or behaviour.
 */
package com.mirevik.android.dc.response;

public final class OrderInfoParser
{
}
