/*
 * One TLV item whose tag, number and value fields are public and null until assigned.
 */
package com.wellenix.xnfc.nfc.tlv;

/**
 * 表示TLV中的一个数据项
 */
public final class TlvEntry extends TlvBytes {
    
    public Tag tag;
    
    public TlvInt number;
    
    public TlvRaw value;
    
}
