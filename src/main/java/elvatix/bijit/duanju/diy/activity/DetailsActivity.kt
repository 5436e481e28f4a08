/*
 * Shows the text passed in the "Model" extra and lets the reader change its size, the screen
 * brightness and the background colour, toggle an eye-care colour, mark it as collected, share it
 * or copy it. Four toolbar buttons each open one settings panel, and setnor first resets every
 * icon and hides every panel, so at most one panel is open at a time. The eyeCare flag and bgcolor
 * are shared by the eye-care button, the palette and setnor. Collect state lives in the intent and
 * is rewritten after each toggle.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.ColorAdapter
import elvatix.bijit.duanju.diy.empty.copywriters1
import elvatix.bijit.duanju.diy.util.BrightnessUtil
import elvatix.bijit.duanju.diy.util.CopywritersDb
import elvatix.bijit.duanju.util.ShareUtils

import kotlinx.android.synthetic.main.activity_details.*

import org.jetbrains.anko.startActivity

class DetailsActivity : AdActivity() {

    companion object {
        /**
         * Returns quietly on a null context. The extra keys must match the ones init reads; a
         * collect value of 1 means the item is already collected.
         */
        fun show(context: Context?, type: String, title: String,collect: Int) {
            if (context == null) return
            context.startActivity<DetailsActivity>(
                    "Model" to type,
                    "title" to title,
                    "collect" to collect
            )
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_details
    }

    private var mCurrentPage: Int = 0
    /**
     * While true, setnor leaves the eye-care icon alone, so it keeps showing the active state.
     */
    private var eyeCare: Boolean = false
    /**
     * Starts equal to the first palette entry from getColor. A palette pick overwrites it, and
     * turning eye-care off restores the background from it.
     */
    private var bgcolor: Int = Color.parseColor("#FFFAEE")

    override fun init() {
        qibback.setOnClickListener { finish() }
        val collect = intent.getIntExtra("collect", 0)
        // Only 1 shows the collected icon; a missing extra reads as 0.
        if (collect == 1) qib11.setImageResource(R.mipmap.ic_collects_item)
        else qib11.setImageResource(R.mipmap.coll)
        //亮度
        seklight.progress = BrightnessUtil.getBrightness(mActivity)
        val text = intent.getStringExtra("Model")
        //切换
        textsize.visibility = View.VISIBLE
        tv.text = text
        // Any scroll closes whichever panel is open.
        scrollview.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            setnor()
        })
        qib1.setOnClickListener {
            setnor()
            qib1.setImageResource(R.mipmap.textsize_sel)
            textsize.visibility = View.VISIBLE
        }
        qib2.setOnClickListener {
            setnor()
            qib2.setImageResource(R.mipmap.light_sel)
            cllight.visibility = View.VISIBLE
        }
        qib3.setOnClickListener {
            // The flag is flipped before setnor runs. When turning eye-care on, setnor keeps the
            // icon and ic_hy then replaces it. When turning it off, setnor sets hy_nor and hy_sel
            // then overwrites it.
            eyeCare = !eyeCare
            setnor()
            if (eyeCare) {
                qib3.setImageResource(R.mipmap.ic_hy)
                // bgcolor is not changed here, so turning eye-care off brings back the last colour
                // picked from the palette.
                val parseColor = Color.parseColor("#E8ECF2")
                footbg.setBackgroundColor(parseColor)
                allbg.setBackgroundColor(parseColor)
                topBar.setBackgroundColor(parseColor)
                bg1.setBackgroundColor(parseColor)
                bg2.setBackgroundColor(parseColor)
                bg3.setBackgroundColor(parseColor)
            } else {
                qib3.setImageResource(R.mipmap.hy_sel)
                footbg.setBackgroundColor(bgcolor)
                allbg.setBackgroundColor(bgcolor)
                topBar.setBackgroundColor(bgcolor)
                bg1.setBackgroundColor(bgcolor)
                bg2.setBackgroundColor(bgcolor)
                bg3.setBackgroundColor(bgcolor)
            }
        }
        qib4.setOnClickListener {
            setnor()
            qib4.setImageResource(R.mipmap.bg_sel)
            clbg.visibility = View.VISIBLE
        }
        sb_opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Size is applied only when the drag ends, and the progress value is used directly as
            // the size in sp. For example, progress 18 gives 18sp.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tv.textSize = sb_opacity.progress * 1.0f
            }

        })
        seklight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Unlike text size, brightness follows every progress change while dragging.
                BrightnessUtil.setBrightness(progress, mActivity)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        bg.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        val madapter = ColorAdapter()
        bg.adapter = madapter
        // Fills the horizontal strip with the six colours from getColor.
        madapter.setNewInstance(getColor())
        //注册一个item点击监听事件
        madapter.setOnItemClickListener { adapter, view, position ->
            bgcolor = madapter.getItem(position)
            // A palette pick also cancels eye-care, so the next eye-care tap turns it on again.
            madapter.updateCheckPosition(position)
            footbg.setBackgroundColor(bgcolor)
            allbg.setBackgroundColor(bgcolor)
            topBar.setBackgroundColor(bgcolor)
            bg1.setBackgroundColor(bgcolor)
            bg2.setBackgroundColor(bgcolor)
            bg3.setBackgroundColor(bgcolor)
            eyeCare = false
            qib3.setImageResource(R.mipmap.hy_nor)
        }

        qib11.setOnClickListener {
            val model = copywriters1()
            // The collect value is kept in the intent, so each tap toggles the current state.
            model.collect = intent.getIntExtra("collect", 0)
            // A missing title becomes the text "null" through toString on a null String.
            model.title = intent.getStringExtra("title").toString()
            CopywritersDb.toggleCollect(model)
            // Whatever toggleCollect leaves in model.collect is stored back, so the next tap
            // starts from it.
            intent.putExtra("collect", model.collect)
            if (model.collect == 1) qib11.setImageResource(R.mipmap.ic_collects_item)
            else qib11.setImageResource(R.mipmap.coll)
        }
        // Shares the text as currently displayed.
        qib21.setOnClickListener { ShareUtils.shareString(this, tv.text.toString()) }
        qib31.setOnClickListener {
            App.getContext().copyText(tv.text.toString())
            showSuccessTip(qibback, "复制成功")
        }
        //显示第二个页面的广告
        showSecondPageAd(bannerView)
    }

    /**
     * Resets all four toolbar icons and hides all three panels; callers then select their own
     * button.
     */
    private fun setnor() {
        qib1.setImageResource(R.mipmap.textsize_nor)
        qib2.setImageResource(R.mipmap.light_nor)
        if (!eyeCare)
            qib3.setImageResource(R.mipmap.hy_nor)
        qib4.setImageResource(R.mipmap.bg_nor)
        textsize.visibility = View.GONE
        clbg.visibility = View.GONE
        cllight.visibility = View.GONE
    }

    /**
     * Builds six ARGB ints. The loop range 0..5 matches the six-entry array, so adding a colour
     * means changing both.
     */
    private fun getColor(): ArrayList<Int> {
        val colors = ArrayList<Int>()
        val color = arrayOf("#FFFAEE", "#CFE2FF", "#FDE3FF", "#FFE3BE", "#E4FFCE", "#000000")
        for (i in 0..5) {
            colors.add(Color.parseColor(color[i]))
        }
        return colors
    }
}
