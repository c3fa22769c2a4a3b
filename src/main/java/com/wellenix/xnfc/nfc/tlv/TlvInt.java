/*
 * Integer TLV part whose toInt returns the stored value field, not the decoded bytes.
 */
package com.wellenix.xnfc.nfc.tlv;

/**
 * 表示TLV中的整数，如Num字段
 * 
 */
public final class TlvInt extends TlvBytes {

    private int value;
    
    @Override
    public final int toInt() {
        return this.value;
    }
    
}
