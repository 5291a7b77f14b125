package com.lansavio.blecore.protocol;

import com.lansavio.blecore.util.UtilBCDDecode;

/**
 * The protocol code's name for {@link UtilBCDDecode}; all helpers live there.
 */
public class BCDDecodeUtil extends UtilBCDDecode {
}
