/*
 * Runtime field annotation carrying a required column name, an optional type string and a length
 * that defaults to zero.
 */
package com.mirevik.android.common.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
	String type() default "";
	int length() default 0;
}
