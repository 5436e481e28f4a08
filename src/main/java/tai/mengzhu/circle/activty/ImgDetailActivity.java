/*
 * Full-screen pager over the image strings passed in the "imgList" extra, opened at the "position"
 * extra, with a back button and a save button. Saving first asks for write-storage permission. On
 * success it takes the first visible position from the layout manager and downloads that image
 * through ImageDownloader. After a successful download, MediaUtils scans the saved file and a
 * toast is shown. start builds the intent whose extras init reads.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import elvatix.bijit.duanju.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.media.util.MediaUtils;
import app.picker.permission.PermissionUtils;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ImagePreviewAdapter;
import tai.mengzhu.circle.util.DownloadListener;
import tai.mengzhu.circle.util.ImageDownloader;
import tai.mengzhu.circle.view.slide.SlidingRecyclerView;

public final class ImgDetailActivity extends AdActivity implements ImagePreviewAdapter.OnItemClickListener {
    /**
     * Filled once in init from the intent. The adapter shows it and the save handler indexes it by
     * position.
     */
    private final ArrayList<String> imgList;
    private ImagePreviewAdapter adapter;
    /**
     * Set from the intent, by onItemClick, and by the save handler just before it downloads.
     */
    private int position;
    public Map<Integer, View> viewCache;

    public ImgDetailActivity() {
        this.imgList = new ArrayList();
        this.viewCache = new LinkedHashMap();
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
        loadBanner(((ViewGroup) findViewById(R.id.bannerView)), ((ViewGroup) findViewById(R.id.bannerView2)));


        findView(ViewIds.backImage).setOnClickListener(v -> finish());
        findView(ViewIds.saveButton).setOnClickListener(v -> {
            // The download runs only in onSucceed, after the write-storage permission named at the
            // end of the call is granted.
            PermissionUtils.requestPermissions(activity, "用于保存壁纸至本地", new PermissionUtils.PermissionCallback() {
                @Override
                public void onSucceed() {
                    // Saves the image of the page shown.
                    position = ((LinearLayoutManager) ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).getLayoutManager()).findFirstVisibleItemPosition();
                    // Both outcomes call hideLoading. Only a successful download scans the file
                    // and shows the toast.
                    ImageDownloader.downloadImage(activity, imgList.get(position), new DownloadListener() {
                        public void onSuccess(String path) {
                            hideLoading();
                            MediaUtils.scanMediaFile(activity, path);
                            Toast.makeText(ImgDetailActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                        }
                    });
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        });
        // Falls back to 0 when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        adapter = new ImagePreviewAdapter(this, this);
        ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).setAdapter(adapter);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgList");
        // requireNonNull throws NullPointerException if "imgList" is missing, so the activity has
        // to be opened through start or with that extra set.
        imgList.addAll(Objects.requireNonNull(images));
        // The adapter receives the same list instance that the save handler reads from.
        adapter.setImages(imgList);

        ((SlidingRecyclerView) findView(ViewIds.slidingRecyclerView)).moveToPosition(position);
    }
    /**
     * Records the tapped page.
     */
    @Override
    public void onItemClick(int position) {
        // The save handler overwrites this with the first visible position before it downloads, so
        // a tap changes position only until the next save.
        this.position = position;
    }

    /**
     * Builds the intent with the "position" and "imgList" extras that init reads; position is the
     * starting index and images holds the image strings to page through.
     */
    public static void start(android.content.Context context, int position, ArrayList<String> images) {
        android.content.Intent intent = new android.content.Intent(context, ImgDetailActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgList", images);
        context.startActivity(intent);
    }
}
