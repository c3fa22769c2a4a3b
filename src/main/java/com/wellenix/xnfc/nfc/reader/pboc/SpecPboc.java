/*
 * Reader variant that keeps a SPEC.APP value, starting at UNKNOWN.
 */
package com.wellenix.xnfc.nfc.reader.pboc;

import com.wellenix.xnfc.SPEC;

/**
 * 特殊卡处理
 * 
 */
final class SpecPboc extends StandardPboc {
    private SPEC.APP app = SPEC.APP.UNKNOWN;
    
}
