/*
 * Takes a prompt from an edit box, sends it through WxyyUtils.recognition and shows the reply's
 * "result" field in a copyable text panel, falling back to ArticleUtils when the request fails.
 * The generate button calls showVip, while validation and the request run from the adCloseCallBack
 * override. A full-screen FrameLayout overlay with a loading image is shown while a request is
 * pending and hidden once a result or fallback arrives.
 */
package elvatix.bijit.duanju.diy.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.util.ArticleUtils
import elvatix.bijit.duanju.diy.util.ThisUtils
import elvatix.bijit.duanju.diy.util.baidu.Callback
import elvatix.bijit.duanju.diy.util.baidu.WxyyUtils

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

import org.jetbrains.anko.startActivity
import org.json.JSONObject

class WascActivity:AdActivity() {
    companion object{
        /**
         * A null context is skipped by the safe call, so nothing is started.
         */
        fun show(context: Context?,name:String) {
            context?.startActivity<WascActivity>("Title" to name)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_wa
    }


    override fun init() {
        val name = intent.getStringExtra("Title")
        findViewById<TextView>(R.id.tv1).text = name
        findViewById<QMUIAlphaImageButton>(R.id.yjsc).setOnClickListener {
            showVip()
        }

        // Swallow clicks on the loading overlay
        findViewById<FrameLayout>(R.id.fl).setOnClickListener {  }
        findViewById<QMUIAlphaImageButton>(R.id.qibback).setOnClickListener {
            finish()
        }
        Glide.with(mActivity).load(R.mipmap.lodingpic)
            .into(findViewById<ImageView>(R.id.imageloding))
        // The overlay starts hidden; requestText shows it when a request begins.
        findViewById<FrameLayout>(R.id.fl).visibility= View.GONE
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Empty input shows a tip and stops. Input containing either blocked term (case-sensitive
        // search from index 0) shows a tip, clears the field and stops.
        findViewById<QMUIAlphaImageButton>(R.id.yjsc).post {
            val content = findViewById<EditText>(R.id.edit).text.toString()
            if (TextUtils.isEmpty(content)) {
                showErrorTip(findViewById<EditText>(R.id.edit), "请输入搜索内容")
                return@post
            }
            // Reject input containing blocked words
            if (content.indexOf("习近平", 0, false) != -1|| content.indexOf(
                    "习大大",
                    0,
                    false
                ) != -1) {
                showErrorTip(findViewById<EditText>(R.id.edit), "请勿输入违规词语")
                findViewById<EditText>(R.id.edit).setText("")
                return@post
            }
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.edit))
            requestText()
        }
        // The copy listener is attached here, so the copy button only responds after
        // adCloseCallBack has run at least once; each later run replaces it with an identical
        // listener.
        findViewById<QMUIAlphaImageButton>(R.id.qibcopy).setOnClickListener {
            val text = findViewById<TextView>(R.id.text_str).text.toString()
            ThisUtils.copyText(text)
            showSuccessTip(findViewById<TextView>(R.id.text_str), "复制成功")
        }

    }

   /**
    * Reads the edit box again at request time instead of taking the validated string as a
    * parameter.
    */
   private fun requestText(){
        findViewById<FrameLayout>(R.id.fl).visibility=View.VISIBLE
        WxyyUtils.recognition(this,findViewById<EditText>(R.id.edit).text.toString(),object : Callback {
            override fun onSuccess(result: String) {
                hideLoading()
                Log.i("8989", "onSuccess: " + result)
                findViewById<ConstraintLayout>(R.id.clsctext).visibility=View.VISIBLE
                findViewById<FrameLayout>(R.id.fl).visibility= View.GONE
                // A reply that is not JSON or lacks "result" lands in the catch and shows a fixed
                // message instead of crashing.
                try {
                    val text=JSONObject(result).getString("result")
                    findViewById<TextView>(R.id.text_str).text = text
                    Log.i("8989", "text_stronSuccess: " + text)
                }catch (e:Exception){
                    findViewById<TextView>(R.id.text_str).text = "提取完成，解析异常，请联系客服"
                }

            }

            // Fall back to locally generated text when the remote request fails
            override fun onFail(msg: String) {
                // generateLocally runs synchronously right after, so this text is immediately replaced by
                // the locally generated result.
                findViewById<TextView>(R.id.text_str).text = "生成失败请重试"
                generateLocally(findViewById<EditText>(R.id.edit).text.toString())

            }

        })
    }
    /**
     * Also hides the overlay and shows the result panel, leaving the same end state as onSuccess.
     */
    private fun generateLocally(content: String) {
        findViewById<TextView>(R.id.text_str).text = ArticleUtils().generate(content)
        findViewById<ConstraintLayout>(R.id.clsctext).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl).visibility = View.GONE
    }
}
