package com.wellenix.xnfc;

/**
 * 卡片所属的应用
 */
public enum SPEC$APP {
	UNKNOWN
}
