package elvatix.bijit.duanju.diy.activity;

import android.content.Context;

/**
 * Entry of the three collections of the home page (0 quotes, 1 poems, 2 film lines): opens their
 * card reader DelActivity at the first card.
 */
public class zjActivity {

    public static void show(Context context, int type) {
        DelActivity.Companion.show(context, type, 0);
    }
}
