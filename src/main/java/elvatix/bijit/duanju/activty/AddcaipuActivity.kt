/*
 * Creates or edits one BijiModel note: its text, one of four categories picked by radio buttons,
 * and a five-column grid of image paths. Saving and picking images both go through showVideoAd
 * first. The button sets type (1 save, 0 pick), and adCloseCallBack reads it once the ad closes to
 * decide what to do. The image list always starts with a "0" placeholder that acts as the add
 * slot, with real paths after it. On save the fields are copied into the model, the record is
 * saved with LitePal, and the screen closes.
 */
package elvatix.bijit.duanju.activty

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elvatix.bijit.duanju.R
import elvatix.bijit.duanju.ad.AdActivity
import elvatix.bijit.duanju.entity.BijiModel
import elvatix.bijit.duanju.util.MyPermissionsUtils
import elvatix.bijit.duanju.util.Util
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.litepal.LitePal
import org.litepal.extension.find
import java.text.SimpleDateFormat
import java.util.Date
import tai.mengzhu.circle.adapter.ImageSlotAdapter
import tai.mengzhu.circle.util.DateUtils

/**
 * @describe 添加修改笔记
 * */
class AddcaipuActivity : AdActivity() {

    companion object {
        /**
         * Any "cpid" extra puts init into edit mode and loads that record by id.
         */
        fun show(context: Context?,noteId:Long) { //使用伴袁对象，方便直接调用
            context?.startActivity<AddcaipuActivity>("cpid" to noteId)
        }
    }


    lateinit var madapter: ImageSlotAdapter

    private var pickerMeida: ActivityResultLauncher<PickerMediaParameter>? = null

    /**
     * Holds the action adCloseCallBack runs: -1 none, 0 open the image picker, 1 save. It is not
     * reset afterwards.
     */
    var type = -1 //1保存
    /**
     * Category 1 to 4, matching rb1 to rb4; init indexes the button list with rbtype - 1, so a
     * stored value outside that range throws.
     */
    var rbtype = 1
    var list: ArrayList<String> = ArrayList()
    var model: BijiModel=BijiModel()

    override fun getContentViewId(): Int {
        return R.layout.activity_addcaipu
    }

    override fun init() {
        find<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { view -> finish() }
        find<QMUITopBarLayout>(R.id.topbar).setTitle("笔记")

        find<QMUITopBarLayout>(R.id.topbar).addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener {
            type =1
            showVideoAd()
        }
       find<RecyclerView>(R.id.rv1) .apply {
            layoutManager = GridLayoutManager(activity, 5)
        }
        madapter = ImageSlotAdapter()
        find<RecyclerView>(R.id.rv1).adapter = madapter

        madapter.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                if (position == 0) {
                    type =0
                    showVideoAd()
                }
            })
        if (intent.hasExtra("cpid")) {
            model =  LitePal.find<BijiModel>(intent.getLongExtra("cpid", 0L));
            list.add("0")

            if (!model.image.isNullOrEmpty()) {
                // Util.getpath turns the stored image field into a list of paths, added after the
                // placeholder.
                list.addAll(Util.getpath(model.image))
            }
            find<EditText>(R.id.input).setText(model.content)
            rbtype = model.type
            // Example: a stored type of 3 gives index 2, which checks R.id.rb3.
            find<RadioGroup>(R.id.ll).check(listOf(R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4)[rbtype - 1])
        } else {
            list.add("0")
        }
        madapter.setNewInstance(list)
        // Results with requestCode 1 come from the picker launched in adCloseCallBack; each picked
        // path is appended after the existing ones.
        pickerMeida = registerForActivityResult(PickerMediaContract()) { it ->
            if (it.isPicker) {
                if (it.requestCode == 1) {
                    for (model in it.resultData) {
                        list.add(model.path)
                        madapter.notifyDataSetChanged()
                    }
                }
            }
        }

        find<RadioGroup>(R.id.ll).apply {
            setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb1 -> {
                        rbtype = 1
                    }
                    R.id.rb2 -> {
                        rbtype = 2
                    }
                    R.id.rb3 -> {
                        rbtype = 3
                    }
                    R.id.rb4 -> {
                        rbtype = 4
                    }
                }
            }
        }
        showSecondPage_SmallBanner(find<FrameLayout>(R.id.bannerView))
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the view queue so it runs after the ad has closed, then branches on the type
        // set by the button that started the ad.
        find<QMUITopBarLayout>(R.id.topbar).post {
            if(type==0){
                // The picker opens only after the listener reports the permission held, and takes
                // up to 9 pictures per launch.
                MyPermissionsUtils.requestPermissionsTurn(
                    activity,
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            pickerMeida?.launch(
                                PickerMediaParameter()
                                    .picture()
                                    .max(9)
                                    .requestCode(1)
                            )
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }else if(type==1) {
                val input = find<EditText>(R.id.input)
                val text = input.text
                // Blank or whitespace-only text stops the save and keeps the screen open.
                if (TextUtils.isEmpty(text.trim().toString())) {
                    toast("内容不能为空")
                    return@post
                }
                if (model == null) {
                    model = BijiModel()
                }
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val timeFormat = SimpleDateFormat("HH:mm")
                val date = dateFormat.format(Date())
                val clock = timeFormat.format(Date())
                model.content=text.trim().toString()
                model.time=date
                model.type=rbtype
                model.timems=clock
                model.week=DateUtils.getWeekdayName()
                model.timedd=DateUtils.getDayOfMonth()
                // A size of 1 means only the placeholder is there, so the image field keeps its
                // old value. Otherwise the whole adapter list, placeholder included, goes through
                // Util.getpath.
                if (madapter.data.size > 1) {
                    model.image= Util.getpath(madapter.data)
                }
                // LitePal inserts a new model and updates one that was loaded from the database.
                model.save()

                toast("保存成功")
                finish()
            }
        }
    }

}
