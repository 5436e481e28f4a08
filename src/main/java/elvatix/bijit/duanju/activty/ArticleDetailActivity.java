/*
 * Shows one article. showDetail packs the HTML and a title into the Intent, and init reads them
 * back. getArticle rewrites the HTML on a worker thread, then loads it into the web view on the UI
 * thread, with a loading indicator covering the gap.
 */
package elvatix.bijit.duanju.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import elvatix.bijit.duanju.ad.AdActivity;
import elvatix.bijit.duanju.view.ProgressWebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    /**
     * App ids are written with the full elvatix.bijit.duanju.R name because the R imported above
     * belongs to pickmedialib.
     */
    @BindView(elvatix.bijit.duanju.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(elvatix.bijit.duanju.R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    public static void showDetail(Context mContext, String html, String title){
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        // init reads this extra back under the same "contnet" string; if the two keys differ, html
        // arrives as null.
        intent.putExtra("contnet",html);
        intent.putExtra("title",title);
        mContext.startActivity(intent);

    }

    @Override
    protected void init() {


        topBar.addLeftImageButton(elvatix.bijit.duanju.R.mipmap.back_white_icon, elvatix.bijit.duanju.R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String  title = getIntent().getStringExtra("title");
        String  html = getIntent().getStringExtra("contnet");

        topBar.setTitle(title);
        getArticle(html);
        showSecondPage_SmallBanner(bannerView);
    }

    private void getArticle(String html) {

        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Document document = Jsoup.parse(html);
                Elements singleContent = document.getElementsByClass("single-content");

                final Elements images = document.getElementsByTag("img");
                // For example, <img style="width:800px" src="a.jpg"> becomes <img src="a.jpg"
                // width="100%" height="auto">, so each image scales to the page width instead of
                // keeping its inline size.
                for (Element e : images) {
                    e.removeAttr("style");
                    e.attr("width", "100%").attr("height", "auto");
                }
                final Elements links = document.getElementsByTag("a");
                // Dropping href keeps the link text but leaves nothing for a tap to follow.
                for (Element e : links) {
                    e.removeAttr("href");
                }
                final Elements  replyReads = document.getElementsByClass("reply-read");

                if (replyReads !=null){
                    // Removes every element with class reply-read, together with its children.
                    replyReads.remove();
                }


                final String finalResult = document.html();
                // Views may only be touched on the UI thread, so hiding the loader and loading the
                // page are posted through topBar.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // With a null base URL, relative paths in the HTML have nothing to resolve
                        // against, so only absolute addresses load.
                        webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();


    }


    @Override
    protected int getContentViewId() {
        return elvatix.bijit.duanju.R.layout.web_ui;
    }
}
