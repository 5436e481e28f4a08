/*
 * Binds the home article list, where each WanModel row shows only its title in item_article.
 */
package elvatix.bijit.duanju.adapter;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.entity.WanModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 首页文章列表
 */
public class Tab1adapter extends BaseQuickAdapter<WanModel, BaseViewHolder> {

    public Tab1adapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder holder, WanModel item) {
        // Reads the public title field directly; a null title shows as empty text.
        holder.setText(R.id.article_title, item.title);
    }
}
