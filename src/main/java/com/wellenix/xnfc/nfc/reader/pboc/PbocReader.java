/*
 * Concrete reader in the second group of StandardPboc's reader classes, holding three eight-byte
 * application identifiers that differ only in their last byte, empty constants, and its own
 * TlvList.
 */
package com.wellenix.xnfc.nfc.reader.pboc;

import com.wellenix.xnfc.nfc.tlv.TlvList;

public class PbocReader extends StandardPboc {


    protected static final byte[] EMPTY = new byte[] {};
    
    protected static final byte[] PBOC_AID_1 = new byte[] { 
    	(byte)0xa0, 0, 0, 3, 0x33, 1, 1, 1 
    };

    protected static final byte[] PBOC_AID_2 = new byte[] { 
    	(byte)0xa0, 0, 0, 3, 0x33, 1, 1, 2 
    };


    protected static final byte[] PBOC_AID_3 = new byte[] { 
    	(byte)0xa0, 0, 0, 3, 0x33, 1, 1, 3 
    };
    
    protected static final short[] EMPTY_SHORTS = new short[] {};

    
    private final TlvList tlvList = new TlvList();
    
}
