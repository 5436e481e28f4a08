/*
 * Pages through the user's collected items of one content kind and shows them one per screen with
 * snap scrolling. The "Model" extra selects the kind, where 0, 1 and 2 match the three LitePal
 * model tables, and "pos" sets the starting position. Data comes from SQLdm.queryCollected one
 * page at a time. A bottom pull or a closed ad loads the next page. The row buttons copy or share
 * the item's title, or toggle its collect flag, which is written back to the table for the current
 * kind.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.ContentValues
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.DeilAdapter
import elvatix.bijit.duanju.diy.empty.gushimodel
import elvatix.bijit.duanju.diy.empty.mingyanmodel
import elvatix.bijit.duanju.diy.empty.wenanmodel
import elvatix.bijit.duanju.diy.util.SQLdm
import elvatix.bijit.duanju.util.ShareUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlinx.android.synthetic.main.activity_sel.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ScDelActivity : AdActivity() {
    companion object {
        fun show(context: Context?, type: Int, pos: Int) {
            if (context == null) {
                return
            }

            context.startActivity<ScDelActivity>("Model" to type, "pos" to pos)
        }
    }

    /**
     * Index of the next page to query. Page 0 replaces the adapter's list and later pages are
     * appended, and loadData increments it after every load.
     */
    private var mPage = 0
    private var type = 0
    lateinit var madapter: DeilAdapter
    override fun init() {
        topBar.addLeftImageButton(R.mipmap.back_w, R.id.top_bar_left_image).setOnClickListener { finish() }
        type = intent.getIntExtra("Model", 0)

        rv.layoutManager=LinearLayoutManager(mActivity)
        madapter= DeilAdapter()
        rv.adapter=madapter
        pull_layout.setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(it: QMUIPullLayout.PullAction) {
                // Only a pull at the bottom edge loads more, after a 500 ms delay. A pull on any
                // other edge is finished at once without loading.
                if (it.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    pull_layout.postDelayed(object : Runnable {
                        override fun run() {
                            loadData()
                            // finishActionRun runs after loadData in the same runnable, so the
                            // pull indicator retracts only once the new page has been added.
                            pull_layout.finishActionRun(it)
                        }
                    }, 500)
                } else {
                    pull_layout.post(object : Runnable {
                        override fun run() {
                            pull_layout.finishActionRun(it)
                        }
                    })
                }
            }
        })

        // These ids come from the base module's R class, not the diy R class used for the layout.
        madapter.addChildClickViewIds(elvatix.bijit.duanju.R.id.qib1, elvatix.bijit.duanju.R.id.qib2, elvatix.bijit.duanju.R.id.qib3)
        madapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = madapter.getItem(position)
                when (view.id){
                    elvatix.bijit.duanju.R.id.qib1->{
                        App.getContext().copyText(item.title)
                        showSuccessTip(topBar,"复制成功")
                    }
                    elvatix.bijit.duanju.R.id.qib2->{
                        ShareUtils.shareString(this@ScDelActivity,item.title)
                    }
                    elvatix.bijit.duanju.R.id.qib3->{
                        val values = ContentValues()
                        // The flag toggles 1 to 0, and any other value, including 0, becomes 1.
                        if (item.collect == 1) {
                            item.collect = 0
                        } else {
                            item.collect = 1
                        }
                        values.put("collect", item.collect)
                        // The item was changed in memory above. Only the collect column is
                        // persisted, using the kind read from the intent.
                        collect( this@ScDelActivity.type, values, item.id)
                        // Redraws the rows so the collect button reflects the flag just changed on
                        // the item.
                        madapter.notifyDataSetChanged()
                    }
                }
            }


        })
        loadData()
        // Runs after only the first page is loaded, so positions past that page's items are not
        // yet in the adapter.
        rv.scrollToPosition(intent.getIntExtra("pos", 0))
        // Makes each fling settle on a single item, giving the one-per-screen paging.
        PagerSnapHelper().attachToRecyclerView(rv)
        showSecondPageAd(bannerView)
    }
    private fun collect(type: Int, values: ContentValues, id: Long) {
        // A type other than 0, 1 or 2 updates no table, although the in-memory item stays toggled.
        when(type)
        {
            0->LitePal.update(mingyanmodel::class.java,values,id)
            1->LitePal.update(gushimodel::class.java,values,id)
            2->LitePal.update(wenanmodel::class.java,values,id)
        }
    }
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // mPage is not reset here, so closing an ad queries the next page and appends it to the
        // list.
        pull_layout.post(object :Runnable{
            override fun run() {
                loadData()

            }

        })
    }
    fun loadData(){
        val datas = SQLdm.queryCollected(type,mPage)
        if (mPage==0){
            madapter.setNewInstance(datas)
        }else{
            madapter.addData(datas)
        }
        mPage++


    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sel
    }
}
