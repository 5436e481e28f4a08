/*
 * Shows quotes of one category (type 0, 1 or 2, from the intent) in a list that snaps one item at
 * a time, with rows read from SQLdm in pages. The first page holds 3 rows and each later page
 * holds 30. Once the first page is in, pulling at the bottom shows a VIP prompt instead of
 * loading. After that, adCloseCallBack is the call that appends page two, and further pulls keep
 * loading. Each row offers copy, share and a collect toggle, which is saved through LitePal to the
 * table matching type. A guide overlay stays visible until it is tapped once, and this is
 * remembered in SharedPreferences.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.ContentValues
import android.content.Context
import android.graphics.Color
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
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlinx.android.synthetic.main.activity_sel.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class DelActivity : AdActivity() {
    lateinit var madapter: DeilAdapter
    /**
     * Picks both the SQLdm query and the LitePal table used by collect, so the two always refer to
     * the same category.
     */
    private var type = 0
    /**
     * Counts the pages loaded so far. It decides the page size, whether rows replace or append,
     * and when the VIP prompt appears.
     */
    private var mPage = 0
    private var mPageNum = 30

    companion object {
        fun show(context: Context?, type: Int, pos: Int) {
            if (context != null) {
                context.startActivity<DelActivity>(
                    "Model" to type, "pos" to pos
                )
            }

        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sel
    }

    /**
     * Writes the collect flag to the table for the given type. Any type other than 0, 1 or 2
     * writes nothing.
     */
    private fun collect(type: Int, values: ContentValues, id: Long) {
        when (type) {
            0 -> {
                LitePal.update(mingyanmodel::class.java, values, id)
            }
            1 -> {
                LitePal.update(gushimodel::class.java, values, id)
            }
            2 -> {
                LitePal.update(wenanmodel::class.java, values, id)
            }
        }
    }

    override fun init() {
        val sharedPreferences = getSharedPreferences("isfalse", Context.MODE_PRIVATE)
        // The default is true, so the overlay shows until the click handler below stores false.
        if (sharedPreferences.getBoolean("first", true)) {
            iv.visibility = View.VISIBLE
        }
        topBar.addLeftImageButton(R.mipmap.back_w, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        type = intent.getIntExtra("Model", 0)
        // Each known type gets its own title. Any other value leaves the title unset.
        when(type){
            0->{
                topBar.setTitle("名人名言").setTextColor(Color.parseColor("#ffffff"))
            }
            1->{
                topBar.setTitle("经典诗词").setTextColor(Color.parseColor("#ffffff"))
            }
            2->{
                topBar.setTitle("影视台词").setTextColor(Color.parseColor("#ffffff"))
            }
        }
        rv.layoutManager = LinearLayoutManager(mActivity)
        madapter = DeilAdapter()
        rv.adapter = madapter
        pull_layout.setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(action: QMUIPullLayout.PullAction) {
                if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    //已加载过一页后再上拉，弹出VIP提示
                    if (mPage==1)
                    {
                        // Reached when mPage is 1, meaning only the 3-row first page has loaded.
                        // No load happens here, but the pull is still finished after 500 ms so the
                        // indicator resets.
                        showVip()
                        pull_layout.postDelayed(Runnable {
                            pull_layout.finishActionRun(action)
                        }, 500)
                        return
                    }
                    // From mPage 2 onward, a bottom pull appends the next 30-row page before
                    // finishing.
                    pull_layout.postDelayed(Runnable {
                        loadData()
                        pull_layout.finishActionRun(action)
                    }, 500)
                } else {
                    // Pulls at any other edge are closed at once without loading.
                    pull_layout.post(Runnable {
                        pull_layout.finishActionRun(action)
                    })
                }
            }
        })
        madapter.addChildClickViewIds(elvatix.bijit.duanju.R.id.qib1,elvatix.bijit.duanju.R.id.qib2,elvatix.bijit.duanju.R.id.qib3)
        madapter.setOnItemChildClickListener { adapter, view, position ->
            val item = madapter.getItem(position)
            when(view.id){
                elvatix.bijit.duanju.R.id.qib1->{
                    App.getContext().copyText(item.title)
                    showSuccessTip(topBar,"复制成功")
                }
                elvatix.bijit.duanju.R.id.qib2->{
                    ShareUtils.shareString(this, item.title)
                }
                elvatix.bijit.duanju.R.id.qib3->{
                        val values = ContentValues()
                        // A value of 1 becomes 0, and any other value becomes 1. The new value is
                        // changed on the item in memory and written to the database by id.
                        // notifyDataSetChanged then redraws the row.
                        if (item.collect == 1) {

                            item.collect  = 0
                        } else {
                            item.collect = 1
                        }
                        values.put("collect", item.collect)
                        collect(type,values,item.id)
                    madapter.notifyDataSetChanged()
                }
            }
        }

        iv.setOnClickListener {
            iv.visibility = View.GONE
            val sharedPreferences = getSharedPreferences("isfalse", Context.MODE_PRIVATE)
            sharedPreferences.edit().putBoolean("first", false).apply()
        }

        // The first page loads synchronously here: mPageNum is 3, the adapter's data is replaced,
        // and mPage becomes 1.
        loadData()
        //用来滚动一页一页的
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rv)

        //广告
        showSecondPageAd(bannerView)
    }

    /**
     * Each call appends one page. When mPage is 1 this is the step that moves the list past the
     * first page, since the pull handler stops there.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
          pull_layout.post {
              loadData()
          }
    }

    fun loadData() {

        // Trace: mPage 0 gives 3 rows and replaces the list. mPage 1 gives 30 rows and appends
        // them. mPage 2 appends another 30, and so on.
        if (mPage == 0) {
            mPageNum = 3
        } else {
            mPageNum = 30
        }

        val models =  SQLdm.query(type, mPage, mPageNum)




        if (mPage == 0) {
            madapter.setNewInstance(models)
        } else {
            madapter.addData(models)
        }
        // Increments even when the query returns no rows, so later pages keep being requested.
        mPage++
    }

}
