/*
 * Shows the CopywriterModel items passed in the intent as a vertical list that snaps one page at a
 * time, and opens it at the requested position. Each row can be shared, copied or collected.
 * Collecting or uncollecting runs on a background thread that adds or removes a matching
 * RecordModel row through LitePal, keyed by id and dataType. It then flips the row's hasCollect
 * flag and redraws only that row on the UI thread.
 */
package elvatix.bijit.duanju.diy.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.DelitemAdapter
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_deltails.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class DeltailsActivity : AdActivity() {

    /**
     * Filled from the "list" extra in init and stays null when that extra is absent.
     */
    private var modelList: ArrayList<CopywriterModel>? = null
    /**
     * Row to scroll to once the list is loaded; defaults to 0.
     */
    private var showPosition = 0

    private lateinit var mAdapter: DelitemAdapter


    override fun adCloseCallBack() {
        super.adCloseCallBack()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_deltails
    }


    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.qibback).setOnClickListener {
            finish()
        }
        modelList = intent.getParcelableArrayListExtra("list")
        showPosition = intent.getIntExtra("position", 0)
        rv_list2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // 一次滑动一页
        PagerSnapHelper().attachToRecyclerView(rv_list2)

        mAdapter = DelitemAdapter().apply {
            // Only these three child views report clicks to the listener below; their ids come
            // from two different R classes.
            addChildClickViewIds(elvatix.bijit.duanju.R.id.ib_share, R.id.ib_collect, elvatix.bijit.duanju.R.id.ib_copy)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ib_collect -> {
                        saveData(position)
                    }

                    elvatix.bijit.duanju.R.id.ib_share -> {
                        startActivity<ShareDetailActivity>("Model" to mAdapter.getItem(position))
                    }

                    elvatix.bijit.duanju.R.id.ib_copy -> {
                        App.getContext().copyText(mAdapter.getItem(position).content)
                        showSuccessTip(rv_list2, "复制成功")
                    }

                }

            }
        }
        rv_list2.adapter = mAdapter
        mAdapter.setNewInstance(modelList)
        // Runs after setNewInstance so the target row already exists.
        rv_list2.scrollToPosition(showPosition)
    }

    /**
     * Flips the collected state of one row. For example, a row with id 5, dataType 2 and
     * hasCollect true has every RecordModel where dataId=5 and dataType=2 deleted, then has
     * hasCollect set to false.
     */
    private fun saveData(position: Int) {

        val itemData =
            modelList?.get(position)

        thread {
            // A null item falls to the else branch, which saves no record but still marks the
            // adapter item as collected.
            if (itemData != null && itemData.hasCollect) {
//                取消收藏
                LitePal.deleteAll(
                    RecordModel::class.java,
                    "dataId=${itemData.id} and dataType=${itemData.dataType}"
                )

                mAdapter.getItem(position).hasCollect = false
            }
            else {
//                收藏
                val item = RecordModel()

                itemData?.let { data ->
                    item.dataId = data.id
                    item.title = data.content
                    item.imgPath = data.image
                    item.dataType = data.dataType
                    item.save()
                }

                mAdapter.getItem(position).hasCollect = true
            }
            // Only the row that changed is redrawn, on the main thread.
            runOnUiThread {
                mAdapter.notifyItemChanged(position)
            }
        }
    }


    /**
     * Compares every stored RecordModel against every list item and marks an item collected when
     * both id and dataType match. It then hides the loading view and hands the updated list back
     * to the adapter on the UI thread.
     */
    private fun queryTypeDetailData() {
        showLoadingC("")

        thread {
            val allList = LitePal.findAll(RecordModel::class.java)

            if (allList.isNotEmpty()) {
                for (recordModel in allList) {
                    for (index in modelList!!.indices) {
                        if (modelList!![index].id == recordModel.dataId && modelList!![index].dataType == recordModel.dataType) {
                            modelList!![index].hasCollect = true
                        }
                    }
                }
            }

            runOnUiThread {
                hideLoading()
                mAdapter.setNewInstance(modelList)
            }
        }
    }

}
