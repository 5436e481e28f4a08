package tai.mengzhu.circle.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import elvatix.bijit.duanju.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.media.util.MediaUtils;
import app.picker.permission.PermissionUtils;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ImagePreviewAdapter;
import elvatix.bijit.duanju.base.BaseActivity;
import tai.mengzhu.circle.util.DownloadListener;
import tai.mengzhu.circle.util.ImageDownloader;
import tai.mengzhu.circle.view.slide.SlidingRecyclerView;

/**
 * Pages through full-screen images and saves the current one after storage permission is granted.
 */
public final class ImgDetailActivity extends AdActivity implements ImagePreviewAdapter.OnItemClickListener {
    /**
     * launcher.start builds the intent with the "position" and "imgList" extras that init reads.
     */
    public static final Companion launcher = new Companion(null);
    private final ArrayList<String> imgList;
    private ImagePreviewAdapter adapter;
    private int position;
    public Map<Integer, View> viewCache;

    public ImgDetailActivity() {
        this.imgList = new ArrayList();
        this.viewCache = new LinkedHashMap();
    }

    /**
     * These static accessors give the nested callbacks below access to this activity's fields.
     */
    public static final void hideProgress(ImgDetailActivity activity) {
        activity.hideLoading();
    }

    public static final BaseActivity getActivity(ImgDetailActivity activity) {
        return activity.activity;
    }

    public static final int getPosition(ImgDetailActivity activity) {
        return activity.position;
    }

    public static final ArrayList getImgList(ImgDetailActivity activity) {
        return activity.imgList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    // Looks a view up once and caches it by id.
    public View findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void init() {
        // The banner containers are looked up directly, so they never enter viewCache.
        loadBanner(((ViewGroup) findViewById(R.id.bannerView)), ((ViewGroup) findViewById(R.id.bannerView2)));


        ((ImageView) findView(ViewIds.backImage)).setOnClickListener(v -> finish());
        ((QMUIAlphaImageButton) findView(ViewIds.saveButton)).setOnClickListener(v -> {
            BaseActivity activity = this.activity;
            PermissionUtils.requestPermissions(activity, "用于保存壁纸至本地", new PermissionUtils.PermissionCallback() {
                @Override
                public void onSucceed() {
                    ImageDownloader.Companion companion = ImageDownloader.Companion;
                    BaseActivity activity2 = getActivity(ImgDetailActivity.this);

                    // Saves the image of the page shown.
                    position = ((LinearLayoutManager) ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).getLayoutManager()).findFirstVisibleItemPosition();
                    String str = imgList.get(position);
                    companion.downloadImage(activity2, str, new DownloadListener() {
                        public void onSuccess(String str) {
                            hideProgress(ImgDetailActivity.this);
                            MediaUtils.scanMediaFile(getActivity(ImgDetailActivity.this), str);
                            // 0 is Toast.LENGTH_SHORT.
                            Toast makeText = Toast.makeText(ImgDetailActivity.this, "下载成功", 0);
                            makeText.show();
                        }

                        @Override
                        public void onFailure() {
                            // A failed download only hides the progress and shows no message.
                            hideProgress(ImgDetailActivity.this);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // A denied permission is handled by the callback interface's default
                    // implementation.
                    PermissionUtils.PermissionCallback.DefaultImpls.onFailed(this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        });
        position = getIntent().getIntExtra("position", 0);
        adapter = new ImagePreviewAdapter(this, this);
        ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).setAdapter(adapter);
        ArrayList<String> arrayList = imgList;
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("imgList");
        // A missing "imgList" extra throws here, before any images are set.
        Intrinsics.checkNotNull(parcelableArrayListExtra);
        arrayList.addAll(parcelableArrayListExtra);
        // imgList is final and filled in place, so the adapter receives this activity's own list.
        if (adapter != null) {
            adapter.setImages(imgList);
        }

        ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).moveToPosition(position);
    }
    /**
     * Records the tapped page.
     */
    @Override
    public void onItemClick(int i) {
        position = i;
    }


    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * i is the starting index and arrayList holds the image strings to page through.
         */
        public final void start(android.content.Context context, int i, ArrayList<String> arrayList) {
            android.content.Intent intent = new android.content.Intent(context, ImgDetailActivity.class);
            intent.putExtra("position", i);
            intent.putStringArrayListExtra("imgList", arrayList);
            context.startActivity(intent);
        }
    }
}
