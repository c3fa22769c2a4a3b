/*
 * Fixed single-byte TLV tags; the constructors are private, so only these constants exist, and
 * they compare by byte content through TlvBytes.equals.
 */
package com.wellenix.xnfc.nfc.tlv;

/**
 * 描述TLV中的Tag
 * 
 */
public final class Tag extends TlvBytes {
    
    public static final Tag FCI_TEMPLATE = new Tag((byte)0xa5);

    public static final Tag SFI = new Tag((byte)0x88);

    public static final Tag DF_NAME = new Tag((byte)0x84);

    public static final Tag APP_TEMPLATE = new Tag((byte)0x61);

    public static final Tag AID = new Tag((byte)0x4f);
    

    private Tag(byte v) {
        this(new byte[]{v});
    }

    private Tag(byte[] data) {
        super(data);
    }
    
}
