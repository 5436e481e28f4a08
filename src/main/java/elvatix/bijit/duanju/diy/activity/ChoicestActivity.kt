/*
 * Shows a random batch of entries from CopywritersDb in two views that the user switches between
 * with two tabs: a vertical list and a card list that snaps one page at a time. Both adapters get
 * the same list object, so a collect flag set on an entry shows in both views. queryTypeDetailData
 * loads the entries on a worker thread and marks those already saved as RecordModel rows. saveData
 * then adds or removes the saved row for an entry and refreshes that position in both adapters.
 * saveData needs data, which is only assigned once that load has run.
 */
package elvatix.bijit.duanju.diy.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.ChoicestCopywritersDetailItemAdapter1
import elvatix.bijit.duanju.diy.adapter.DelitemAdapter
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import java.util.Random
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_choicest.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ChoicestActivity:AdActivity() {

    /**
     * Both adapters are assigned before queryTypeDetailData starts, because its UI callback calls
     * setNewInstance on them.
     */
    override fun init() {
        qibback.setOnClickListener {
            finish()
        }

        // Switches to the list tab: rv_list shows, the card list and tip are hidden, and the
        // highlight background and text colours move to tvyd.
        tvyd.setOnClickListener {
            rv_list.visibility=View.VISIBLE
            rv_list2.visibility=View.GONE
            tvtip.visibility=View.GONE
            tvyd.setBackgroundResource(R.mipmap.select_bg)
            tvll.setBackgroundDrawable(null)

           tvll.setTextColor(Color.parseColor("#515151"))
            tvyd.setTextColor(Color.parseColor("#ffffff"))

        }

        // Switches to the card tab, the mirror of the tvyd handler, and also shows tvtip.
        tvll.setOnClickListener {
            rv_list2.visibility=View.VISIBLE
            tvtip.visibility=View.VISIBLE
            rv_list.visibility=View.GONE
            tvll.setBackgroundResource(R.mipmap.select_bg)
            tvyd.setBackgroundDrawable(null)
            tvll.setTextColor(Color.parseColor("#ffffff"))
            tvyd.setTextColor(Color.parseColor("#515151"))
        }

        rv_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list2.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        listAdapter = ChoicestCopywritersDetailItemAdapter1()
        // Only these three child view ids raise child clicks; taps on other views in the item
        // reach no handler.
        listAdapter.addChildClickViewIds(R.id.item_ib_clt, R.id.item_ib_share, R.id.item_ib_copy)
        // position is the adapter position and is also used as the index into data, which both
        // adapters share.
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_ib_clt -> {
                    saveData(position)
                }
                R.id.item_ib_share -> {
                    startActivity<ShareDetailActivity>("Model" to cardAdapter.getItem(position))
                }
                R.id.item_ib_copy -> {
                    App.getContext().copyText(listAdapter.getItem(position).content)
                    showSuccessTip(rv_list, "复制成功")
                }
            }
        }

        // Page-by-page scrolling for the card list
        PagerSnapHelper().attachToRecyclerView(rv_list2)
        cardAdapter = DelitemAdapter()
        // Each when branch below must compare against the same R class its id was registered from.
        cardAdapter.addChildClickViewIds(elvatix.bijit.duanju.R.id.ib_share, R.id.ib_collect, elvatix.bijit.duanju.R.id.ib_copy)
        cardAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ib_collect -> {
                    saveData(position)
                }
                elvatix.bijit.duanju.R.id.ib_share -> {

                    startActivity<ShareDetailActivity>("Model" to cardAdapter.getItem(position))

                }
                elvatix.bijit.duanju.R.id.ib_copy -> {
                    App.getContext().copyText(listAdapter.getItem(position).content)
                    showSuccessTip(rv_list, "复制成功")
                }
            }
        }
        rv_list.adapter = listAdapter
        rv_list2.adapter = cardAdapter
        queryTypeDetailData()

    }

    private lateinit var listAdapter: ChoicestCopywritersDetailItemAdapter1
    private lateinit var cardAdapter: DelitemAdapter
    /**
     * Assigned on a worker thread by queryTypeDetailData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: List<CopywriterModel>

    /**
     * Works as a toggle. For example, a collected entry with id 7 and dataType 2 deletes every
     * RecordModel where dataId=7 and dataType=2. An entry that is not collected instead saves a
     * new RecordModel that copies its id, content, image and dataType.
     */
    private fun saveData(position: Int) {

        var model = data[position]
        thread {
            if (model.isHasCollect) {
                LitePal.deleteAll(
                    RecordModel::class.java,
                    "dataId=" + model.id + " and dataType=" + model.dataType
                )
                // Both adapters hold the same list, so these two writes reach the same object as
                // model.
                cardAdapter.getItem(position).isHasCollect = false
                listAdapter.getItem(position).isHasCollect = false

            } else {
                var record = RecordModel()
                record.dataId = model.id
                record.title = model.content
                record.imgPath = model.image
                record.dataType = model.dataType
                record.save()

                cardAdapter.getItem(position).isHasCollect = true
                listAdapter.getItem(position).isHasCollect = true

            }
            // Adapter notifications must run on the main thread, so the refresh is posted back to
            // it.
            runOnUiThread() {
                cardAdapter.notifyItemChanged(position)
                listAdapter.notifyItemChanged(position)
            }
        }

    }

    private fun queryTypeDetailData() {
        showLoadingC("")
        thread {
            var random = Random()
            // nextInt(50) gives a value from 0 to 49, e.g. 17, which leads to the call queryPage(17,
            // 50).
            var randomPage = random.nextInt(50)
            data = CopywritersDb.queryPage( randomPage,50)
            // Mark entries that are already saved as collected
            val all = LitePal.findAll(RecordModel::class.java)
            if (all.isNotEmpty()) {
                for (item in all) {
                    for (j in 0 until data.size) {
                        val id = data[j].id
                        if (id == item.dataId && data[j].dataType == item.dataType) {
                            data[j].isHasCollect = true
                        }
                    }
                }

            }

            runOnUiThread {
                hideLoading()
                // The cast works only if queryPage returned a mutable list, and the same instance
                // goes to both adapters.
                listAdapter.setNewInstance(data as MutableList<CopywriterModel>)
                cardAdapter.setNewInstance(data as MutableList<CopywriterModel>)
            }
        }
    }

    /**
     * Adds nothing beyond AdActivity's handling.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()

    }
    /**
     * This layout supplies the views that the synthetic import reaches by id.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_choicest
    }
}
