/*
 * Shows a swipeable pager of CopywriterModel items, taken either straight from a parcelable list
 * in the intent or, for the history and review entry points, rebuilt on a background thread by
 * matching the intent's records against CopywritersDb. Each page change updates the collect button
 * icon and may add a review-history entry, and non-VIP users are held to the first three pages.
 * The bottom buttons copy the text, toggle collection through LitePal RecordModel rows, open the
 * share screen, or save the item's image to the app's image directory. A one-time hand animation
 * and a tip image are gated by ThisUtils flags. On leaving, events are posted and the adapter's
 * current data is returned as the activity result.
 */
package elvatix.bijit.duanju.diy.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.DetailAdapter
import elvatix.bijit.duanju.diy.empty.ChangeCollectStatusModel
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.empty.ReviewModel
import elvatix.bijit.duanju.diy.loginAndVip.UserManager
import elvatix.bijit.duanju.diy.util.CopywritersDb
import tai.mengzhu.circle.util.BitmapUtils
import elvatix.bijit.duanju.util.MyPermissionsUtils
import elvatix.bijit.duanju.diy.util.ThisUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

import rxhttp.wrapper.param.RxHttp

/**
 * Handles its own bottom-button clicks through View.OnClickListener, and inherits loading, tip, ad
 * and back handling from AdActivity.
 */
