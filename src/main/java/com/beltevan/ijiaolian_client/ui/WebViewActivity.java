/*
 * Shows a web page in an in-app WebView, with the title and address taken from the launching
 * Intent's "title" and "url" extras. findView sets up the view with network images blocked and
 * JavaScript on, and registers a JSobject under the name "imagelistener". When a page finishes
 * loading, images are unblocked and the text of the asset imageload.js is passed to loadUrl. Page
 * code can then call openImage through that name to open ShowWebImageActivity.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.minovio.ShowWebImageActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WebViewActivity extends XueCheBaseActivity {

	private WebView mWvContent;
	private String url;
	@SuppressWarnings("unused")
	private boolean showShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		findView();
		initBackBtn();
		setTitle(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra("url");
		// findView must run first, because it assigns mWvContent and installs the client and the
		// bridge before this load starts.
		mWvContent.loadUrl(url);

	}

	private void findView() {
		mWvContent = (WebView) findViewById(R.id.wv_news_detail);
		mWvContent.getSettings().setSupportZoom(true);
		// onPageFinished sets this back to false; without that reset, network images would never
		// load.
		mWvContent.getSettings().setBlockNetworkImage(true);
		mWvContent.getSettings().setDefaultFontSize(15);
		mWvContent.getSettings().setJavaScriptEnabled(true);
		mWvContent
				.getSettings()
				.setLayoutAlgorithm(
						android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Page JavaScript calls JSobject.openImage as imagelistener.openImage, so this must be
		// registered before the first loadUrl.
		mWvContent.addJavascriptInterface(new JSobject(this), "imagelistener");
		mWvContent.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// images are loaded only after the page text is ready
				mWvContent.getSettings().setBlockNetworkImage(false);
				// Runs after every finished load, so the script is passed to the page again on
				// each navigation.
				addImageClickListner();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

	}

	private void addImageClickListner() {
		String jsString = getFromAssets("imageload.js");
		// Skips the call when the asset can't be read, because getFromAssets returns empty text on
		// any failure.
		if (!TextUtils.isEmpty(jsString)) {
			mWvContent.loadUrl(jsString);
		}
	}

	/**
	 * 
	 * @Title: getFromAssets
	 * @Description: 从assets目录下读取html的js文件的工具类
	 */
	private String getFromAssets(String fileName) {
		String htmlContent = "";
		try {
			InputStreamReader streamReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			String line = "";
			// Lines are joined with no separator, so the whole asset reaches loadUrl as one line.
			while ((line = bufferedReader.readLine()) != null) {
				htmlContent += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read error, including a missing asset, gives empty text rather than a partial
			// result.
			htmlContent = "";
		}
		return htmlContent;
	}

	public class JSobject {

		private Context context;

		public JSobject(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String urlStr, int pos) {
			// urlStr is a comma-separated list. Entries not starting with "http" (which also
			// matches https) get PathConfig.IP_PATH prepended. For "/a.jpg" followed by an entry
			// that starts with http, only the first entry changes.
			String[] imageurls = urlStr.split(",");
			StringBuffer sb = new StringBuffer();
			if (imageurls != null) {
				for (String imageurl : imageurls) {
					if(!imageurl.startsWith("http")){
						imageurl = PathConfig.IP_PATH+imageurl;
					}
					sb.append(imageurl + ",");
				}
			}
			// Removes the trailing comma left after the last entry; pos is passed on unchanged as
			// the index into the list.
			if (sb.toString() != null && sb.toString().length() > 0) {
				urlStr = sb.toString().substring(0,
						sb.toString().length() - 1);
			}
			Intent intent = new Intent();
			intent.putExtra("image_urls", urlStr);
			intent.putExtra("position", pos);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
	    mWvContent.destroy();
		super.onDestroy();
	}
	 
}
