/*
 * Custom dislike dialog for ad banners. It flattens the ad's filter words into one list and shows
 * each as a centred text row in the layout's TTDislikeListView. On a tap it dismisses itself and
 * hands the chosen word to an OnDislikeItemClick listener. AdManager builds one per banner and
 * uses the listener to clear the banner container.
 */
package elvatix.bijit.duanju.diy.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import elvatix.bijit.duanju.diy.R;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    final List<FilterWord> mList;
    final DislikeInfo mDislikeInfo;
    final PersonalizationPrompt mPersonalizationPrompt;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.mDislikeInfo = dislikeInfo;
        // The list is built once here as a new ArrayList, so it reflects the filter words as they
        // are at construction time.
        this.mList = initData(dislikeInfo.getFilterWords());
        this.mPersonalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.mOnDislikeItemClick = onDislikeItemClick;
    }

    /**
     * Recursively replaces each word that has second options with its leaf options. Example: [A, B
     * with options [B1, B2], C] becomes [A, B1, B2, C], and B itself is not shown. Null input
     * gives an empty list.
     */
    private List<FilterWord> initData(List<FilterWord> filterWords) {
        List<FilterWord> list = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord fw : filterWords) {
                if (fw.hasSecondOptions()) {
                    list.addAll(initData(fw.getOptions()));
                } else {
                    list.add(fw);
                }
            }
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new MyDislikeAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes on any tap, whether or not a listener is set.
            dismiss();
            if (mOnDislikeItemClick != null) {
                FilterWord filterWord = null;
                try {
                    // If the cast throws, the throwable is swallowed and the listener receives
                    // null, so listeners must handle a null word.
                    filterWord = (FilterWord) parent.getAdapter().getItem(position);
                } catch (Throwable throwable) {

                }
                mOnDislikeItemClick.onItemClick(filterWord);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Same list view id that onCreate looks up.
        return new int[]{R.id.lv_dislike_custom};
    }


    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }


    class MyDislikeAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Each row is a new TextView with 40 px padding on every side and black, centred text
            // showing the filter word's name.
            TextView textView = new TextView(getContext());
            int padding = 40;
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
