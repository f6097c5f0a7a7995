/*
 * Base64 without line breaks, so decode reverses encode; GameActivityTest writes an order backup
 * with encode.
 */
package com.caldaza.util;

import android.util.Base64;

//订单备份文件的编码
public final class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
