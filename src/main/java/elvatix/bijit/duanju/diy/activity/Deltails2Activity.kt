/*
 * Lists the entries that CopywritersDb returns for the passed model's type2 and title, and marks
 * those already stored as RecordModel rows as collected. getData runs both lookups on a worker
 * thread and hands the finished list to the adapter on the main thread. Tapping an entry opens
 * DeltailsActivity with the whole adapter list and the tapped position.
 */
package elvatix.bijit.duanju.diy.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.Details2Adapter
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_deltails2.*
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import org.litepal.extension.findAll

class Deltails2Activity : AdActivity() {
    private var model: CopywriterModel? = null
    private var showPosition = 0
    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        model = intent.getParcelableExtra("Model")
        // The title comes from the passed model and also serves as a query key in getData.
        topBar.setTitle(model?.title)
        rv_list2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(rv_list2)
        mAdapter = Details2Adapter()
        rv_list2.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Passing the full list along with the index lets the next screen start at the
                // tapped entry and keep the rest reachable.
                startActivity<DeltailsActivity>("list" to mAdapter.data, "position" to position)
            }
        })
        getData(model?.type2,model?.title)
    }

    lateinit var mAdapter: Details2Adapter
    private fun getData(type2: String?,title:String?) {
        showLoadingC("")
        thread {
            val list = CopywritersDb.queryByType1AndTitleList(type2,title)

            // mark entries that are already stored as collected
            val records = LitePal.findAll<RecordModel>()
            // Each stored record is checked against every listed entry. An entry counts as
            // collected when its id equals the record's dataId and the dataTypes match, so a
            // stored dataId 12 marks the entry with id 12 and the same type.
            if (records.isNotEmpty()) for (record in records) {
                for (i in list.indices) if (list[i].id == record.dataId && list[i].dataType==record.dataType) {
                    list[i].hasCollect = true
                }
            }
            runOnUiThread {
                // The loading view hides only once the list is marked and ready.
                hideLoading()
                mAdapter.setNewInstance(list)
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_deltails2
}
