/*
 * Shows a web page whose URL and optional title come from the launching intent's "url" and "title"
 * extras. The base-class hooks split the work: initTop reads the extras, initLayout sets the
 * layout, and initViews configures the WebView and loads the page. initViews uses mUrl, so initTop
 * has to run before it. Both the top-bar back button and the system back key step back through the
 * page history before they finish the activity. When the page asks for a file, a content picker is
 * started, and the chosen Uri comes back through onActivityResult into the callback held in
 * uploadMessage.
 */
package com.lansavio.gasbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavio.frameworkbase.utils.UtilNetwork;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.frameworkui.base.BaseTopActivity;
import com.lansavio.gasbusiness.R;
import com.lansavio.gasbusiness.utils.UtilGas;

/**
 * @ClassName: WebActivity 
 */
public class WebActivity extends BaseTopActivity {

	private RelativeLayout mRlRoot;
	private WebView mWvWebView;
    private TextView mTvTitle;
    private String mUrl;
    /**
     * A non-blank title from the intent takes priority, so a title reported by the page never
     * replaces it.
     */
    private String mTitle;
    /**
     * Holds the page's pending file-chooser callback while the picker is open. While it is
     * non-null, new chooser requests are ignored.
     */
    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Request code that onActivityResult matches to tell picker results apart from other results.
     */
    private int requestCode = 0x0001;

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initSystemBar() {
    }

    @Override
    protected void initTop() {
        mUrl = getIntent().getStringExtra("url");
        mTitle=getIntent().getStringExtra("title");
        // With a blank or missing title extra the header stays unset here and is filled later from
        // the page's own title in onReceivedTitle.
        if(UtilString.isNotBlank(mTitle))
            showTitle(mTitle);
    }

    @Override
    protected void initLayout() {
        setContent(R.layout.activity_webview);
    }

    @Override
    protected void initViews() {
        mRlRoot = (RelativeLayout) findViewById(R.id.web_rl_root);
        mWvWebView = (WebView) findViewById(R.id.web_wv_webview);
        mWvWebView.setVerticalScrollBarEnabled(true); //垂直显示
        mWvWebView.setHorizontalScrollBarEnabled(false); //水平不显示
        mWvWebView.getSettings().setJavaScriptEnabled(true); //支持js
        mWvWebView.setWebViewClient(new CommonWebViewClient());
        mWvWebView.setWebChromeClient(new CommonWebChromeClient());
        mWvWebView.setDownloadListener(new CommonDownLoadListener());
        WebSettings webSettings = mWvWebView.getSettings();
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setUseWideViewPort(true); //扩大比例的缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        webSettings.setDomStorageEnabled(true); //开启DOM storage API 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //触摸时让WebView获取焦点
        mWvWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( mWvWebView != null ){
					mWvWebView.requestFocus();
				}
				// Returning false leaves the touch unconsumed, so the WebView still scrolls and
				// handles clicks after taking focus.
				return false;
			}
		});
        // Loads the URL read in initTop.
        loadUrl(mUrl);
    }
    
    
	
	/**
	 * 加载网页，无网络时提示
	 */
	private void loadUrl( String url ){
		// When there is no network, nothing is loaded and only a toast is shown; the page is not
		// retried later.
		if( UtilNetwork.isNetAvailable(this) ){
			mWvWebView.loadUrl(url);
		}else{
			UtilGas.toast(this, R.string.res_string_network_unavaiable);
		}
	}
	
	
	@Override
	public void onClick( View v ){
		super.onClick(v);
		// The top-bar back button behaves the same as onBackPressed: it goes back in the page
		// history when it can and otherwise closes the screen.
		if (v.getId() == R.id.common_top_id_back) {
            if (mWvWebView != null && mWvWebView.canGoBack()) {
                mWvWebView.goBack();
            } else {
                finish();
            }
        }
	}
	
	
	/**
	 * Handle the back button
	 */
	@Override
	public void onBackPressed() {
        if (mWvWebView != null && mWvWebView.canGoBack()) {
        	mWvWebView.goBack();
        } else {
            finish();
        }
    }
	
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (reqCode == requestCode && uploadMessage != null) {
			// A cancelled pick or missing data still delivers null to the page, so the page's
			// chooser call completes. Clearing uploadMessage afterwards lets the next request open
			// the picker again.
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( mWvWebView != null ){
			// The WebView is detached from its parent layout before it is destroyed.
			mRlRoot.removeView(mWvWebView);
			mWvWebView.removeAllViews();
			mWvWebView.clearView();
			// Exceptions from destroy are swallowed so that teardown of the activity continues.
			try {
				mWvWebView.destroy();
			} catch (Exception e) {

			}
		}
	}


	private class CommonWebChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page's title is shown only when it is non-blank and no title came with the
			// intent.
			if(UtilString.isNotBlank(title) && UtilString.isBlank(mTitle))
				showTitle(title);
		}

		//扩展浏览器上传文件
		//3.0++版本
		public  void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			Log.d("web","SDK 3.0+");
			openLocalChooser(uploadMsg, acceptType,"");
		}
		//3.0--版本
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			Log.d("web","SDK 3.0-");
			openLocalChooser(uploadMsg, "*/*","");
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			Log.d("web","SDK 4.0+");
			openLocalChooser(uploadMsg, acceptType,capture);
		}

		private void openLocalChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
			Log.d("web","Type:"+acceptType+"  capture:"+capture);

			// Only one pick runs at a time: a request that arrives while another is pending
			// returns here without starting a picker.
			if (uploadMessage != null) {
				return;
			}
			uploadMessage = callback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType(acceptType);
			// The result returns through onActivityResult under requestCode, where it is handed to
			// uploadMessage.
			startActivityForResult( Intent.createChooser(i, "选择使用工具"), requestCode);
		}


	}

	private class CommonWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
	}


	private class CommonDownLoadListener implements DownloadListener{
		@Override
		public void onDownloadStart(String s, String s1, String s2, String s3, long l) {

		}
	}
}
