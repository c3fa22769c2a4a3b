/*
 * Holds a single constant, ERR_OTHER; no other status is defined here.
 */
package com.mirevik.android.dc.activity;

/**
 * 支付结果状态
 */
enum PayResultStatus {
	ERR_OTHER
}
