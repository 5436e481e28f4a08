/*
 * Home screen with a horizontal category strip above a vertical list of items from the selected
 * category. The category data is loaded off the main thread once the list view has been laid out,
 * and both adapters are filled from the same `data` list. A click is first recorded in
 * `mClickType` and `mClickItem`, then acted on by `turnNext`. Item clicks call `turnNext` at once,
 * while the search click calls `showVip` and relies on `fragmentAdClose` to call `turnNext` later.
 */
package elvatix.bijit.duanju.diy.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.activity.CopywritersActivity
import elvatix.bijit.duanju.diy.activity.CopywritersSearchActivity
import elvatix.bijit.duanju.diy.activity.zjActivity
import elvatix.bijit.duanju.diy.ad.AdFragment
import elvatix.bijit.duanju.diy.adapter.HomeAdapter
import elvatix.bijit.duanju.diy.adapter.TypemAdapter
import elvatix.bijit.duanju.diy.empty.HomeItemModel
import elvatix.bijit.duanju.diy.empty.HomeModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class HomeFragment : AdFragment() {




    /**
     * Pending action read by `turnNext`: 1 opens search, 2 opens `mClickItem`, and -1 means
     * nothing is pending.
     */
    private var mClickType = -1
    private var mClickItem: HomeItemModel? = null
    val adapter= HomeAdapter()
    val typeAdapter= TypemAdapter()
    /**
     * Assigned only by the background load, so `showCategory` or a category click before loading
     * finishes throws `UninitializedPropertyAccessException`.
     */
    lateinit var data:ArrayList<HomeModel>
    private var type=-1
    private var pos=-1

    override fun initKotlinWidget() {
        requireView().findViewById<QMUIAlphaTextView>(R.id.qtv_search).setOnClickListener {
            mClickType = 1
            showVip()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_type).layoutManager=LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(R.id.recycler_home).layoutManager=LinearLayoutManager(mContext)

       requireView().findViewById<RecyclerView>(R.id.recycler_home).adapter=adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_type).adapter=typeAdapter
        // Stays visible until the background load below calls `hideLoading`.
        showLoading("")
        requireView().findViewById<RecyclerView>(R.id.recycler_home).post{
            // `HomeModel.getData` runs on a worker thread, and the adapters are updated through
            // `runOnUiThread` because views may only be changed on the UI thread.
            thread {
                data =HomeModel.getData()
                requireActivity().runOnUiThread {
                    hideLoading()
                    typeAdapter.setNewInstance(data)
                    // Shows the first category by default, which requires `data` to hold at least
                    // one entry.
                    adapter.setNewInstance(data[0].list)

                }

            }
        }


        typeAdapter.setOnItemClickListener { adapter, view, position ->
            typeAdapter.pos=position
            // A full refresh redraws both the old and the new selected category, using the updated
            // `pos`.
            typeAdapter.notifyDataSetChanged()

            showCategory(position)
        }



        adapter.setOnItemClickListener { adapter, view, position ->

            mClickType = 2
            // The lambda's `adapter` parameter shadows the field, and its rows are cast to
            // `HomeItemModel`.
            mClickItem = adapter.data[position] as HomeItemModel
            turnNext()

        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib1).setOnClickListener {
            // Each of the three buttons passes a fixed index (0, 1 or 2) to `zjActivity.show`.
            zjActivity.show(mActivity,0)
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib2).setOnClickListener {
            zjActivity.show(mActivity,1)
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib3).setOnClickListener {
            zjActivity.show(mActivity,2)
        }

    }


    fun showCategory(index:Int){
        adapter.setNewInstance(data[index].list)
    }



    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting defers navigation until after the ad-close callback has returned.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib3).post {
            turnNext()
        }

    }







    /**
     * Runs the recorded action and then clears it in every case, including the -1 case, so a later
     * ad close cannot repeat a navigation.
     */
    private fun turnNext() {
        when (mClickType) {
                1 -> {
                    requireActivity().startActivity<CopywritersSearchActivity>()
                }
                2 -> {
                    mClickItem?.let {
                        CopywritersActivity.show(mContext, it)
                    }
                }

            }


        mClickType = -1
        mClickItem = null
    }

    override fun getLayoutId() = R.layout.fragment_home
}
