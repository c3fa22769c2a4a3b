/*
 * A single action with no arguments that callers run through execute().
 */
package com.mirevik.android.common.widget;

public interface Callback {

    public void execute();
}
