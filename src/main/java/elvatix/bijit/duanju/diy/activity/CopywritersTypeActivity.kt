/*
 * Lists the titles stored in CopywritersDb for the HomeItemModel passed in the intent. When the
 * user taps a title, it is written into that same model and CopywritersActivity is opened with it.
 * The tap handler does not navigate directly: it sets mClickItem and calls adCloseCallBack, and
 * only that method opens the next screen while the flag is set. Titles are loaded on a background
 * thread and then handed to the adapter on the UI thread.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.empty.HomeItemModel
import elvatix.bijit.duanju.diy.util.CopywritersDb
import kotlin.concurrent.thread
import tai.mengzhu.circle.adapter.TypeTabAdapter
import kotlinx.android.synthetic.main.activity_copywriters_type.*
import org.jetbrains.anko.startActivity

class CopywritersTypeActivity : AdActivity() {

    /**
     * Assigned in init right after the intent check. If the extra is missing the activity finishes
     * before any listener that reads this field is set.
     */
    private lateinit var mHomeItemModel: HomeItemModel

    override fun getContentViewId(): Int {
        return R.layout.activity_copywriters_type
    }

    companion object {
        /**
         * Does nothing when either argument is null. The model goes under the "Model" key, which
         * init reads back.
         */
        fun show(context: Context?, model: HomeItemModel?) {
            if (context != null && model != null) {
                context.startActivity<CopywritersTypeActivity>(
                    "Model" to model
                )
            }

        }
    }

    /**
     * Lets adCloseCallBack tell a tap apart from other calls. The tap handler sets it, and it is
     * cleared once navigation has run.
     */
    private var mClickItem = false

    override fun isStatusTextBlack(): Boolean {
        return false
    }

    override fun init() {

        val homeItemModel = intent.getParcelableExtra<HomeItemModel>("Model")
        // Without the model there is nothing to show. Returning here keeps the lateinit field from
        // ever being read unassigned.
        if (homeItemModel == null) {
            finish()
            return
        }

        mHomeItemModel = homeItemModel

        //广告 第二页
        showSecondPageAd(bannerView)

        qib_back.setOnClickListener {
            finish()
        }

        tv_title.text = mHomeItemModel.type
        tv_title_en.text = mHomeItemModel.titleEn

        iv_top.setImageResource(mHomeItemModel.loadIconBig())
        iv_top_bg.setImageResource(mHomeItemModel.loadIconBlur())

        val typeAdapter = TypeTabAdapter()
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            mClickItem = true
            // The chosen title is stored on the shared model, so CopywritersActivity receives it
            // with the category fields.
            mHomeItemModel.titleDetails = typeAdapter.getItem(position)
            adCloseCallBack()
        }
        recycler_copywriters_type.layoutManager = LinearLayoutManager(mContext)
        recycler_copywriters_type.adapter = typeAdapter

        // The query runs off the main thread between showLoadingC and hideLoading. Each row is
        // reduced to its title string before the adapter gets the list.
        recycler_copywriters_type.post {
            showLoadingC("")
            thread {
                val models = CopywritersDb.queryTitle(
                    mHomeItemModel.title,
                    mHomeItemModel.type, 0, 100
                ).mapTo(ArrayList()) { it.title }
                // Adapter changes must happen on the main thread, so the result is passed back
                // through runOnUiThread.
                runOnUiThread {
                    hideLoading()
                    typeAdapter.setNewInstance(models)
                }
            }
        }

        //广告
        showSecondPageAd(bannerView)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Calls that did not come from a tap stop after the base behaviour.
        if (!mClickItem) {
            return
        }
        // The navigation is posted, and the flag is reset inside the posted block, after the
        // screen is opened.
        qib_back.post {
           CopywritersActivity.show(mContext,mHomeItemModel)
            mClickItem = false
        }
    }

}
