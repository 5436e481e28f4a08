/*
 * Hosts three fragments in a pager and switches between them with a custom three-button image bar,
 * keeping the standard tabs hidden. Each button resets every icon through setnor, highlights
 * itself and jumps the pager straight to its page. Page indexes follow the order the fragments are
 * added in initPages.
 */
package elvatix.bijit.duanju.diy.activity

import android.view.View
import androidx.fragment.app.Fragment

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.ad.AdActivity
import elvatix.bijit.duanju.diy.adapter.FragmentAdapter
import elvatix.bijit.duanju.diy.fragment.HomeFragment
import elvatix.bijit.duanju.diy.fragment.TestFragment
import elvatix.bijit.duanju.diy.loginAndVip.ui.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        // Applies a fade animation to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        inittabs()
        initPages()
        //显示第二个页面的广告
        showSecondPageAd(bannerView)
    }

    // Each listener clears all icons first, so only the tapped button shows its selected image.
    // Passing false to setCurrentItem switches the page without a scroll animation.
    private fun inittabs() {
        tabs.visibility = View.GONE
        qibBar.visibility = View.VISIBLE
        qib1.setOnClickListener {
            setnor()
            qib1.setImageResource(R.mipmap.tab1_sel)
            pager.setCurrentItem(0, false)
        }
        qib2.setOnClickListener {
            setnor()
            qib2.setImageResource(R.mipmap.tab2_sel)
            pager.setCurrentItem(1, false)
        }
        qib3.setOnClickListener {
            setnor()
            qib3.setImageResource(R.mipmap.tab3_sel)
            pager.setCurrentItem(2, false)
        }
    }

    private fun setnor() {
        qib1.setImageResource(R.mipmap.tab1_nor)
        qib2.setImageResource(R.mipmap.tab2_nor)
        qib3.setImageResource(R.mipmap.tab3_nor)
    }

    private fun initPages() {
        val fragments = ArrayList<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(TestFragment())
        fragments.add(MineFragment())
        pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count, 3, keeps every fragment alive when switching pages.
        pager.offscreenPageLimit = fragments.size
        pager.setSwipeable(false)
    }
}
