/*
 * Shows the user's collected entries in four categories, with a grid of category tabs above one
 * shared list. Tapping a tab sets `type` and resets the page counter. `loadData` then picks that
 * type's adapter, fetches a 30-row page of entries whose collect flag is 1, and attaches the
 * adapter to the shared RecyclerView. Each row has share, collect-toggle and copy buttons. Three
 * categories write the toggle straight through LitePal, while the first goes through
 * `CopywritersDb.toggleCollect`. Tab clicks, bottom pulls, `init` and `onResume` all drive
 * `loadData` through the shared `mCurrentPage`, where 0 replaces the list and any higher value
 * appends to it.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.ContentValues
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.CopywritersAdapter
import elvatix.bijit.duanju.diy.adapter.GsAdapter
import elvatix.bijit.duanju.diy.adapter.MYAdapter
import elvatix.bijit.duanju.diy.adapter.WaAdapter
import elvatix.bijit.duanju.diy.adapter.collAdapter
import elvatix.bijit.duanju.diy.empty.gushimodel
import elvatix.bijit.duanju.diy.empty.mingyanmodel
import elvatix.bijit.duanju.diy.empty.wenanmodel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import elvatix.bijit.duanju.util.ShareUtils

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/**
 * 收藏
 */
class ScActivity : AdActivity() {
    /**
     * Index of the selected tab, 0 to 3, in the order built by `getTypeTitles`. It chooses both
     * the query and the adapter in `loadData`.
     */
    var type = 0
    private lateinit var mAdapter: CopywritersAdapter
    /**
     * Page index the next `loadData` call will fetch. Page 0 replaces the adapter's data and later
     * pages append; the counter is incremented after every load.
     */
    private var mCurrentPage = 0
    lateinit var quoteAdapter: MYAdapter
    lateinit var poemAdapter: GsAdapter
    lateinit var lineAdapter: WaAdapter
    lateinit var typeadapter: collAdapter
    override fun init() {
        // Four columns let the four category titles sit in a single row.
        findViewById<RecyclerView>(R.id.sctype).layoutManager = GridLayoutManager(mActivity, 4)
        findViewById<RecyclerView>(R.id.recycler_copywriters).layoutManager = LinearLayoutManager(mActivity)
        typeadapter = collAdapter()
        quoteAdapter = MYAdapter()
        poemAdapter = GsAdapter()
        lineAdapter = WaAdapter()
        mAdapter = CopywritersAdapter()
        findViewById<RecyclerView>(R.id.sctype).adapter = typeadapter
        typeadapter.setNewInstance(getTypeTitles())
        // Registering these child ids lets the item-child click listeners below fire for those
        // three buttons.
        mAdapter.addChildClickViewIds(R.id.qib_item1, R.id.qib_item2, R.id.qib_item3)
        quoteAdapter.addChildClickViewIds(R.id.qib_item3, R.id.qib_item2, R.id.qib_item1)
        poemAdapter.addChildClickViewIds(R.id.qib_item3, R.id.qib_item2, R.id.qib_item1)
        lineAdapter.addChildClickViewIds(R.id.qib_item3, R.id.qib_item2, R.id.qib_item1)

        quoteAdapter.run {
            // Each row has three buttons: item1 shares the text, item2 flips the collect flag, and
            // item3 copies the text and shows a tip.
            this.setOnItemChildClickListener { adapter, view, position ->
                val copywriters = this.getItem(position)
                when (view.id) {
                    R.id.qib_item1 -> ShareUtils.shareString(this@ScActivity, copywriters.content)
                    R.id.qib_item2 -> {
                        val values = ContentValues().apply {
                            // Any value other than 1 becomes 1 and 1 becomes 0, so collect 0 turns
                            // into 1 and 1 turns into 0. The in-memory item is changed first and
                            // then the same value is put into the update.
                            if (copywriters.collect == 1) {
                                //不喜欢
                                copywriters.collect = 0
                            } else {
                                //喜欢
                                copywriters.collect = 1
                            }
                            put("collect", copywriters.collect)
                        }
                        // Updates only the row with this id. The item stays in the list after
                        // being un-collected; `notifyDataSetChanged` just redraws it until the
                        // next reload from page 0.
                        LitePal.update(mingyanmodel::class.java, values, copywriters.id)
                        quoteAdapter.notifyDataSetChanged()
                    }
                    R.id.qib_item3 -> {
                        App.getContext().copyText(copywriters.content)
                        showSuccessTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "复制成功"
                        )
                    }
                }
            }
        }
        // Same share, toggle and copy handling as for quotes, but collect changes are written to
        // the `gushimodel` table.
        poemAdapter.run {
            this.setOnItemChildClickListener { adapter, view, position ->
                val copywriters = this.getItem(position)
                when (view.id) {
                    R.id.qib_item1 -> ShareUtils.shareString(this@ScActivity, copywriters.content)
                    R.id.qib_item2 -> {
                        val values = ContentValues().apply {
                            if (copywriters.collect == 1) {
                                //不喜欢
                                copywriters.collect = 0
                            } else {
                                //喜欢
                                copywriters.collect = 1
                            }
                            put("collect", copywriters.collect)
                        }
                        LitePal.update(gushimodel::class.java, values, copywriters.id)
                        poemAdapter.notifyDataSetChanged()
                    }
                    R.id.qib_item3 -> {
                        App.getContext().copyText(copywriters.content)
                        showSuccessTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "复制成功"
                        )
                    }
                }
            }
        }

        // Same handling again, with collect changes written to the `wenanmodel` table.
        lineAdapter.run {
            this.setOnItemChildClickListener { adapter, view, position ->
                val copywriters = this.getItem(position)
                when (view.id) {
                    R.id.qib_item1 -> ShareUtils.shareString(this@ScActivity, copywriters.content)
                    R.id.qib_item2 -> {
                        val values = ContentValues().apply {
                            if (copywriters.collect == 1) {
                                //不喜欢
                                copywriters.collect = 0
                            } else {
                                //喜欢
                                copywriters.collect = 1
                            }
                            put("collect", copywriters.collect)
                        }
                        LitePal.update(wenanmodel::class.java, values, copywriters.id)
                        lineAdapter.notifyDataSetChanged()
                    }
                    R.id.qib_item3 -> {
                        App.getContext().copyText(copywriters.content)
                        showSuccessTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "复制成功"
                        )
                    }
                }
            }
        }

        mAdapter.run {
            setOnItemChildClickListener { _, view, position ->
                val copywriters = this.getItem(position)
                when (view.id) {
                    // Content in this category is passed through `Html.fromHtml`, so sharing and
                    // copying use the text without its markup.
                    R.id.qib_item1 -> ShareUtils.shareString(
                        this@ScActivity, Html.fromHtml(copywriters.content).toString()
                    )
                    R.id.qib_item2 -> {
                        // The collect value of the record returned by `toggleCollect` is copied
                        // back onto the displayed item so the redraw shows the new state.
                        copywriters.collect = CopywritersDb.toggleCollect(copywriters).collect
                        mAdapter.notifyDataSetChanged()
                    }
                    R.id.qib_item3 -> {
                        App.getContext().copyText(Html.fromHtml(copywriters.content).toString())
                        showSuccessTip(
                            findViewById<QMUITopBarLayout>(R.id.topBar),
                            "复制成功"
                        )
                    }
                }
            }

            setOnItemClickListener { _, _, i ->
                val copywriters = this.getItem(i)
                // Opens the detail screen with the plain text, the title and the current collect
                // state.
                DetailsActivity.show(
                    mActivity,
                    Html.fromHtml(copywriters.content).toString(),
                    copywriters.title,
                    copywriters.collect
                )
            }
        }

        // Passes `type - 1` together with the row index, so on the last tab (type 3)
        // `ScDelActivity` receives 2.
        lineAdapter.setOnItemClickListener { _, _, i ->
            ScDelActivity.show(mActivity, type - 1, i)
        }
        poemAdapter.setOnItemClickListener { _, _, i ->
            ScDelActivity.show(mActivity, type - 1, i)
        }
        quoteAdapter.setOnItemClickListener { _, _, i ->
            ScDelActivity.show(mActivity, type - 1, i)
        }
        typeadapter.run {
            //类型
            this.setOnItemClickListener { adapter, view, position ->
                type = position
                // Resetting to page 0 before loading makes the new tab's results replace the list
                // rather than append to it.
                mCurrentPage = 0
                loadData()
                // `pos` is set after the load and the grid is redrawn, so the newly selected tab
                // is the one highlighted.
                typeadapter.pos = position
                typeadapter.notifyDataSetChanged()
            }
        }
        // First load runs with type 0 and page 0, so the first category is shown on entry.
        loadData()
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("收藏")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        // Shows a banner ad inside the `bannerView` container.
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))
        //上拉加载下一页
        findViewById<QMUIPullLayout>(R.id.pull_layout).setActionListener(
            QMUIPullLayout.ActionListener { action ->
                if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    // A bottom pull waits 500 ms, then loads the next page, which is appended
                    // because `mCurrentPage` is above 0. Finishing the action afterwards lets the
                    // pull indicator retract.
                    findViewById<QMUIPullLayout>(R.id.pull_layout)
                        .postDelayed(object : Runnable {
                            override fun run() {
                                loadData()
                                findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(
                                    action
                                )
                            }
                        }, 500)
                } else {
                    // Pulls on any other edge load nothing; the action is just finished on the
                    // next frame.
                    findViewById<QMUIPullLayout>(R.id.pull_layout).post(object : Runnable {
                        override fun run() {
                            findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(action)
                        }
                    })
                }
            })
        // The counter is already 1 after the load above, so this call fetches the second page and
        // appends it.
        loadData()
    }

    private fun loadData() {
        // The type values follow the tab order from getTypeTitles(): 0 "文案", 1 "名人名言", 2 "经典诗词", 3
        // "影视台词".
        when (type) {
            0 -> {
                // `querycollect` is given the page index, and its result feeds the same
                // replace-or-append choice as the other categories.
                val copywriters = CopywritersDb.querycollect(mCurrentPage)
                if (mCurrentPage == 0) {
                    mAdapter.setNewInstance(copywriters)
                } else {
                    mAdapter.addData(copywriters)
                }
                // The adapter is set again on every load because all four categories share this
                // one RecyclerView.
                findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = mAdapter
                // The `empty` layout is shown whenever the adapter has no data, for example when
                // nothing in this category is collected.
                mAdapter.setEmptyView(R.layout.empty)
            }
            1 -> {
                // Only rows with collect equal to "1" are returned, 30 per page at offset page ×
                // 30. For example, page 2 skips 60 rows and returns rows 61 to 90.
                var mdata = LitePal
                    .where("collect = ?", "1")
                    .limit(30)
                    .offset(mCurrentPage * 30)
                    .find(mingyanmodel::class.java)
                if (mCurrentPage == 0) {
                    quoteAdapter.setNewInstance(mdata)
                } else {
                    quoteAdapter.addData(mdata)
                }
                findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = quoteAdapter
                quoteAdapter.setEmptyView(R.layout.empty)
            }
            2 -> {
                var mdata = LitePal
                    .where("collect = ?", "1")
                    .limit(30)
                    .offset(mCurrentPage * 30)
                    .find(gushimodel::class.java)
                if (mCurrentPage == 0) {
                    poemAdapter.setNewInstance(mdata)
                } else {
                    poemAdapter.addData(mdata)
                }
                findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = poemAdapter
                poemAdapter.setEmptyView(R.layout.empty)
            }
            3 -> {
                var mdata = LitePal
                    .where("collect = ?", "1")
                    .limit(30)
                    .offset(mCurrentPage * 30)
                    .find(wenanmodel::class.java)
                if (mCurrentPage == 0) {
                    lineAdapter.setNewInstance(mdata)
                } else {
                    lineAdapter.addData(mdata)
                }
                findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = lineAdapter
                lineAdapter.setEmptyView(R.layout.empty)
            }
        }
        // Runs even when the page came back empty, so each further bottom pull asks for a later
        // offset.
        mCurrentPage++
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 0 of the current category and replaces the list, so items whose collect
        // flag is no longer 1 drop out.
        mCurrentPage = 0
        loadData()
    }

    private fun getTypeTitles(): ArrayList<String> {
        // The order of `names` fixes the meaning of `type`: position 0 is the first category and
        // position 3 the last.
        val titles = ArrayList<String>()
        val names = arrayListOf("文案", "名人名言", "经典诗词", "影视台词")
        for (i in names.indices) {
            titles.add(names[i])
        }
        return titles
    }

    override fun getContentViewId() = R.layout.activity_sc
    companion object {
        fun show(context: Context?) {
            // A null context is ignored, and no activity is started.
            if (context != null) {
                context.startActivity<ScActivity>()
            }
        }
    }
}
