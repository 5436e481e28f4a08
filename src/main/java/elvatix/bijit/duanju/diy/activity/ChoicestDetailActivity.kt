/*
 * Shows a detail page for one copywriter entry passed in the intent: a large image, a title, and a
 * list of related entries. The list is loaded on a background thread, and each entry is marked as
 * collected by matching it against saved RecordModel rows. A tap on a row or its collect button is
 * stored in clickItemPosition and itemViewId. Row 0 goes straight to adCloseCallBack, while other
 * rows go through showVip first. adCloseCallBack then either toggles the collect record or opens
 * DeltailsActivity, and a successful return reloads the list.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.ChoicestCopywritersDetailItemAdapter
import elvatix.bijit.duanju.diy.empty.ChangeCollectStatusModel
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import elvatix.bijit.duanju.diy.util.ThisUtils

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import kotlin.concurrent.thread

import org.litepal.LitePal

class ChoicestDetailActivity : AdActivity() {
    private var model: CopywriterModel? = null
    private lateinit var mAdapter: ChoicestCopywritersDetailItemAdapter
    /**
     * A value of -1 means no click is pending, and adCloseCallBack returns early in that case.
     */
    private var clickItemPosition = -1
    /**
     * Holds the id of the clicked child view, or -1 for a whole-row tap, so adCloseCallBack can
     * tell a collect toggle from opening the details.
     */
    private var itemViewId = -1
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    override fun getContentViewId(): Int {
        return R.layout.activity_choicest_detail
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftBackImageButton()
            .setOnClickListener(View.OnClickListener { this@ChoicestDetailActivity.finish() })
        model = intent.getParcelableExtra("Model")
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(ThisUtils.removeNumberFromString(model?.title))
        Glide.with(this)
            .load(model?.image)
            .into(findViewById<ImageView>(R.id.img_big))

        // Registered in init, before the activity starts, as the result API requires. RESULT_OK
        // reloads the list with the same type2 and title so collect changes show up.
        mLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                getData(model?.type2, model?.title)
            }
            clickItemPosition = -1
        }

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        mAdapter = ChoicestCopywritersDetailItemAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter

        mAdapter.addChildClickViewIds(R.id.item_ib_clt)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            clickItemPosition = position
            itemViewId = view.id
            // Row 0 acts at once. Every other row calls showVip, and the action runs only when
            // adCloseCallBack later fires.
            if (position == 0) {
                adCloseCallBack()
            } else {
                showVip()
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            clickItemPosition = position
            // Setting -1 here sends adCloseCallBack down the open-details branch instead of the
            // collect toggle.
            itemViewId = -1
            if (position == 0) {
                adCloseCallBack()
            } else {
                showVip()
            }
        }

        // 获取数据
        getData(model?.type2, model?.title)
        // 获取 TopBar 的初始高度
        var topBarHeight: Int = 0
        // The height is only known after layout, so topBarHeight stays 0 until this posted
        // runnable runs.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            topBarHeight = findViewById<QMUITopBarLayout>(R.id.topBar).height
        }
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val alpha = scrollY.toFloat() / topBarHeight
            findViewById<View>(R.id.bg_view).alpha = alpha
        }

        // 显示横幅广告
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))
    }


    /**
     * Deletes the matching records if the row is already collected, otherwise saves a new record
     * with the entry's dataType. It then flips isHasCollect and, on the UI thread, broadcasts the change and
     * redraws the row.
     */
    private fun saveData(position: Int){
        val model = mAdapter.getItem(position)
        thread {
            if(model.isHasCollect){
                // Records are matched on both dataId and dataType, the same pair getData compares.
                LitePal.deleteAll(
                    RecordModel::class.java, "dataId=" + model.id
                        + " and dataType=" + model.dataType
                )
                mAdapter.getItem(position).isHasCollect = false
            }else{
                var record = RecordModel()
                record.dataId = model.id
                record.dataType = model.dataType
                record.title = model.content
                record.imgPath = model.image
                record.save()
                mAdapter.getItem(position).isHasCollect = true
            }
            runOnUiThread {
                ChangeCollectStatusModel.sendChangeCltEvent()
                mAdapter.notifyItemChanged(position)
            }
        }

    }

    /**
     * Queries entries off the main thread and flags those matching a saved record. For example, a
     * record with dataId 7 and dataType 2 marks only the entry with id 7 and dataType 2. The
     * adapter data is then replaced on the UI thread.
     */
    private fun getData(type: String?, title: String?){
        showLoadingC("")
        thread {
            val list = CopywritersDb.queryByType1AndTitleList(type,title)
            val recordList = LitePal.findAll(RecordModel::class.java)
            if(recordList.isNotEmpty()){
                recordList.forEach { // 遍历收藏的集合
                    // 遍历recyclerview的适配器数据集合.如果是同一条数据则显示已收藏
                    for (i in list.indices) {
                        if(list[i].id == it.dataId && list[i].dataType == it.dataType)
                            list[i].isHasCollect = true
                    }
                }
            }
            runOnUiThread {
                hideLoading()
                mAdapter.setNewInstance(list)
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        if(clickItemPosition<0) return
        // Posted so the adapter work runs on the UI thread.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            if(itemViewId == R.id.item_ib_clt){
                saveData(clickItemPosition)
            }else{
                val intent = Intent(mContext, DeltailsActivity::class.java)
                // The whole list and the clicked index are passed together so the details screen
                // starts at the tapped entry.
                intent.putParcelableArrayListExtra("list",mAdapter.data as ArrayList<CopywriterModel>)
                intent.putExtra("position",clickItemPosition)
                mLauncher.launch(intent)
            }
            // Reset so a later row tap does not reuse a stale collect-button id; clickItemPosition
            // is reset only by the launcher callback.
            itemViewId = -1
        }
    }

}
