/*
 * Image-loading listener that inherits every callback; its constructor ignores the context.
 */
package com.nostra13.universalimageloader.core.listener;

import android.content.Context;

public class XQImageLoadingListener extends SimpleImageLoadingListener{
	
	public XQImageLoadingListener(Context context){
	}

}
