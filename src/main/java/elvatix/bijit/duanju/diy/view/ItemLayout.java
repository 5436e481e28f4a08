/*
 * A compound view that inflates item_qib into itself, then fills its two text views and its image
 * from the Itemlayout XML attributes. init must run before resolveAttrs, because setView writes
 * into the views that init looks up.
 */
package elvatix.bijit.duanju.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import elvatix.bijit.duanju.diy.R;

public class ItemLayout extends ConstraintLayout {

    private TextView mTitleTv1;
    private TextView mTitleTv2;
    private ImageView iv;

    /**
     * Instances created in code skip attribute parsing, so their texts and image stay as the
     * inflated layout defines them.
     */
    public ItemLayout(Context context) {
        super(context);
        init(context);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        resolveAttrs(context, attrs);
    }

    private void resolveAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Itemlayout);

        // Indices 1 and 2 are read as strings, which are null when the attribute is absent. Index
        // 0 is read as a drawable id that falls back to R.mipmap.home_qib1.
        String tv1 = arr.getString(R.styleable.Itemlayout_il_text1);
        String tv2 = arr.getString(R.styleable.Itemlayout_il_text2);
        int srcId = arr.getResourceId(R.styleable.Itemlayout_il_icon, R.mipmap.home_qib1);

        // Recycling happens only after every value is copied out, since the TypedArray can't be
        // read after it is recycled.
        arr.recycle();

        setView(tv1, tv2, srcId);

    }

    private void setView(String tv1, String tv2, int srcId) {

        mTitleTv1.setText(tv1);
        mTitleTv2.setText(tv2);
        iv.setImageResource(srcId);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_qib, this);

        mTitleTv1 = view.findViewById(elvatix.bijit.duanju.R.id.tv1);
        mTitleTv2 = view.findViewById(elvatix.bijit.duanju.R.id.tv2);

        iv = view.findViewById(R.id.iv1);

    }

}
