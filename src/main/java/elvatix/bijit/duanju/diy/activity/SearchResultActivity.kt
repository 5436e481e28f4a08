/*
 * Shows search results for the "name" intent extra as a paged list that loads in the background.
 * Tapping a row or its collect button does not act at once: the tap stores the position and
 * clicked view, then calls showVip(), and adCloseCallBack later opens the details screen or
 * toggles the saved record. mCurrentPage counts pages that have been loaded. Page 0 replaces the
 * list, and later pages come from bottom pulls and are appended. An OK result from the details
 * screen resets the count and reloads from the first page.
 */
package elvatix.bijit.duanju.diy.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.CopywritersAdapter1
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlin.concurrent.thread
import org.litepal.LitePal

class SearchResultActivity : AdActivity() {
    /**
     * Holds item_ib_clt when the collect button was tapped and -1 when the row itself was tapped,
     * which adCloseCallBack uses to choose the action.
     */
    private var clickViewId = -1
    /**
     * -1 means no tap is pending, and adCloseCallBack then does nothing.
     */
    private var clickItemPosition = -1
    lateinit var mAdapter: CopywritersAdapter1
    private lateinit var mLaunch: ActivityResultLauncher<Intent>
    /**
     * The page the next loadData call requests; 0 makes that load replace the list instead of
     * appending.
     */
    var mCurrentPage = 0
    /**
     * Kept so that loadData can finish the bottom pull once an appended page arrives.
     */
    var pullAction: QMUIPullLayout.PullAction? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_search_result
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("搜索结果")
        mAdapter = CopywritersAdapter1()
        mAdapter.addChildClickViewIds(R.id.item_ib_clt)
        // Only the collect button is registered as a child view, so this fires only for it.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            clickViewId = view.id
            clickItemPosition = position
            showVip()
        }
        mLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Whatever the result code, the pending position is cleared so a later ad close
                // does not reopen details.
                if (it.resultCode == Activity.RESULT_OK) {
                    mCurrentPage = 0
                    loadData(true)
                }
                clickItemPosition = -1
            }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            clickItemPosition = position
            clickViewId = -1
            showVip()
        }
        findViewById<RecyclerView>(R.id.recycler_copywriters).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_copywriters).adapter = mAdapter

        findViewById<QMUIPullLayout>(R.id.pull_layout).setActionListener {
            pullAction = it
            // Only a bottom pull loads more, after a 500 ms delay; any other edge is finished on
            // the next frame without loading.
            if (it.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                findViewById<QMUIPullLayout>(R.id.pull_layout).postDelayed({
                    loadData(false)
                }, 500)
            } else {
                findViewById<QMUIPullLayout>(R.id.pull_layout).post {
                    findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                }
            }
        }
        loadData(true)
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))
    }

    /**
     * Flips the saved state of one row. With isHasCollect set, it deletes records matching the
     * item's dataId and dataType; otherwise it inserts a new RecordModel. The flag is then flipped
     * on the adapter item. The database work runs off the UI thread, and the row is redrawn back
     * on it.
     */
    private fun saveData(position: Int) {
        val item = mAdapter.getItem(position)
        thread {
            if (item.isHasCollect) {
                LitePal.deleteAll(RecordModel::class.java, "dataId=${item.id} and dataType=${item.dataType}")
                mAdapter.getItem(position).isHasCollect = false
            } else {
                val recordModel = RecordModel()
                recordModel.dataId = item.id
                recordModel.title = item.content
                recordModel.imgPath = item.image
                recordModel.dataType = item.dataType
                recordModel.save()

                mAdapter.getItem(position).isHasCollect = true
            }
            runOnUiThread {
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun loadData(showLoadingView: Boolean = false) {
        // Returns before any loading when the extra is an empty string.
        val name = intent.getStringExtra("name").toString()
        if (name.isEmpty()) {
            return
        }
        if (showLoadingView) {
            showLoadingC()
        }
        thread {
            // The query and the record scan run off the UI thread, and every adapter change
            // happens in runOnUiThread.
            val data = CopywritersDb.searchData(name, mCurrentPage)
            val list = LitePal.findAll(RecordModel::class.java)
            // Mark results that are already in the saved records
            if (list.isNotEmpty()) {
                list.forEach { record ->
                    for (i in 0 until data.size) {
                        if (data[i].id == record.dataId && data[i].dataType == record.dataType) {
                            data[i].isHasCollect = true
                        }
                    }
                }
            }
            runOnUiThread {
                // On the first page the loading view, empty text and scroll position are reset.
                // Later pages only append and end the pull action stored by the listener.
                if (mCurrentPage == 0) {
                    if (showLoadingView) {
                        hideLoading()
                    }
                    mAdapter.setNewInstance(data)
                    if (data.size == 0) {
                        findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                    }
                    findViewById<RecyclerView>(R.id.recycler_copywriters).scrollToPosition(0)
                } else {
                    mAdapter.addData(data)
                    findViewById<QMUIPullLayout>(R.id.pull_layout).finishActionRun(pullAction!!)
                }
                // Counts up only after results are shown. For example, the first load asks for
                // page 0, and the next bottom pull asks for page 1.
                mCurrentPage++
            }
        }
    }

    /**
     * Carries out the tap stored before showVip(). A row tap opens DeltailsActivity with the whole
     * list and the position, and the result callback clears the position. A collect tap calls
     * saveData and clears it at once.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        if (clickItemPosition < 0) {
            return
        }
        // Posted to the top bar, so the action runs in a later UI loop pass.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            if (clickViewId != R.id.item_ib_clt) {
                val intent = Intent(mContext, DeltailsActivity::class.java)
                intent.putParcelableArrayListExtra("list", mAdapter.data as ArrayList<CopywriterModel>)
                intent.putExtra("position", clickItemPosition)
                mLaunch.launch(intent)
            } else {
                saveData(clickItemPosition)
                clickItemPosition = -1
            }
            clickViewId = -1
        }
    }

}
