/*
 * Runs a WebView with JavaScript on and a horizontal progress bar across its top. The chrome
 * client moves the bar and hides it at 100%. The page client hides it again when a page finishes
 * and tells the optional listener.
 */
package elvatix.bijit.duanju.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge.
 */
public class ProgressWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    private final ProgressBar progressBar;
    private OnPageFinishedListener onPageFinishedListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3 dp to pixels. At density 2.0, for example, the bar is 6 px high.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is itself an AbsoluteLayout, so these params pin the bar at 0,0 across the full
        // width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar reappears whenever a new load reports less than 100.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden here as well, in case the progress callback never reaches 100.
                progressBar.setVisibility(GONE);
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        // Passing null turns the notice off. The page client checks for null before calling it.
        onPageFinishedListener = listener;
    }
}
