/*
 * Screen where typed text is turned into generated text. The `yjsc` button calls `showVip`, and
 * the real work happens in `fragmentAdClose`. That callback reads the input field, shows an error
 * tip if the field is empty, and otherwise passes the text to `ArticleUtils().generate`. The
 * result fills `text_str`, the three action buttons are made visible, and the keyboard is hidden.
 */
package elvatix.bijit.duanju.diy.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdFragment
import elvatix.bijit.duanju.diy.util.ArticleUtils
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

class TestFragment : AdFragment() {

    override fun initKotlinWidget() {
        requireView().findViewById<QMUIAlphaImageButton>(R.id.yjsc).setOnClickListener {
            showVip()
        }
    }

   private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        requireView().findViewById<QMUIAlphaImageButton>(R.id.yjsc).post {
            // The input is read when the ad closes, not when the button is pressed, so text
            // changed in between is what gets used.
            val text= requireView().findViewById<EditText>(R.id.edit).text.toString()

            // `TextUtils.isEmpty` only rejects zero-length text, so a whitespace-only prompt still
            // goes on to generation.
            if(TextUtils.isEmpty(text)){
                showErrorTip(requireView().findViewById<EditText>(R.id.edit),"请输入搜索内容")
                return@post
            }
            generateText(text)
            // The keyboard is hidden only after a successful generation, so it stays open when the
            // error tip is shown.
            QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<EditText>(R.id.edit))
        }
    }

    private fun generateText(prompt:String){
        // A new `ArticleUtils` is created on every call, and its return value replaces any
        // previous result.
        requireView().findViewById<TextView>(R.id.text_str).text=ArticleUtils().generate(prompt)
        // These buttons are only made visible here, once there is generated text.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib1).visibility= View.VISIBLE
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib2).visibility= View.VISIBLE
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib3).visibility= View.VISIBLE

    }



    override fun getLayoutId() = R.layout.fragment_test
}
