package com.wellenix.xnfc.nfc.reader.pboc;

/**
 * 针对Pboc规范的五种读卡尝试之一
 * 
 */
final class PbocVariantE extends StandardPboc {

}
