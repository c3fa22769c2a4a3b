/*
 * Ordered list of TLV entries whose toString prints one line per entry: the tag in hex, the number
 * as decimal, then the value in hex.
 */
package com.wellenix.xnfc.nfc.tlv;

import java.util.ArrayList;

/**
 * 描述一组TLV
 * 
 */
public final class TlvList {
    
    final ArrayList<TlvEntry> entries = new ArrayList<TlvEntry>();
    

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for(TlvEntry e : entries) {
            // Every entry needs tag, number and value set, or this throws a NullPointerException.
            sb
            	.append(e.tag.toString()).append(' ')
            	.append(e.number.toInt()).append(' ')
            	.append(e.value.toString()).append('\n');
        }

        return sb.toString();
    }
}
