package com.wellenix.xnfc.nfc.tlv;

/**
 * 表示TLV中的Value字段或其它字节数组
 * 
 */
public final class TlvRaw extends TlvBytes {
    
}