class DetailActivity : AdActivity(), View.OnClickListener {
    /**
     * Starting page index read from the intent; after loading it indexes modelList directly, so it
     * must be inside the loaded list.
     */
    var showPosition = 0
    lateinit var mAdapter: DetailAdapter
    /**
     * Backing list handed to the adapter; it is filled on a worker thread for the history and
     * review paths and read back on the UI thread.
     */
    var modelList: ArrayList<CopywriterModel>? = null
    /**
     * Set only on the plain "list" entry path, so pages opened from history or review never add
     * new review-history entries.
     */
    private var needAddViewRecord = false
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                doOnBackPressed()
            }
        })
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("详情")
        showPosition = intent.getIntExtra("position", 0)
        mAdapter = DetailAdapter()
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager)
        viewPager2.adapter = mAdapter
        // The long-click target id comes from the elvatix.bijit.duanju R class, not the diy
        // package's R used elsewhere.
        mAdapter.addChildLongClickViewIds(elvatix.bijit.duanju.R.id.shapeable_iv)
        mAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ): Boolean {
                // The item's id resolves its local image, which is shown in the full-screen
                // clt_view overlay; returning true consumes the long press.
                val model = mAdapter.getItem(position)
                val localImg = ThisUtils.getLocalImg(model.id)
                Glide.with(this@DetailActivity).load(localImg).centerCrop()
                    .into(findViewById<ImageView>(R.id.img_big))
                val cltView = findViewById<ConstraintLayout>(R.id.clt_view)
                cltView.visibility = View.VISIBLE
                return true
            }
        })
        findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // VIP users may visit every page, and each visit refreshes the collect icon
                    // and records a view.
                    if (UserManager.getInstance().isVip) {
                        val model = mAdapter.getItem(position)
                        showCltImgStatus(model)
                        addViewRecord(model)
                    } else {
                        // Non-VIP users can only browse the first three items
                        if (position >= 3) {
                            showVip()
                            // For example, swiping to index 3 shows the VIP prompt and sets page
                            // 2, which fires this callback again for index 2 and records that page
                            // instead.
                            findViewById<ViewPager2>(R.id.viewPager).currentItem = position - 1
                        } else {
                            val model = mAdapter.getItem(position)
                            addViewRecord(model)
                            showCltImgStatus(model)
                        }
                    }
                }
            })
        val isHistory = intent.getBooleanExtra("is_history", false)
        val isReview = intent.getBooleanExtra("is_review", false)
        if (isHistory) {
            queryDataByRecord()
        } else if (isReview) {
            queryDataByReview()
        } else {
            // On this path the caller supplies the full list, so no database lookup is needed.
            needAddViewRecord = true
            modelList =
                intent.getParcelableArrayListExtra<CopywriterModel>("list")
            mAdapter.setNewInstance(modelList)
            // Index 0 is already the default page; false jumps without a smooth scroll.
            if (showPosition != 0) {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(showPosition, false)
            }
            // The starting item's icon and record are set here directly, not left to the page
            // callback.
            val model = modelList!![showPosition]
            showCltImgStatus(model)
            addViewRecord(model)
        }
        // ThisUtils.hasOp is called with false to check the flag and with true once the tip is
        // dismissed.
        if (!ThisUtils.hasOp(this, false)) {
            findViewById<ImageView>(R.id.img_tips).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.img_tips).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tip can only be dismissed after the hand animation has been marked as shown.
                if (ThisUtils.hasShowAnimOp(this@DetailActivity, false)) {
                    findViewById<View>(R.id.img_tips).visibility = View.GONE
                    ThisUtils.hasOp(this@DetailActivity, true)
                }
            }
        })
        // The hand animation runs only until ThisUtils.hasShowAnimOp has been set to true in
        // onAnimationEnd.
        if (!ThisUtils.hasShowAnimOp(this, false)) {
            findViewById<LinearLayout>(R.id.clt_anim).visibility = View.VISIBLE
            findViewById<View>(R.id.bg_view).visibility = View.VISIBLE
            val anim2Right = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.img_hand), "translationX", 0f, 100f
            )
            val anim2Left = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.img_hand), "translationX", 0f, -100f
            )
            val alphaAnim = ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.clt_anim), "alpha", 1.0f, 0f
            )
            val alphaViewAnim =
                ObjectAnimator.ofFloat(findViewById<View>(R.id.bg_view), "alpha", 0.6f, 0f)
            val set = AnimatorSet()
            anim2Right.interpolator = AccelerateInterpolator()
            anim2Left.interpolator = AccelerateInterpolator()
            alphaAnim.interpolator = LinearInterpolator()
            anim2Right.duration = 2000
            anim2Left.duration = 2000
            alphaAnim.duration = 500
            alphaViewAnim.duration = 500
            // The order is anim2Right (2000 ms), then anim2Left (2000 ms), then alphaAnim (500
            // ms), 4.5 s in all; both moves start from translationX 0, so the hand snaps back
            // before moving left.
            set.play(anim2Left).before(alphaAnim).after(anim2Right)
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // alphaViewAnim is not part of the set; it fades bg_view from 0.6 to 0 only after
                // the set ends, and then the flag is stored so the guide does not replay.
                override fun onAnimationEnd(animator: Animator) {
                    findViewById<LinearLayout>(R.id.clt_anim).visibility = View.GONE
                    alphaViewAnim.start()
                    ThisUtils.hasShowAnimOp(this@DetailActivity, true)
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        // Tapping the enlarged-image overlay closes it, the same as the first back press does.
        findViewById<ConstraintLayout>(R.id.clt_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<ConstraintLayout>(R.id.clt_view).visibility = View.GONE
            }
        })
        findViewById<QMUIAlphaImageButton>(R.id.ib_copy).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_clt).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_share).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_save_img).setOnClickListener(this)
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))
    }

    /**
     * The icon always mirrors the model's isHasCollect flag, so it must be called after any change
     * to that flag.
     */
    fun showCltImgStatus(model: CopywriterModel) {
        if (model.isHasCollect) {
            findViewById<QMUIAlphaImageButton>(R.id.ib_clt).setImageResource(R.mipmap.icon_clt_checked)
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.ib_clt).setImageResource(R.mipmap.icon_clt_black)
        }
    }

    /**
     * Adds review history only when needAddViewRecord is true; the second argument is passed as
     * null.
     */
    internal fun addViewRecord(model: CopywriterModel) {
        if (needAddViewRecord) {
            ReviewModel.addReviewHistory(model, null)
        }
    }

    private var preViewIndex = 0

    /**
     * Rebuilds the pages from RecordModel entries; the database query runs off the UI thread
     * behind a loading indicator.
     */
    private fun queryDataByRecord() {
        val list = intent.getParcelableArrayListExtra<RecordModel>("list") as List<RecordModel>
        showLoadingC()
        thread {
            val dataList: List<CopywriterModel>? = CopywritersDb.queryDataById(list)
            modelList = ArrayList()
            // The outer loop follows the record list, so page order matches the caller's order
            // rather than the query's; a model that matches two records appears twice.
            for (item in list) {
                if (dataList != null) {
                    for (copywriterModel in dataList) {
                        if (copywriterModel.id == item.dataId && copywriterModel.dataType == item.dataType) {
                            // Every match is marked collected, because RecordModel rows are what a
                            // collect action saves.
                            copywriterModel.isHasCollect = true
                            modelList?.add(copywriterModel)
                        }
                    }
                }
            }
            // Adapter and view updates must run on the main thread, after the list is complete.
            runOnUiThread {
                hideLoading()
                mAdapter.setNewInstance(modelList)
                val model: CopywriterModel = modelList!![showPosition]
                showCltImgStatus(model)
                addViewRecord(model)
                // The page is set after the data is in place, since setting it earlier has no
                // pages to move to.
                findViewById<ViewPager2>(R.id.viewPager).currentItem = showPosition
            }
        }
    }

    /**
     * Same matching as queryDataByRecord, but for ReviewModel entries, whose isHasRecord supplies
     * the collect flag.
     */
    private fun queryDataByReview() {
        val list = intent.getParcelableArrayListExtra<ReviewModel>("list") as List<ReviewModel>
        showLoadingC()
        thread {
            val dataList: List<CopywriterModel>? = CopywritersDb.queryDataByReView(list)
            modelList = ArrayList()
            for (item in list) {
                if (dataList != null) {
                    for (copywriterModel in dataList) {
                        if (copywriterModel.id == item.dataId && copywriterModel.dataType == item.dataType) {
                            copywriterModel.isHasCollect = item.isHasRecord
                            modelList?.add(copywriterModel)
                        }
                    }
                }
            }
            runOnUiThread {
                hideLoading()
                mAdapter.setNewInstance(modelList)
                val model: CopywriterModel = modelList!![showPosition]
                showCltImgStatus(model)
                addViewRecord(model)
                findViewById<ViewPager2>(R.id.viewPager).currentItem = showPosition
            }
        }
    }

    /**
     * Every button acts on the page currently shown; views are matched by identity with ===.
     */
    override fun onClick(v: View) {
        val pos = findViewById<ViewPager2>(R.id.viewPager).currentItem
        val item: CopywriterModel = mAdapter.getItem(pos)
        if (v === findViewById<QMUIAlphaImageButton>(R.id.ib_copy)) {
            // Digits are stripped from the content by removeNumberFromString before it goes to the
            // clipboard.
            App.getContext()
                .copyText(ThisUtils.removeNumberFromString(item.content))
            Toast.makeText(this, "复制完成~", Toast.LENGTH_SHORT).show()
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.ib_clt)) {
            // The flag is read before the thread starts so that the database action and the later
            // UI branch agree, even though removeData changes the model.
            val hasCollect = item.isHasCollect
            thread {
                if (hasCollect) {
                    removeData(item, pos)
                } else {
                    // Collecting saves a RecordModel copy of the item; uncollecting goes through
                    // removeData.
                    RecordModel.cloneModel(item).save()
                }
                runOnUiThread {
                    Toast.makeText(this@DetailActivity, "操作成功~", Toast.LENGTH_SHORT).show()
                    if (hasCollect) {
                        findViewById<QMUIAlphaImageButton>(R.id.ib_clt).setImageResource(R.mipmap.icon_clt_black)
                        // The adapter item is updated as well as the icon, so showCltImgStatus and
                        // the returned list stay in step.
                        mAdapter.data[pos].isHasCollect = false
                    } else {
                        findViewById<QMUIAlphaImageButton>(R.id.ib_clt).setImageResource(R.mipmap.icon_clt_checked)
                        mAdapter.data[pos].isHasCollect = true
                    }
                }
            }
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.ib_share)) {
            // The whole model is passed to ShareDetailActivity under the "Model" key.
            startActivity<ShareDetailActivity>("Model" to item)
        } else if (v === findViewById<QMUIAlphaImageButton>(R.id.ib_save_img)) {
            download(ThisUtils.getLocalImg(item.id))
        }
    }

    /**
     * Deletes only the first RecordModel row whose dataId and dataType match; if none match,
     * neither the database nor the item changes.
     */
    internal fun removeData(model: CopywriterModel, position: Int) {
        val list =
            LitePal.where("dataId=? and dataType=? ", model.id.toString(), model.dataType.toString())
                .find(RecordModel::class.java)
        if (list.isNotEmpty()) {
            list[0].delete()
            mAdapter.getItem(position).isHasCollect = false
        }
    }

    /**
     * The first back press only closes an open image overlay; otherwise the events are posted and
     * the adapter data is set as the result, so callers can refresh collect states.
     */
    override fun doOnBackPressed() {
        val clt_view = findViewById<ConstraintLayout>(R.id.clt_view)
        if (clt_view.visibility == View.VISIBLE) {
            clt_view.visibility = View.GONE
        } else {
            EventBus.getDefault().post(ReviewModel())
            ChangeCollectStatusModel.sendChangeCltEvent()
            val intent = Intent()
            intent.putParcelableArrayListExtra("list", mAdapter.data as ArrayList<CopywriterModel>)
            setResult(RESULT_OK, intent)
            super.doOnBackPressed()
        }
    }

    /**
     * An empty path does nothing; otherwise saving waits for the permission callback.
     */
    private fun download(imgPath: String) {
        if (!TextUtils.isEmpty(imgPath)) {
            MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        val imgDir = App.getContext().imgPath
                        // The file name is kept along with its leading slash: for "dir/b.png", the
                        // substring is "/b.png", appended to the app image directory.
                        val destPath =
                            imgDir + imgPath.substring(imgPath.lastIndexOf("/"))
                        val file = File(destPath)
                        // An existing file at destPath counts as already downloaded, and nothing
                        // is fetched.
                        if (file.exists()) {
                            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "已下载！")
                            return
                        }
                        showLoadingC("正在下载...")
                        // Asset images are opened by stripping the asset URL prefix, decoded to a
                        // bitmap, and saved at destPath on a worker thread.
                        if (imgPath.startsWith("file:///android_asset")) { //是本地资源文件
                            thread {
                                val open = assets.open(
                                    imgPath.replace(
                                        "file:///android_asset/",
                                        ""
                                    )
                                )
                                val bitmap = BitmapFactory.decodeStream(open)
                                open.close()
                                BitmapUtils.saveBitmap(this@DetailActivity, bitmap, Bitmap.CompressFormat.PNG, imgDir, file.name, 100)
                                runOnUiThread {
                                    hideLoading()
                                    showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载成功~")
                                    // The media store is told about destPath so the image shows up
                                    // in gallery apps.
                                    MediaUtils.refreshSystemMedia(
                                        mActivity,
                                        destPath
                                    )
                                }
                            }
                        } else {
                            // Remote images are streamed to destPath; RxLife.toMain delivers both
                            // callbacks on the main thread, bound to this activity's lifecycle.
                            RxHttp.get(imgPath)
                                .asDownload(destPath)
                                .to(RxLife.toMain(this@DetailActivity))
                                .subscribe(object : Consumer<String> {
                                    override fun accept(result: String) {
                                        hideLoading()
                                        showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载成功~")
                                        MediaUtils.refreshSystemMedia(
                                            mActivity, destPath
                                        )
                                    }
                                }, object : Consumer<Throwable> {
                                    // On failure the loading indicator is cleared before the error
                                    // tip, so the screen is never left blocked.
                                    override fun accept(e: Throwable) {
                                        hideLoading()
                                        e.printStackTrace()
                                        showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载失败！")
                                    }
                                })
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
    }

    /**
     * AdActivity inflates this layout; every findViewById call in this class relies on its ids.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_detail
    }
}
