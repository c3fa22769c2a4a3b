/*
 * Runtime annotation marking a field, with an optional generator string that can be read through
 * reflection.
 */
package com.mirevik.android.common.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
	String generator() default "";
}
