/*
 * Shows the locally stored records as a paged list, with pull-to-load-more, per-item deletion and
 * a details screen for a tapped item. Pages are read from LitePal on a background thread and
 * applied to the adapter on the UI thread. pageIndex advances only after a page is applied, so
 * later pages append to the list. A ChangeCollectStatusModel event resets paging and reloads the
 * first page.
 */
package elvatix.bijit.duanju.diy.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.RecordAdapter
import elvatix.bijit.duanju.diy.empty.ChangeCollectStatusModel
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_anthology.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class AnthologyActivity : AdActivity() {

    lateinit var mAdapter: RecordAdapter
    private lateinit var mLaunch: ActivityResultLauncher<Intent>
    /**
     * Index of the next page to load. Page 0 replaces the adapter contents, and any later page is
     * appended to them.
     */
    var pageIndex = 0
    /**
     * Holds the tapped position while the details screen is open, and goes back to -1 whenever a
     * result returns.
     */
    private var clickItemPosition = -1
    /**
     * Page size. A later page reads up to 10 rows after the rows shown.
     */
    var count = 10
    override fun getContentViewId(): Int {
        return R.layout.activity_anthology
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("收藏")
        rv_data.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = RecordAdapter()
        mAdapter.addChildClickViewIds(R.id.item_ib_clt)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.item_ib_clt) {
                delRecord(position)
            }
        }
        // Registered inside init, before the activity starts, which registerForActivityResult
        // requires.
        mLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val list = it.data?.getParcelableArrayListExtra<CopywriterModel>("list")
                val data = mAdapter.data
                // Keep only the records that are still collected after returning from the details page
                val keptList = ArrayList<RecordModel>()
                if (list != null) {
                    // A record survives only if a returned model has the same dataType, an id
                    // equal to the record's dataId, and isHasCollect true. Records without such a
                    // match drop out, and a null list leaves the adapter untouched.
                    for (i in 0..data.size - 1) {
                        var model = data[i]
                        for (item in list) {
                            val dataType = model.dataType
                            if (dataType == item.dataType && model.dataId == item.id) {
                                if (item.isHasCollect) {
                                    keptList.add(model)
                                }
                            }
                        }
                    }
                    // Replaces the adapter contents with the surviving records. pageIndex is not
                    // reset here.
                    mAdapter.setList(keptList)
                }
            }
            clickItemPosition = -1

        }
        mAdapter.setOnItemClickListener { _, _, position ->
            clickItemPosition = position
            val intent = Intent()
            intent.setClass(mContext, Deltails1Activity::class.java)
            val records =
                mAdapter.data as ArrayList<RecordModel>
            intent.putParcelableArrayListExtra("list", records)
            // The details screen receives the whole current list and the tapped index, so it can
            // page through the neighbouring items.
            intent.putExtra("position", clickItemPosition)
            intent.putExtra("is_history", true)
            mLaunch.launch(intent)
        }
        rv_data.adapter = mAdapter
        getListData()
        pull_layout.setActionListener { action ->
            when (action.pullEdge) {

                // Only a bottom pull loads more. finishActionRun is called as soon as getListData
                // returns, while the query may still be running on its own thread.
                QMUIPullLayout.PULL_EDGE_BOTTOM -> {
                    pull_layout.postDelayed({
                        getListData()
                        pull_layout.finishActionRun(action)
                    }, 500)
                }

                else -> {
                    // Pulls at any other edge end at once without loading anything.
                    pull_layout.post { pull_layout.finishActionRun(action) }
                }
            }
        }
    }

    private fun delRecord(position: Int) {
        thread {
            mAdapter.getItem(position).delete()
            runOnUiThread {
                mAdapter.removeAt(position)
                if (mAdapter.itemCount == 0) {
                    // Once the last item is removed, the empty view appears.
                    mAdapter.setEmptyView(R.layout.layout_no_clt)
                }
            }
        }
    }

    fun getListData() {
        // A later page starts after the rows shown, so rows deleted here shift no row out of view.
        val page = pageIndex
        val offset = if (page == 0) 0 else mAdapter.data.size
        thread {
            // The newest rows come first, because the results are ordered by id descending before
            // the offset is applied.
            val records = LitePal.limit(count).offset(offset).order("id desc")
                .find(RecordModel::class.java)
            runOnUiThread {
                // A page that is no longer the next one (pulled twice, or reset meanwhile) is dropped.
                if (page != pageIndex) return@runOnUiThread
                if (pageIndex == 0) {
                    if (records.size == 0) {
                        // The empty view is set only when the first page comes back with no rows.
                        mAdapter.setEmptyView(R.layout.layout_no_clt)
                    }
                    mAdapter.setList(records)
                } else {
                    mAdapter.addData(records)
                }
                pageIndex++
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStatus(event: ChangeCollectStatusModel) {
        // Setting pageIndex to 0 sends the next load down the replacing branch, so the list is
        // rebuilt rather than extended.
        pageIndex = 0
        getListData()
    }
}
