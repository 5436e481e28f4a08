/*
 * Builds a shareable card for the CopywriterModel passed in the "Model" extra: the same cleaned
 * text and asset image go into every card layout, and a four-item template grid chooses which
 * layout is visible. The page field holds both the visible template and the card that is later
 * captured. Tapping the done button shows an ad. When the ad closes, storage permission is
 * requested, and on success a background task renders the selected card to a bitmap, saves it as a
 * PNG and shares the saved file from the UI thread.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.picker.permission.PermissionUtils;

import elvatix.bijit.duanju.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ImageResAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.BitmapUtils;
import tai.mengzhu.circle.util.WordUtils;
import elvatix.bijit.duanju.util.ShareUtils;

@SuppressLint("All")
public final class ShareDetailActivity extends AdActivity {

    private ImageResAdapter mTempAdapter;
    /**
     * Selected template index, 0 to 3; it picks both the visible layout and the card captured for
     * sharing.
     */
    private int page = 0;

    private CopywriterModel model;
    private int selectedIndex;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id once and caches it for later calls
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackClick(ShareDetailActivity.this, v));
        Button btn = ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addRightTextButton("完成", R.id.topbar_right_btn);
        btn.setTextColor(Color.parseColor("#63A2F2"));
        btn.setOnClickListener(v -> onDoneClick(ShareDetailActivity.this, v));
        // requireNonNull makes init throw if the caller did not pass the model.
        model = Objects.requireNonNull(getIntent().<CopywriterModel>getParcelableExtra("Model"));
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).setTitle("分享卡片");
        // The image path comes from the model id, not from the model's own image field.
        String imgPath = WordUtils.iconAssetPath(model.getId());
        loadImage(imgPath);
        // One cleaned title fills all four card texts, horizontal and vertical, so switching
        // template needs no text update.
        String title = WordUtils.cleanTitle(model.getContent());
        ((TextView) findCachedViewById(ViewIds.tv1)).setText(title);
        ((QMUIVerticalTextView) findCachedViewById(ViewIds.tv2)).setText(title);
        ((TextView) findCachedViewById(ViewIds.tv3)).setText(title);
        ((QMUIVerticalTextView) findCachedViewById(ViewIds.tv4)).setText(title);
        ((RecyclerView) findCachedViewById(ViewIds.rv_list)).setLayoutManager(new GridLayoutManager(context, 4));
        mTempAdapter = new ImageResAdapter();
        ((RecyclerView) findCachedViewById(ViewIds.rv_list)).setAdapter(mTempAdapter);
        mTempAdapter.setOnItemClickListener((adapter, view, position) -> onTemplateSelected(ShareDetailActivity.this, adapter, view, position));
        // Four thumbnails in grid order; tapping position n shows template n.
        ArrayList<Integer> data = new ArrayList<>(Arrays.asList(R.mipmap.mb1_sel, R.mipmap.mb2_sel, R.mipmap.mb3_sel,
                R.mipmap.mb4_sel));
        mTempAdapter.setNewInstance(data);
    }

    private void loadImage(String imgPath) {
        // Both image views show the same picture, each through its own Glide request.
        Glide.with(this).load(imgPath).centerCrop().into((ImageView) findCachedViewById(ViewIds.iv));
        Glide.with(this).load(imgPath).centerCrop().into((ImageView) findCachedViewById(ViewIds.iv1));
    }

    private static void onBackClick(ShareDetailActivity activity, View v) {
        activity.goBack();
    }

    private static void onDoneClick(ShareDetailActivity activity, View v) {
        activity.showAd();
    }

    private static void onTemplateSelected(ShareDetailActivity activity, BaseQuickAdapter adapter, View v, int position) {
        activity.selectedIndex = position;
        // Tapping the template that is already selected changes nothing.
        if (position != activity.mTempAdapter.getSelectedPosition()) {
            activity.mTempAdapter.setSelectedPosition(activity.selectedIndex);
            activity.page = activity.selectedIndex;
            activity.updateTemplateView();
        }
    }

    private void updateTemplateView() {
        // Cases 0 to 2 each show one of sv_01 to sv_03 and then reach the line below that hides
        // sv_04. Case 3 hides the first three, shows sv_04 and returns before that line. Any other
        // value leaves the views unchanged.
        switch (page) {
            case 0:
                findCachedViewById(ViewIds.sv_01).setVisibility(View.VISIBLE);
                findCachedViewById(ViewIds.sv_02).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_03).setVisibility(View.GONE);
                break;

            case 1:
                findCachedViewById(ViewIds.sv_01).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_02).setVisibility(View.VISIBLE);
                findCachedViewById(ViewIds.sv_03).setVisibility(View.GONE);
                break;

            case 2:
                findCachedViewById(ViewIds.sv_01).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_02).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_03).setVisibility(View.VISIBLE);
                break;

            case 3:
                findCachedViewById(ViewIds.sv_01).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_02).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_03).setVisibility(View.GONE);
                findCachedViewById(ViewIds.sv_04).setVisibility(View.VISIBLE);
                return;

            default:
                return;
        }
        findCachedViewById(ViewIds.sv_04).setVisibility(View.GONE);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Every ad close starts the share flow; the permission request is posted so that it runs
        // after the close callback returns.
        findCachedViewById(ViewIds.topBar).post(() -> requestStoragePermission(ShareDetailActivity.this));
    }

    private static class ShareImageTask implements Runnable {
        final ShareDetailActivity activity;

        ShareImageTask(ShareDetailActivity activity) {
            this.activity = activity;
        }

        public final void saveAndShare() {
            // The target path for the saved image comes from the application object.
            final String imgPath = App.getInstance().getImgPath();
            View targetView;
            // Capture the card matching the selected template
            switch (activity.page) {
                case 0:
                    targetView = activity.findCachedViewById(ViewIds.card_01);
                    break;

                case 1:
                    targetView = activity.findCachedViewById(ViewIds.card_02);
                    break;

                case 2:
                    targetView = activity.findCachedViewById(ViewIds.card_03);
                    break;
                // Page 3 and any other value capture card_04.
                default:
                    targetView = activity.findCachedViewById(ViewIds.card_04);
                    break;
            }
            // The captured bitmap is saved under imgPath, and the path returned by the save is the
            // one that gets shared.
            Bitmap bitmap = BitmapUtils.captureView(targetView);
            String savedPath = BitmapUtils.saveBitmapAsPng(activity, bitmap, imgPath);
            // Hiding the loading view and starting the share both touch the UI, so they are posted
            // back to the UI thread.
            activity.runOnUiThread(() -> shareImage(activity, savedPath));
        }

        private static void shareImage(ShareDetailActivity activity, String savedPath) {
            activity.hideLoading();
            ShareUtils.sharePicture(activity.context, savedPath);
        }

        @Override
        public void run() {
            saveAndShare();
        }
    }

    private static void requestStoragePermission(ShareDetailActivity activity) {
        // The explanation text is shown with the request. Only onSucceed is overridden, so a
        // denial starts no share.
        PermissionUtils.requestPermissions(activity, "用于应用获取保存/缓存图片等信息，实现应用的基本功能图片的选取和保存。", new PermissionUtils.PermissionCallback() {
            @Override
            public void onSucceed() {
                // Rendering and saving run on a new thread so that the PNG write does not block
                // the UI thread.
                new Thread(new ShareImageTask(activity)).start();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
