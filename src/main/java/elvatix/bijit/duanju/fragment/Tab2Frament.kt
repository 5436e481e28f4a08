/*
 * Records microphone audio to a WAV file, sends the saved file to Tencent Cloud file recognition
 * and shows the returned text, which the top-bar button can copy. Tapping qib requests
 * permissions, sets type to 1 and shows a video ad. When the ad closes, fragmentAdClose starts or
 * stops recording. The recorder's status listener updates isStart and the timer label. On a
 * successful save it stores recordPath and calls load(), and recognizeResult later hides the
 * loading view.
 */
package elvatix.bijit.duanju.fragment

import android.media.AudioFormat
import android.media.MediaRecorder
import android.view.View
import android.widget.TextView
import android.widget.Toast

import elvatix.bijit.duanju.App
import elvatix.bijit.duanju.R
import elvatix.bijit.duanju.ad.AdConfig
import elvatix.bijit.duanju.ad.AdFragment
import elvatix.bijit.duanju.util.DateUtils
import elvatix.bijit.duanju.util.MyPermissionsUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener

import java.io.File
import java.io.FileInputStream

import kotlinx.android.synthetic.main.fragment_tab2.*

import tech.oom.idealrecorder.IdealRecorder
import tech.oom.idealrecorder.IdealRecorder.RecordConfig
import tech.oom.idealrecorder.StatusListener

class Tab2Frament : AdFragment(), QCloudFileRecognizerListener {

    /**
     * Pending action for the next ad close: 1 means the record button was tapped and -1 means
     * nothing is pending.
     */
    var type = -1 //1录音

    lateinit var idealRecorder : IdealRecorder
    lateinit var recordConfig : RecordConfig
    /**
     * Set true by onStartRecording and false by stopRecord, so record() toggles between starting
     * and stopping.
     */
    var isStart = false
    var time = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("录音转文字")
        topbar.addRightTextButton("复制",R.id.topbar_right_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Blank result text shows a hint instead of copying an empty string.
                    if (tvtext.text == null  ||tvtext.text.length == 0){
                        Toast.makeText(requireActivity(),"暂时没有可复制的内容",Toast.LENGTH_SHORT).show()
                    }else{
                        App.getContext().copyText(tvtext.text.toString())
                        Toast.makeText(requireActivity(),"已复制",Toast.LENGTH_SHORT).show()
                    }
                }
            })
        qib.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The ad is shown only after both permissions are granted, and the recording
                // itself starts later in fragmentAdClose.
                MyPermissionsUtils.requestPermissionsTurn(mActivity,object:MyPermissionsUtils.HavePermissionListener{
                    override fun havePermission() {
                        type = 1
                        showVideoAd()
                    }
                },"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO")
            }
        })
        idealRecorder = IdealRecorder.getInstance()
        //录音参数配置
        recordConfig = RecordConfig(MediaRecorder.AudioSource.MIC,
            48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting queues the check on the top bar's main-thread message queue instead of running
        // it inside the ad-close callback.
        topbar.post(object : Runnable{
            override fun run() {
                if (type == 1){
                    record()
                    qib.setImageResource(R.mipmap.tab2_stop)
                }
                // Clearing type stops a later ad close that did not come from the record button
                // from starting a recording.
                type = -1
            }
        })
    }

    fun record(){
        if (isStart){
            stopRecord()
            return
        }
        idealRecorder.setRecordFilePath(getSaveFilePath())
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(20000).setVolumeInterval(1000)
        idealRecorder.setStatusListener(statusListener)
        idealRecorder.start()
    }

    fun getSaveFilePath() : String{
        val dirPath = App.getContext().getAudioPath()
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        // Produces a path like <audio dir>/<random name>.wav, creating the directory first if it
        // is missing.
        val name = FileUtils.getRandomFileName() + ".wav"
        val targetFile = File(file, name)
        return targetFile.getAbsolutePath()
    }

    fun stopRecord(){
        idealRecorder.stop()
        isStart = false
    }

    val statusListener: StatusListener = object : StatusListener {
        override fun onStartRecording() {
            isStart = true
        }
        override fun onStopRecording() {
            qib.setImageResource(R.mipmap.tab2_start)
            tvtime.setText("开始")
            time = 0
        }
        override fun onRecordData(data: ShortArray, length: Int) {}
        override fun onVoiceVolume(volume: Int) {
            // Adds one tick per volume callback. With setVolumeInterval(1000) in record(), the
            // label advances once per interval and is formatted by DateUtils.getMSTime.
            time++
            tvtime.setText(DateUtils.getMSTime(time))
        }

        override fun onRecordError(code: Int, errorMsg: String) {}
        override fun onFileSaveFailed(error: String) {
            time = 0
            Toast.makeText(mActivity,"文件保存失败",Toast.LENGTH_SHORT).show()
        }

        override fun onFileSaveSuccess(fileUri: String) {
            MediaUtils.refreshSystemMedia(mActivity, fileUri)
            // recordPath must be set before load(), which reads the whole file from this path.
            recordPath = fileUri
            time = 0
            load()
        }
    }

    var recordPath = ""
    private fun load() {
        // Recognition runs only when the ad app id is "1" or ads are disabled. Otherwise the saved
        // file is kept but no text is produced.
        if (!(AdConfig.getAdAppId() == "1" || AdConfig.adDisable)) {
            return
        }
        showLoading("")
        var appId = "YOUR_APP_ID"
        var secretId = "YOUR_SECRET_ID"
        var secretKey = "YOUR_SECRET_KEY"
        var recognizer = QCloudFileRecognizer(appId, secretId, secretKey)
        recognizer.setCallback(this)
        var stream = FileInputStream(recordPath)
        // The buffer is sized by available() and filled with a single read before the stream is
        // closed.
        var data = ByteArray(stream.available())
        stream.read(data)
        stream.close()
        var params = QCloudFileRecognitionParams.defaultRequestParams() as QCloudFileRecognitionParams
        params.setData(data)
        // Marks the request as carrying the audio bytes set just above.
        params.setSourceType(QCloudSourceType.QCloudSourceTypeData)
        params.setFilterDirty(2)
        params.setFilterModal(0)
        params.setConvertNumMode(1)
        params.setHotwordId("")
        recognizer.recognize(params)
    }
    //录音转文字回调
    override fun recognizeResult(recognizer: QCloudFileRecognizer?, requestId: Long, result: String, status: Int, e: java.lang.Exception?) {
        // Status 2 shows the text after the first ']', so "[0:0.000,0:2.000] hi" becomes " hi".
        // With no ']', indexOf gives -1 and the whole result is kept. Statuses other than 2 and 3
        // leave the loading view showing.
        if (status == 2){
            hideLoading()
            tvtext.text = (result.substring(result.indexOf("]") + 1))
        }else if(status == 3){
            hideLoading()
            showErrorTip(topbar,"转文字失败了！")
        }
    }
}
