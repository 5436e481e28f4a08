/*
 * Searches stored copywriting items by keyword, shows the results in pages, and keeps the searched
 * keywords as tappable chips. Pressing Enter or tapping a chip sets mContent and calls search(),
 * which resets the page counter, starts loadData() and records the keyword. Pulling at the bottom
 * edge of the list calls loadData() again for the next page. Query results come back on a
 * background thread and are applied on the UI thread only if they still match the current page and
 * keyword. The keyword history is kept both as LitePal SearchModel rows and as the chip views in
 * the float layout, and the two are updated together.
 */
package elvatix.bijit.duanju.diy.activity

import android.graphics.Color
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.CopywritersAdapter
import elvatix.bijit.duanju.diy.empty.SearchModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import elvatix.bijit.duanju.util.ShareUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import kotlin.concurrent.thread

import org.litepal.LitePal

class CopywritersSearchActivity :AdActivity() {

    /**
     * Created in init before the list, click handlers or pull listener can use it.
     */
    lateinit var mAdapter: CopywritersAdapter

    /**
     * The padding fields hold dp values until init converts them to pixels once, so chips must be
     * built only after that conversion.
     */
    private var mPaddingH = 15
    private var mPaddingV = 5
    private var mStrokeSize = 1

    /**
     * The next page to request; 0 means the result replaces the list instead of being appended to
     * it.
     */
    var mCurrentPage = 0
    /**
     * The current keyword; while it is empty, loadData returns at once and a bottom pull finishes
     * without loading.
     */
    var mContent = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_copywriters_search
    }

    override fun init() {

        // This runs before the history chips are built below, because addLab reads mPaddingH and
        // mPaddingV.
        mPaddingH = QMUIDisplayHelper.dp2px(mContext, mPaddingH)
        mPaddingV = QMUIDisplayHelper.dp2px(mContext, mPaddingV)
        mStrokeSize = QMUIDisplayHelper.dp2px(mContext, mStrokeSize)

        // Ordering by "id desc" with appending addLab calls keeps the newest keyword first; rows
        // with ids 1, 2, 3 give chips 3, 2, 1.
        val searchModels = LitePal.order("id desc").find(SearchModel::class.java)
        if (searchModels != null) {
            for (searchModel in searchModels) {
                addLab(searchModel.content, false)
            }
        }

        findViewById<EditText>(R.id.et_search).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key release starts a search, and returning true consumes it; the
                    // Enter press itself returns false.
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        mContent = findViewById<EditText>(R.id.et_search).text.toString()
                        // Empty input shows a toast and leaves the list and history unchanged.
                        if (mContent.isEmpty()) {
                            Toast.makeText(
                                this@CopywritersSearchActivity,
                                "请输入关键字", Toast.LENGTH_SHORT
                            ).show()
                            return true
                        } else {
                            search()
                            return true
                        }
                    }
                }
                return false
            }

        })

        findViewById<QMUIAlphaTextView>(R.id.qtv_cancel).setOnClickListener {
            finish()

        }
        mAdapter = CopywritersAdapter()
        mAdapter.addChildClickViewIds(R.id.qib_item1, R.id.qib_item2, R.id.qib_item3)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = mAdapter.getItem(position)
                when (view.getId()) {
                    R.id.qib_item3 -> {
                        // Html.fromHtml drops the markup in the stored content, so plain text is
                        // copied.
                        App.getContext().copyText(Html.fromHtml(item.content).toString())
                        showSuccessTip(findViewById<QMUIAlphaTextView>(R.id.qtv_cancel), "复制成功")
                    }
                    R.id.qib_item1 -> {
                        ShareUtils.shareString(this@CopywritersSearchActivity, Html.fromHtml(item.content).toString())
                    }
                    R.id.qib_item2 -> {
                        // toggle the stored collect flag and mirror it on the item
                        item.collect = CopywritersDb.toggleCollect(item).collect
                        // Redraws every row so the collect button reflects the new flag.
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = mAdapter.getItem(position)
                // Passes the plain text together with the title and the current collect flag.
                DetailsActivity.show(
                    mActivity,
                    Html.fromHtml(item.content).toString(),
                    item.title,
                    item.collect
                )
            }
        })

        findViewById<RecyclerView>(R.id.recycler_copywriters).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = mAdapter

        // pulling at the bottom edge loads the next page
        findViewById<QMUIPullLayout>(R.id.pull_layout).setActionListener {
            // Pulls at other edges, or at the bottom with no keyword, are finished through post so
            // the pull indicator is released right away.
            if (it.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                if( mContent.isEmpty()){
                    findViewById<QMUIPullLayout>(R.id.pull_layout).post {
                        findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                    }
                }else{
                    findViewById<QMUIPullLayout>(R.id.pull_layout).postDelayed({
                        // loadData only starts the background query, so the pull finishes after
                        // 500 ms, usually before the next page has arrived.
                        loadData()
                        findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                    }, 500)
                }
            } else {
                findViewById<QMUIPullLayout>(R.id.pull_layout).post {
                    findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                }
            }
        }

        // Places the banner in the bannerView container.
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))

    }


    private fun addSearchRecord() {
        // Deleting any earlier row and chip with the same text before saving keeps each keyword
        // stored and shown once, and the new row's higher id puts it first when loaded by "id desc".
        LitePal.deleteAll(SearchModel::class.java, "content=?", mContent)
        val labs = findViewById<QMUIFloatLayout>(R.id.qfl_search)
        // Iterating from the last index down means removeViewAt does not shift children that are
        // still unchecked; the cast holds because addLab adds only QMUIAlphaTextView chips.
        for (i in labs.childCount - 1 downTo 0) if ((labs.getChildAt(i) as QMUIAlphaTextView).text.toString() == mContent) labs.removeViewAt(i)
        val searchModel = SearchModel()
        searchModel.content = mContent
        searchModel.save()

        // Passing true inserts the chip at index 0, matching the newest-first order used when
        // loading.
        addLab(mContent, true)
    }

    /**
     * Builds one history chip. A tap searches its text again, and a long press offers to delete
     * the chip together with its stored rows.
     */
    private fun addLab(text: String, firstAdd: Boolean) {
        val btn = QMUIAlphaTextView(mContext)
        btn.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        btn.text = text
        btn.textSize = 12f
        btn.setTextColor(Color.BLACK)

        btn.includeFontPadding = false
        btn.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV)

        btn.setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText(text)
            findViewById<EditText>(R.id.et_search).setSelection(text.length)
            // Setting mContent before search() makes the search and the new history record use the
            // chip text, and the chip moves to the front.
            mContent = text

            search()
        }
        btn.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("是否要删除此条搜索记录？")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction(
                        "确认"
                    ) { dialog, i ->
                        dialog.dismiss()
                        // Removes only this view but deletes every row with the same text.
                        findViewById<QMUIFloatLayout>(R.id.qfl_search).removeView(btn)
                        LitePal.deleteAll(SearchModel::class.java, "content=?", text)
                    }
                    .show()
                // Returning true consumes the long press, so no click follows on release.
                return true
            }
        })
        if (firstAdd) {
            findViewById<QMUIFloatLayout>(R.id.qfl_search).addView(btn, 0)
        } else {
            findViewById<QMUIFloatLayout>(R.id.qfl_search).addView(btn)
        }
    }


    /**
     * Runs a fresh search for mContent and puts the keyword at the front of the history.
     */
    private fun search() {
        QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_search))

        showLoadingC("正在搜索")

        // This reset must come before loadData so the first result replaces the old list and hides
        // the loading tip.
        mCurrentPage = 0

        loadData()
        // Runs on the UI thread while the query is still running on the background thread.
        addSearchRecord()
    }


    fun loadData() {
        if (mContent.isEmpty()) {
            return
        }
        // Capturing the page and keyword lets the query use the values from the time of the call,
        // and lets the UI-thread check see whether they have changed since.
        val page = mCurrentPage
        val content = mContent
        thread {
            val queryResult = CopywritersDb.queryByContent(content, page)
            runOnUiThread {
                // A result for a page or keyword that is no longer current is dropped.
                if (page != mCurrentPage || content != mContent) return@runOnUiThread
                // Page 0 replaces the list, hides the loading tip and scrolls to the top, while
                // later pages are appended. A search applies page 0 and sets the counter to 1,
                // then a bottom pull appends page 1 and sets it to 2.
                if (mCurrentPage == 0) {
                    hideLoading()
                    mAdapter.setNewInstance(queryResult)
                    findViewById<RecyclerView>(R.id.recycler_copywriters).scrollToPosition(0)
                } else {
                    mAdapter.addData(queryResult)
                }
                // The page counter advances only after a result has been applied; a second pull
                // for the same page is dropped above.
                mCurrentPage++
            }
        }
    }

}
