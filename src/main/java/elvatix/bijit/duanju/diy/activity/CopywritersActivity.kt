/*
 * Shows a header for one HomeItemModel and a paged list of its entries from CopywritersDb, with
 * share, collect, copy and detail actions on each row. show() puts the model in the intent under
 * "Model", and init() reads it back, fills the header, wires the adapter and pull-layout
 * listeners, then loads the first page. Only row 0 acts at once. For any other row, the tapped
 * view, position and action kind are stored and showVip() is called, and adCloseCallBack() later
 * replays that stored action. loadData() keeps the page counter that decides whether a query
 * replaces the list or extends it.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Context
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.CopywritersAdapter
import elvatix.bijit.duanju.diy.empty.HomeItemModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import elvatix.bijit.duanju.util.ShareUtils

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import kotlinx.android.synthetic.main.activity_copywriters.*

import org.jetbrains.anko.startActivity
import org.jsoup.Jsoup

class CopywritersActivity : AdActivity() {
    companion object {
        /**
         * When context is null, the safe call skips the launch, so nothing opens.
         */
        fun show(context: Context?, model: HomeItemModel) {
            context?.startActivity<CopywritersActivity>("Model" to model)
        }
    }

    private lateinit var mAdapter: CopywritersAdapter
    /**
     * Next page to query; while it is 0, the next load replaces the list instead of appending to
     * it.
     */
    private var mCurrentPage = 0
    /**
     * mpos, mtype and mview hold the pending action for adCloseCallBack: mtype 0 means a child
     * button tap (mview tells which one), 1 means a row tap, and -1 means nothing is pending.
     */
    private var mpos = -1
    private var mtype = -1
    private lateinit var mview: View

    private lateinit var mHomeItemModel: HomeItemModel

    override fun init() {
        val model = intent.getParcelableExtra<HomeItemModel>("Model")
        // Without the model the activity closes before mHomeItemModel is assigned, so none of the
        // code below that reads it runs.
        if (model == null) {
            finish()
            return
        }
        mHomeItemModel = model
        topBar.visibility = View.GONE
        header.visibility = View.VISIBLE
        qibback.setOnClickListener {
            finish()
        }
        bg.setImageResource(mHomeItemModel.loadIconBlur())
        iv.setImageResource(mHomeItemModel.loadIconBig())
        tv1.text = mHomeItemModel.titleEn
        tv2.text = mHomeItemModel.type

        mAdapter = CopywritersAdapter()
        // Only taps on these three button ids reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.qib_item1, R.id.qib_item2, R.id.qib_item3)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            // only the first item is free; the rest go through the VIP flow
            if (position == 0) {
                val item = mAdapter.getItem(position)
                when (view.id) {
                    R.id.qib_item1 -> {
                        // Html.fromHtml(...).toString() turns the stored markup into plain text
                        // before it is shared or copied.
                        ShareUtils.shareString(
                            this,
                            Html.fromHtml(item.content).toString()
                        )
                    }
                    R.id.qib_item2 -> {
                        // The flag is taken from the record that toggleCollect returns, and the
                        // whole list is then redrawn so the collect button shows the new state.
                        item.collect =
                            (CopywritersDb.toggleCollect(item).collect)
                        mAdapter.notifyDataSetChanged()
                    }
                    R.id.qib_item3 -> {
                        App.getContext().copyText(Html.fromHtml(item.content).toString())
                        showSuccessTip(qibback, "复制成功")
                    }
                    else -> {

                    }
                }
            } else {
                // The tapped view is kept so the replay can tell share, collect and copy apart.
                mview = view
                mtype = 0
                mpos = position
                showVip()
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                val item = mAdapter.getItem(position)
                DetailsActivity.show(
                    mActivity,
                    Html.fromHtml(item.content).toString(),
                    item.title,
                    item.collect
                )
            } else {
                mtype = 1
                mpos = position
                showVip()
            }
        }

        recycler_copywriters.layoutManager = LinearLayoutManager(this)
        recycler_copywriters.adapter = mAdapter
        loadData()
        // A bottom pull loads the next page after a 500 ms delay and then ends the pull. Any other
        // edge is ended at once without loading.
        pull_layout.setActionListener {
            if (it.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {//上拉加载更多
                pull_layout.postDelayed(
                    {
                        loadData()
                        pull_layout.finishActionRun(it)
                    },
                    500
                )
            } else {
                pull_layout.post { pull_layout.finishActionRun(it) }
            }

        }
        showSecondPageAd(bannerView)
    }


    /**
     * Each call queries mCurrentPage and then advances it, whether or not any rows came back. For
     * example, the first call queries page 0 and sets the list, and a later pull-up queries page 1
     * and appends.
     */
    fun loadData() {
        val lists = CopywritersDb.queryByType(mHomeItemModel.titleEn, mCurrentPage)
        if (mCurrentPage == 0) {
            mAdapter.setNewInstance(lists)
        } else {
            mAdapter.addData(lists)
        }
        mCurrentPage++
    }

    /**
     * Replays the action stored before showVip() inside a post on pull_layout. While mtype is
     * still -1, neither branch runs, and mview is read only in the mtype 0 branch, where it was
     * set.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        pull_layout.post {
            when (mtype) {
                0 -> {
                    val item = mAdapter.getItem(mpos)
                    when (mview.id) {
                        R.id.qib_item1 -> {
                            ShareUtils.shareString(
                                this,
                                Html.fromHtml(item.content).toString()
                            )
                        }
                        R.id.qib_item2 -> {
                            item.collect =
                                CopywritersDb.toggleCollect(item).collect
                            mAdapter.notifyDataSetChanged()
                        }
                        R.id.qib_item3 -> {
                            App.getContext().copyText(Html.fromHtml(item.content).toString())
                            showSuccessTip(qibback, "复制成功")
                        }
                        else -> {

                        }
                    }
                }
                1 -> {
                    // mpos is the row position recorded by the item click listener, so the same
                    // entry opens in DetailsActivity.
                    val item = mAdapter.getItem(mpos)
                    DetailsActivity.show(
                        mActivity,
                        Html.fromHtml(item.content).toString(),
                        item.title,
                        item.collect
                    )
                }
            }
        }
    }


    private fun getArticle(url: String) {
        showLoading("加载中...")
        object : Thread() {
            override fun run() {
                super.run()
                val document = Jsoup.parse(url);
                for (element in document.getElementsByTag("img")) {
                    element.removeAttr("style")
                    element.attr("width", "100%").attr("height", "auto")
                    element.remove()
                }
                document.html()
            }
        }.start()
    }

    override fun getContentViewId(): Int {
        // Supplies the layout whose views init() reaches through the synthetic imports.
        return R.layout.activity_copywriters
    }
}
