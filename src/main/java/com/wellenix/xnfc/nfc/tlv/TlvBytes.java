/*
 * Wraps a byte array for the TLV types, giving numeric, hex-text and byte-wise equality views of
 * it.
 */
package com.wellenix.xnfc.nfc.tlv;

import com.wellenix.xnfc.nfc.ByteUtil;

public class TlvBytes {

    public static final byte[] EMPTY = new byte[0];
    protected byte[] data = EMPTY;

    protected TlvBytes() {

    }
    
    protected TlvBytes(byte[] data) {
    	// A null array becomes EMPTY, so length checks and toString never see null.
    	this.data = data == null ? EMPTY : data;
    }
    
    public int toInt() {
        return ByteUtil.toInt(data);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
        	return true;
        }
        
		// Any TlvBytes subclass qualifies, so a Tag and a TlvRaw holding the same bytes are equal.
		if (o == null || !(o instanceof TlvBytes)) {
			return false;			
		}
		
        byte[] other = ((TlvBytes) o).data;
        byte[] self = this.data;
        if (self.length != other.length) {
			return false;			
        }
        
        int index = 0;
		for (byte b : self) {
		    if (b != other[index++]) {
                return false;
			}
		}

	    return true;
    }
    
    @Override
    public String toString(){
        // For example, bytes {0x4f} print as "4F".
        return ByteUtil.toHex(data, data.length);
    }
    
}
