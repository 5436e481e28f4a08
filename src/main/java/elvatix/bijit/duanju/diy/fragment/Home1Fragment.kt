/*
 * Wires twelve ItemLayout views from fragment_home1 so that each one opens WascActivity. Each view
 * passes its own fixed Chinese title string as the only thing that tells the views apart. All
 * listeners are set in initKotlinWidget, which reads the fragment's view through !!, so it must
 * run while the view exists.
 */
package elvatix.bijit.duanju.diy.fragment

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.WascActivity
import elvatix.bijit.duanju.diy.ad.AdFragment
import elvatix.bijit.duanju.diy.adapter.HomeAdapter
import elvatix.bijit.duanju.diy.empty.HomeItemModel
import elvatix.bijit.duanju.diy.empty.HomeModel
import elvatix.bijit.duanju.diy.view.ItemLayout

import java.util.ArrayList

class Home1Fragment : AdFragment() {


    private var pos = -1
    /**
     * Reading data before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data:ArrayList<HomeModel>

    override fun getLayoutId(): Int = R.layout.fragment_home1


    private var mClickItem: HomeItemModel? = null
    private var mClickType:Int = -1

    /**
     * Looks each view up by id on every call. If view is null, for example before it is inflated
     * or after it is destroyed, the first !! throws and no listener is set.
     */
    override fun initKotlinWidget() {
        view!!.findViewById<ItemLayout>(R.id.item1).setOnClickListener {
            WascActivity.show(mActivity,"写作助手")
        }
        view!!.findViewById<ItemLayout>(R.id.item2).setOnClickListener {
            WascActivity.show(mActivity,"小红书风格文案")
        }
        view!!.findViewById<ItemLayout>(R.id.item3).setOnClickListener {
            WascActivity.show(mActivity,"创意文案")
        }
        view!!.findViewById<ItemLayout>(R.id.item4).setOnClickListener {
            WascActivity.show(mActivity,"短视频脚本")
        }
        view!!.findViewById<ItemLayout>(R.id.item5).setOnClickListener {
            WascActivity.show(mActivity,"短视频标题")
        }
        view!!.findViewById<ItemLayout>(R.id.item6).setOnClickListener {
            WascActivity.show(mActivity,"带货文案")
        }
        view!!.findViewById<ItemLayout>(R.id.item7).setOnClickListener {
            WascActivity.show(mActivity,"品牌文案")
        }
        view!!.findViewById<ItemLayout>(R.id.item8).setOnClickListener {
            WascActivity.show(mActivity,"标题党生成器")
        }
        view!!.findViewById<ItemLayout>(R.id.item9).setOnClickListener {
            WascActivity.show(mActivity,"营销文章")
        }
        view!!.findViewById<ItemLayout>(R.id.item10).setOnClickListener {
            WascActivity.show(mActivity,"周报生成")
        }
        view!!.findViewById<ItemLayout>(R.id.item11).setOnClickListener {
            WascActivity.show(mActivity,"发言稿")
        }
        view!!.findViewById<ItemLayout>(R.id.item12).setOnClickListener {
            WascActivity.show(mActivity,"公关稿件")
        }
    }

    /**
     * Built once with the fragment instance rather than per view, so it outlives any recreation of
     * the view.
     */
    val adapter = HomeAdapter()
    private var type:Int = -1
}
