/*
 * Holds a nested APP enum whose only constant is UNKNOWN.
 */
package com.wellenix.xnfc;

public final class SPEC {

	/**
	 * 卡片所属的应用
	 */
	public enum APP {
		UNKNOWN
	}
}
