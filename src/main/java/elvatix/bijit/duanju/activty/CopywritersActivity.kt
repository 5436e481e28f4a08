/*
 * Lists copywriting entries of one type, read page by page from CopywritersDb; each row has one
 * button to copy the text and one to share it. A button tap stores the item and the tapped view
 * id, then shows a video ad, and adCloseCallBack does the copy or share after the ad closes.
 * Pulling up from the bottom loads the next page after a 500 ms delay.
 */
package elvatix.bijit.duanju.activty

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.R
import elvatix.bijit.duanju.ad.AdActivity
import elvatix.bijit.duanju.adapter.CopywritersAdapter
import elvatix.bijit.duanju.entity.CopywritersModel
import elvatix.bijit.duanju.util.CopywritersDb
import elvatix.bijit.duanju.util.ShareUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class CopywritersActivity : AdActivity() {
    companion object {
        fun show(context: Context?, title: String,type:String) { //使用伴袁对象，方便直接调用
            // An empty title opens nothing; the type goes into the "Path" extra that loadData
            // passes to the query.
            if(title.isEmpty()){
                return
            }
            context?.startActivity<CopywritersActivity>("Title" to title,"Path" to type)
        }
    }




    private lateinit var mAdapter: CopywritersAdapter
    /**
     * Next page to request; loadData adds one after every call, so it equals the number of pages
     * loaded.
     */
    private var mCurrentPage = 0

    private var clickModel: CopywritersModel?=null
    /**
     * Id of the tapped child button, qib_item1 or qib_item2, read when the ad closes.
     */
    private var clickid= -1
    /**
     * Get the view ID of activity
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_copywriters
    }

    /**
     * Public initialization method
     */
    override fun init() {
        val stringExtra = intent.getStringExtra("Title")
        find<QMUITopBarLayout>(R.id.topBar).setTitle(stringExtra)
        find<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { view -> finish() }
        mAdapter = CopywritersAdapter()
        mAdapter.addChildClickViewIds(R.id.qib_item1,R.id.qib_item2)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItem(position)
            clickModel = item
            clickid = view.id
            showVideoAd()
        }

        find<RecyclerView>(R.id.recycler_copywriters).apply {
            layoutManager = LinearLayoutManager(this@CopywritersActivity)
            adapter = mAdapter
        }
        loadData()

        find<QMUIPullLayout>(R.id.pull_layout).setActionListener { it ->
            if (it.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {//上拉
                // A bottom pull appends one page after 500 ms, then ends the pull action.
                find<QMUIPullLayout>(R.id.pull_layout).postDelayed({
                    loadData()
                    find<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                }, 500)

            } else {//下拉
                // A top pull reloads nothing and only ends the pull action.
                find<QMUIPullLayout>(R.id.pull_layout).post {
                    find<QMUIPullLayout>(R.id.pull_layout).finishActionRun(it)
                }
            }
        }

        showSecondPage_SmallBanner(find<FrameLayout>(R.id.bannerView))
    }

    private fun loadData() {
        val queryByType = CopywritersDb.queryByType(intent.getStringExtra("Path"),mCurrentPage)
        // Example: the call in init asks for page 0 and replaces the list; the first bottom pull
        // asks for page 1 and appends it.
        if (mCurrentPage == 0) {
            mAdapter.setNewInstance(queryByType)
        } else {
            mAdapter.addData(queryByType)
        }
        mCurrentPage++
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Nothing has been tapped yet, so a closed ad does nothing here.
        if (clickModel == null) {
            return
        }
        find<QMUITopBarLayout>(R.id.topBar).post{
            // clickModel is kept after this runs, so the next ad close acts on the latest tapped
            // item.
            when (clickid) {
                R.id.qib_item1 -> {
                    App.getContext().copyText(clickModel!!.content)
                    showSuccessTip(find<QMUITopBarLayout>(R.id.topBar), "复制成功")
                }
                R.id.qib_item2 -> {
                    ShareUtils.shareString(this,clickModel!!.content)
                }
            }
        }
    }

}
