/*
 * Base for all card readers here, grouping the concrete reader classes into two rows and sharing
 * byte constants and limits.
 */
package com.wellenix.xnfc.nfc.reader.pboc;

/**
 * 描述针对Pboc规范的读卡，规范分为两大模式，共五种变体
 * 
 */
public abstract class StandardPboc {

    public enum HINT {
        STOP, GONEXT, RESETANDGONEXT
    }
    
    /**
     * The first row holds four variant classes and the second row holds PbocReader alone; the
     * order within each row is kept as listed.
     */
    private static Class<?>[][] READER_CLASSES = new Class[][]{ 
    		new Class[]{ PbocVariantA.class, PbocVariantE.class, PbocVariantD.class, SpecPboc.class }, 
    		new Class[]{ PbocReader.class } 
    	};
    
    protected static final byte[] MF_FILE_ID = new byte[] { 0x3f, 0x00 };
    
    protected static final byte[] PARAM_PREFIX = new byte[] { 0x10, 0x01 };

    protected static final byte[] EMPTY_BYTES = new byte[] {};

    /**
     * Neither limit is final, so any code in this package or a subclass can change them for every
     * reader.
     */
    protected static int RETRY_LIMIT = 10;

    protected static int RECORD_LIMIT = 24;
    
    protected static final byte[] APP_LABEL_TAG = new byte[] { 0x50 };
}
