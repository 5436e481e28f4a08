/*
 * Shows stored RecordModel entries, passed in as the "list" extra, one page at a time, starting at
 * the "position" extra. One child-click listener handles the share, collect and copy buttons on
 * each page. Share opens ShareDetailActivity with a CopywriterModel built from the record, and
 * copy puts the record's content on the clipboard. Collect deletes the matching stored rows on a
 * worker thread and then drops the page from the adapter.
 */
package elvatix.bijit.duanju.diy.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.RecordModelAdapter
import elvatix.bijit.duanju.diy.empty.ChangeCollectStatusModel
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_deltails.*
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class Deltails1Activity : AdActivity() {
    private var modelList: ArrayList<RecordModel>? = null
    private var showPosition = 0
    override fun init() {
        qibback.setOnClickListener {
            finish()
        }
        modelList = intent.getParcelableArrayListExtra("list")
        showPosition = intent.getIntExtra("position", 0)
        rv_list2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Snapping to one item per swipe turns the vertical list into pages.
        PagerSnapHelper().attachToRecyclerView(rv_list2)
        mAdapter = RecordModelAdapter().apply {
            // Only views registered here are passed on to onItemChildClick below.
            addChildClickViewIds(R.id.ib_share, R.id.ib_collect, R.id.ib_copy)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {
                        R.id.ib_share -> {
                            val record=getItem(position)
                         // The shared model carries the record's title as its content and the
                         // record's dataId as its id.
                         val  model= CopywriterModel().apply {
                              content=record.title
                              id=record.dataId
                          }
                            startActivity<ShareDetailActivity>("Model" to model)
                        }
                        R.id.ib_copy -> {
                            App.getContext().copyText(getItem(position).title)
                            showSuccessTip(rv_list2, "复制成功")
                        }
                        R.id.ib_collect -> {
                            saveData(position)

                        }
                    }
                }
            })
        }
        rv_list2.adapter = mAdapter
        mAdapter.setNewInstance(modelList)
        // This runs after setNewInstance, so the tapped entry is already in the adapter to scroll
        // to.
        rv_list2.scrollToPosition(showPosition)
    }

    lateinit var mAdapter:RecordModelAdapter
    private fun saveData( position: Int) {
        val model = modelList?.get(position)
        thread {
            // Rows are matched on both dataId and dataType, so a record with dataId 7 removes
            // every stored row with dataId 7 and the same dataType, not just this one.
            LitePal.deleteAll(RecordModel::class.java, "dataId=" + model?.dataId + " and dataType=" + model?.dataType)
            runOnUiThread {
                // The adapter is changed only back on the main thread, after the delete has
                // finished.
                mAdapter.remove(position)
                mAdapter.notifyItemChanged(position)
                // The collection list behind this screen reloads on this event.
                ChangeCollectStatusModel.sendChangeCltEvent()
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_deltails
    override fun adCloseCallBack() {
        super.adCloseCallBack()
    }
}
