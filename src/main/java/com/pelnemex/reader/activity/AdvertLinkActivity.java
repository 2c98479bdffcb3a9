/*
 * Shows an advert page in a WebView. The link from the launching intent gets the member id, a
 * device type and the token appended, and the page loads once the listeners are set. The page's
 * script can call a bridge object to open a book's details or the recharge screen. Page-load
 * callbacks switch the screen's status views, and the page title replaces the toolbar title. While
 * a user is signed in, teardown stops the page, removes the bridge and destroys the WebView.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;

import base.BaseActivity;

public class AdvertLinkActivity extends BaseActivity {

    @BindView(R.id.advert_webview)
    public WebView mWebView;

    public String advertLink ;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // This is null or empty when the extra is absent; then nothing is appended and
        // initListeners loads no page.
        advertLink = getIntent().getStringExtra("advert_Link");
        if(!TextUtils.isEmpty(advertLink)) {
            // Append member and token parameters, after the link's own query when it has one
            advertLink = advertLink + (advertLink.contains("?") ? "&" : "?") + "memberId=" + App.getMemberId() + "&devtype=1&token=" + App.getTokenId();
        }
    }

    @Override
    public void initListeners() {
        hideLine();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JsBridge(), "yyreaderNative");
        // Remote inspection of the page is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every page load in this WebView, including links followed inside
                // it, not only the first load.
                resetStatus2();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favorIcon) {
                super.onPageStarted(webView, url, favorIcon);
                showContentView();
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                String webViewTitle = view.getTitle();
                // The title is read from the view rather than from the callback argument. Empty
                // titles keep the current toolbar text, and the null check skips callbacks that
                // arrive after onDestroy has cleared the field.
                if (!TextUtils.isEmpty(webViewTitle) && mWebView != null) {
                    applyTitle(AdvertLinkActivity.this, webViewTitle);
                }
            }

        });
        if (!TextUtils.isEmpty(advertLink)) {
            mWebView.loadUrl(advertLink);
        }

    }

    public static void applyTitle(AdvertLinkActivity activity, String title) {
        activity.setToolbarTitleText(title);
    }

    // Exposed to the page's JavaScript as "yyreaderNative"
    public class JsBridge {

        /**
         * The page's script calls this on the WebView's own thread. This activity stays on the
         * stack under the book details.
         */
        @JavascriptInterface
        public void bookDetail(String bookid) {
            Intent intent = new Intent(AdvertLinkActivity.this, BookDetailActivity.class);
            intent.putExtra("extra_bookId", bookid);
            startActivity(intent);
        }

        @JavascriptInterface
        public void reCharge(String productid) {
            Intent intent = new Intent(AdvertLinkActivity.this, ReChargeSetActivity.class);
            intent.putExtra("extra_productid", productid);
            startActivity(intent);
            // Unlike bookDetail, this closes the advert screen once the recharge screen is
            // launched.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down only while a user is signed in. The bridge is removed before
        // destroy, and the field is nulled so later title callbacks see null.
        if (App.getUser() != null) {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeJavascriptInterface("yyreaderNative");
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.destroy();
                mWebView = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_advert_link;
    }
}
