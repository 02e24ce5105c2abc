/*
 * Shows an HTML introduction in a WebView that is created in code and placed inside a
 * NestedScrollView. setData stores a string, and a background AsyncTask parses that string as HTML
 * with Jsoup, makes every img full width with auto height and hands the markup to the WebView on
 * the main thread. onActivityCreated builds the WebView and renders any text stored earlier.
 * onDestroy cancels an unfinished task and tears the WebView down. setIsVisible hides the bottom
 * view when it is called before the view is created.
 */
package com.sx985.am.parentscourse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.framework.BaseButterKnifeFragment;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 详情介绍fragment
 */

public class IntroductionFragment extends BaseButterKnifeFragment {
    @BindView(R.id.fl_introduction)
    NestedScrollView flIntroduction;
    @BindView(R.id.view_bottom)
    View viewBottom;
    /**
     * Built in initWebView and set to null in onDestroy; the null check in onPostExecute relies on
     * that.
     */
    private WebView webIntroduction;
    private MyAsyncTask myAsyncTask;
    private String url;
    /**
     * Read only in onViewCreated, so a change made after the view exists has no effect.
     */
    private boolean isVisible = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView has to exist before update runs, so that text stored through setData before
        // the view was ready is rendered now.
        initWebView();
        update();
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isVisible)
            viewBottom.setVisibility(View.GONE);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webIntroduction = new WebView(getContext());
        WebSettings settings = webIntroduction.getSettings();
        // Wrap-content height with no scrollbars lets the page grow to its full height, and the
        // enclosing NestedScrollView does the scrolling.
        webIntroduction.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        webIntroduction.setFocusable(false);
        settings.setSupportZoom(true);

        settings.setJavaScriptEnabled(true);
        webIntroduction.setHorizontalScrollBarEnabled(false);
        webIntroduction.setVerticalScrollBarEnabled(false);
        webIntroduction.getSettings().setDefaultTextEncodingName("UTF-8");
        webIntroduction.setWebChromeClient(new WebChromeClient());
        webIntroduction.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView; returning true tells the WebView the load
                // has already been handled.
                view.loadUrl(url);
                return true;
            }
        });
        flIntroduction.addView(webIntroduction);
    }

    /**
     * The string is passed to Jsoup.parse as markup, not fetched as an address.
     */
    public void setData(String url) {
        this.url = url;
        // A call made before onActivityCreated starts a task whose result is dropped because the
        // WebView is still null; onActivityCreated's own update renders the text again.
        update();
    }

    private void update() {
        // No task starts when the stored text is empty per StringUtils.isEmpty.
        if (!StringUtils.isEmpty(url)) {
            // Each call starts a new task; the field keeps only the latest one, for cancelling.
            myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute(url);
        }
    }

    private class MyAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... url) {
            String htmlContent = getNewContent(url[0]);
            return htmlContent;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null means parsing threw; a null WebView means it was not built yet or was already
            // destroyed.
            if (s != null && webIntroduction != null) {
                // With a null base URL, relative links and image paths in the markup have no page
                // address to resolve against.
                webIntroduction.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
            }
        }


        /**
         * For example, <img src="a.png"> becomes <img src="a.png" width="100%" height="auto">, and
         * the output is a whole html/head/body document; any exception is printed and null is
         * returned.
         */
        private String getNewContent(String htmltext) {
            String res = null;
            try {
                Document doc = Jsoup.parse(htmltext);
                Elements elements = doc.getElementsByTag("img");
                for (Element element : elements) {
                    element.attr("width", "100%").attr("height", "auto");
                }
                res = doc.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return res;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only an unfinished task is cancelled; a cancelled AsyncTask skips onPostExecute.
        if (myAsyncTask != null && myAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            myAsyncTask.cancel(true);
        }

        if (webIntroduction != null) {
            // The WebView is detached from the scroll view first, then its page is paused, stopped
            // and cleared before destroy.
            ViewParent parent = webIntroduction.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webIntroduction);
            }

            webIntroduction.onPause();
            webIntroduction.stopLoading();
            webIntroduction.getSettings().setJavaScriptEnabled(false);
            webIntroduction.clearHistory();
            webIntroduction.removeAllViews();

            // Any error from destroy is swallowed, so super.onDestroy still runs.
            try {
                webIntroduction.destroy();
            } catch (Throwable ex) {

            }
            // Clearing the field also makes a late onPostExecute skip loading.
            webIntroduction = null;
        }
        super.onDestroy();
    }
}
