/*
 * Holds the R.id values that the tai screens pass to findViewById, grouped by the layout each
 * lookup reads from. Each field only aliases an id of the main app's generated R class, so
 * renaming a field changes no behavior, but renaming or removing a view id in a layout breaks
 * compilation here. Some aliases share one id: ib_back and backButton both resolve to qibback, and
 * rv_list2 and recyclerView both resolve to rv_list2.
 */
package tai.mengzhu.circle;

import elvatix.bijit.duanju.R;

/**
 * Ids of the views the tai screens look up, in the layouts they inflate (shared with diy, whose ids
 * are used where both look up the same view).
 */
public final class ViewIds {

    // fragment_home
    public static final int topBar = R.id.topBar;
    public static final int adContainer = R.id.adContainer;
    /**
     * Field names need not match the resource names: typeList is recycler_type and itemList is
     * recycler_home, so search the layouts by the aliased id, not by the field name.
     */
    public static final int typeList = R.id.recycler_type;
    public static final int itemList = R.id.recycler_home;
    public static final int searchButton = R.id.searchButton;
    public static final int choicestButton = R.id.choicestButton;

    // activity_choicest (rv_list also in activity_share_detail)
    public static final int ib_back = R.id.qibback;
    /**
     * tv_tab_list and tv_tab_list2 alias tvyd and tvll.
     */
    public static final int tv_tab_list = R.id.tvyd;
    public static final int tv_tab_list2 = R.id.tvll;
    public static final int tvtip = R.id.tvtip;
    public static final int rv_list = R.id.rv_list;
    public static final int rv_list2 = R.id.rv_list2;

    // activity_copywriters_search
    public static final int searchInput = R.id.et_search;
    public static final int cancelButton = R.id.qtv_cancel;
    public static final int refreshHot = R.id.refreshHot;
    public static final int hotList = R.id.hotList;
    public static final int deleteHistory = R.id.deleteHistory;
    public static final int historyList = R.id.historyList;

    // activity_copywriters_type and activity_deltails (in the first, qibback sits inside diy's qib_back)
    public static final int backButton = R.id.qibback;
    /**
     * Shared by two layouts, so typeTabs, copywriterList and pull_layout must keep these ids in
     * both.
     */
    public static final int typeTabs = R.id.typeTabs;
    public static final int copywriterList = R.id.copywriterList;
    public static final int pullLayout = R.id.pull_layout;

    // activity_deltails and activity_deltails2
    public static final int recyclerView = R.id.rv_list2;

    // activity_search_result
    public static final int rv = R.id.recycler_copywriters;
    /**
     * tv_title resolves to tv_no_data, so a lookup through it gets that view of
     * activity_search_result.
     */
    public static final int tv_title = R.id.tv_no_data;

    // activity_share_detail
    public static final int iv = R.id.shapeable_iv;
    /**
     * iv1 aliases img_2, not an id numbered 1.
     */
    public static final int iv1 = R.id.img_2;
    public static final int tv1 = R.id.item_tv_intro1;
    public static final int tv2 = R.id.item_tv_intro2;
    public static final int tv3 = R.id.item_tv_intro3;
    public static final int tv4 = R.id.item_tv_intro4;
    /**
     * The sv_0N and card_0N fields follow the 1 to 4 numbering of scr_tempN and clt_tempN.
     */
    public static final int sv_01 = R.id.scr_temp1;
    public static final int sv_02 = R.id.scr_temp2;
    public static final int sv_03 = R.id.scr_temp3;
    public static final int sv_04 = R.id.scr_temp4;
    public static final int card_01 = R.id.clt_temp1;
    public static final int card_02 = R.id.clt_temp2;
    public static final int card_03 = R.id.clt_temp3;
    public static final int card_04 = R.id.clt_temp4;

    // activity_img
    public static final int backImage = R.id.backImage;
    public static final int saveButton = R.id.saveButton;
    /**
     * Typed in the layout as this module's SlidingRecyclerView, which brings its own horizontal
     * layout manager.
     */
    public static final int slidingRecyclerView = R.id.slidingRecyclerView;
}
