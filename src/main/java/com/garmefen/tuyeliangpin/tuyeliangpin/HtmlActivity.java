/*
 * Shows a web page in a WebView under the app's header bar, with the page address taken from the
 * starting Intent under HTML_URL. The header's share and right icons are hidden, and its left area
 * closes the screen. The header title follows whatever title the loaded page reports.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 显示网页的Activity，网址由"html_url"传入
 */
public class HtmlActivity extends baseActivity {

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout leftLayout;
    @ViewInject(R.id.header_layout_middle_title)
    private TextView tvMiddleTitle;
    @ViewInject(R.id.good_details_iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.good_detils_iv_goodcar)
    private ImageView ivRight;
    @ViewInject(R.id.html_webview)
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        x.view().inject(this);
        initHeadView();
        // A missing extra gives null, and initWebView then loads nothing, which leaves the view
        // blank.
        initWebView(getIntent().getStringExtra(HTML_URL));
    }

    private void initHeadView() {
        ivShare.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setfinish();
            }
        });
    }

    private void initWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the address to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // 标题栏显示网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time a page reports its title, so the header changes as the user
                // follows links.
                tvMiddleTitle.setText(title);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
