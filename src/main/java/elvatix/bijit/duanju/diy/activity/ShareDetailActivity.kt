/*
 * Builds a share card from the CopywriterModel passed in the intent. The model's image and text
 * fill four layout templates, a four-column grid lets the user pick one, and only the picked
 * template stays visible. The top-bar right button calls showVip. When the adCloseCallBack
 * override runs, it asks for MANAGE_EXTERNAL_STORAGE, renders the chosen template to a bitmap on a
 * worker thread, saves it as a PNG and opens sharing on the UI thread. showTempIndex is the state
 * that links selection to rendering.
 */
package elvatix.bijit.duanju.diy.activity

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.TempImgAdapter
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.util.MyPermissionsUtils
import elvatix.bijit.duanju.util.ShareUtils
import elvatix.bijit.duanju.diy.util.ThisUtils
import tai.mengzhu.circle.util.BitmapUtils
import elvatix.bijit.duanju.App

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIVerticalTextView

import kotlin.concurrent.thread

class ShareDetailActivity : AdActivity() {
    private lateinit var model: CopywriterModel
    private lateinit var mTempAdapter: TempImgAdapter
    /**
     * Last grid position tapped; it is only compared against the adapter's checked position before
     * being copied into showTempIndex.
     */
    private var clickTempIndex = 0
    /**
     * Index of the selected template, read by changeTempView and by the render step; it starts at
     * 0, so the first template is rendered if the user never taps a thumbnail.
     */
    var showTempIndex = 0

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        val rightTextBtn = findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("完成", R.id.top_bar_right_image)
        rightTextBtn.setTextColor(Color.parseColor("#63A2F2"))
        rightTextBtn.setOnClickListener { showVip() }
        // The launching intent must carry a parcelable under "Model"; if it is absent, the !!
        // throws and init aborts.
        model = intent.getParcelableExtra("Model")!!
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("分享卡片")
        showImg(ThisUtils.getLocalImg(model.id))
        // The same processed text goes into all four templates (two TextViews and two
        // QMUIVerticalTextViews), so switching templates needs no reload.
        val showContent = ThisUtils.removeNumberFromString(model.content)
        findViewById<TextView>(R.id.item_tv_intro1).text = showContent
        findViewById<QMUIVerticalTextView>(R.id.item_tv_intro2).text = showContent
        findViewById<TextView>(R.id.item_tv_intro3).text = showContent
        findViewById<QMUIVerticalTextView>(R.id.item_tv_intro4).text = showContent
        // Four columns for four thumbnails puts every template choice in a single row.
        findViewById<RecyclerView>(R.id.rv_model).layoutManager = GridLayoutManager(mContext, 4)
        mTempAdapter = TempImgAdapter()
        findViewById<RecyclerView>(R.id.rv_model)!!.adapter = mTempAdapter
        mTempAdapter.setOnItemClickListener { _, _, position ->
            clickTempIndex = position
            // Tapping the already-checked thumbnail does nothing. For example, with position 0
            // checked, tapping position 2 checks it, sets showTempIndex to 2 and shows scr_temp3.
            if (clickTempIndex != mTempAdapter.baseCheckPosition) {
                mTempAdapter.updateCheckPosition(clickTempIndex)
                showTempIndex = clickTempIndex
                changeTempView()
            }
        }
        // Order matters: list position n maps to scr_temp(n+1) in changeTempView and to
        // clt_temp(n+1) in the render step.
        val datas: ArrayList<Any> = arrayListOf(
            R.mipmap.mb1_sel,
            R.mipmap.mb2_sel,
            R.mipmap.mb3_sel,
            R.mipmap.mb4_sel
        )
        mTempAdapter.setNewInstance(datas)
        showSecondPageAd(findViewById<FrameLayout>(R.id.bannerView))
    }

    /**
     * Loads the same path into both image views, center-cropped so each fills its frame.
     */
    private fun showImg(imgPath: String) {
        Glide.with(this).load(imgPath).centerCrop().into(findViewById<ImageView>(R.id.shapeable_iv))
        Glide.with(this).load(imgPath).centerCrop().into(
            findViewById<ImageView>(
                R.id.img_2
            )
        )
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_share_detail
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the top bar so the permission request runs from the main thread's queue after
        // the current callback returns.
        findViewById<QMUITopBarLayout>(R.id.topBar).post(Runnable {
            MyPermissionsUtils.requestPermissionsTurn(
                this@ShareDetailActivity,
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        // Render the selected template to an image off the main thread, then share it
                        thread {
                            val savePath = App.getContext().imgPath
                            // Any index other than 0, 1 or 2 falls to the else branch, so index 3
                            // captures clt_temp4.
                            val bitmap = when (showTempIndex) {
                                0 -> {
                                    BitmapUtils.captureView(findViewById<ConstraintLayout>(R.id.clt_temp1))
                                }
                                1 -> {
                                    BitmapUtils.captureView(findViewById<ConstraintLayout>(R.id.clt_temp2))
                                }
                                2 -> {
                                    BitmapUtils.captureView(findViewById<ConstraintLayout>(R.id.clt_temp3))
                                }
                                else -> {
                                    BitmapUtils.captureView(findViewById<ConstraintLayout>(R.id.clt_temp4))
                                }
                            }
                            // The path returned by saveBitmapAsPng, not savePath itself, is what
                            // gets shared.
                            val savedPath = BitmapUtils.saveBitmapAsPng(this@ShareDetailActivity, bitmap, savePath)
                            // hideLoading and the share call touch the UI, so they are sent back
                            // to the main thread.
                            runOnUiThread {
                                hideLoading()
                                ShareUtils.sharePicture(mContext, savedPath)
                            }
                        }
                    }
                },
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        })
    }
    /**
     * Shows exactly one of the four scr_temp containers and hides the rest; an index outside 0 to
     * 3 matches no branch and leaves visibility unchanged.
     */
    private fun changeTempView() {
        when (showTempIndex) {
            0 -> {
                findViewById<View>(R.id.scr_temp1)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.scr_temp2)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp3)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp4)!!.visibility = View.GONE
            }
            1 -> {
                findViewById<View>(R.id.scr_temp1)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp2)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.scr_temp3)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp4)!!.visibility = View.GONE
            }
            2 -> {
                findViewById<View>(R.id.scr_temp1)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp2)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp3)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.scr_temp4)!!.visibility = View.GONE
            }
            3 -> {
                findViewById<View>(R.id.scr_temp1)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp2)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp3)!!.visibility = View.GONE
                findViewById<View>(R.id.scr_temp4)!!.visibility = View.VISIBLE
            }
        }
    }
}
