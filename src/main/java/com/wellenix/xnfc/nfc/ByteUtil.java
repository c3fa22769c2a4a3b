/*
 * Converts byte arrays into a big-endian int or uppercase hex text.
 */
package com.wellenix.xnfc.nfc;

/**
 * 辅助类，字节数组与数值、字符串之间的转换
 */
public final class ByteUtil {

    private static final char[] HEX_DIGITS = { 
    	'0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' 
    };

    
    public static int toInt(byte... data) {
        int intValue = 0;
        for (byte b : data) {
            // Each byte shifts the earlier ones up eight bits: {0x01, 0x02} gives 258, and with
            // more than four bytes only the last four remain.
            intValue = (intValue << 8) | (b & 0xff);
        }
        return intValue;
    }
    
    
    public static String toHex(byte[] data, int length) {
        char[] hex = new char[length * 2];
        int index = 0;
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            // Masking drops sign extension, so byte 0xAB gives "AB"; length must not exceed
            // data.length.
            int v = b & 0xFF;     
            hex[index++] = HEX_DIGITS[v >> 4];     
            hex[index++] = HEX_DIGITS[v & 0xF];
        }
        
        return new String(hex);  
    }
}
