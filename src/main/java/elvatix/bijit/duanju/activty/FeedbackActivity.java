/*
 * Runs a feedback form. Three option labels act as a single-choice group and two text fields take
 * input. The submit button shows a success toast, empties both fields and closes the screen, and a
 * small banner ad is shown. The views and the submit click come from the ButterKnife binding made
 * in onCreate.
 */
package elvatix.bijit.duanju.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elvatix.bijit.duanju.ad.AdActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

public class FeedbackActivity extends AdActivity {

    @BindView(elvatix.bijit.duanju.R.id.etContent)
    EditText etContent;
    @BindView(elvatix.bijit.duanju.R.id.etContent1)
    EditText etContent1;
    /**
     * This id is from pickmedialib's R, which the unqualified R refers to; the other ids use the
     * app's R by full name.
     */
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(elvatix.bijit.duanju.R.id.t1)
    TextView t1;
    @BindView(elvatix.bijit.duanju.R.id.t2)
    TextView t2;
    @BindView(elvatix.bijit.duanju.R.id.t3)
    TextView t3;

    @BindView(elvatix.bijit.duanju.R.id.topBar)
    QMUITopBarLayout topbar;
    @BindView(elvatix.bijit.duanju.R.id.z1)
    TextView typeLabel;
    @BindView(elvatix.bijit.duanju.R.id.shu)
    TextView descriptionLabel;
    @BindView(elvatix.bijit.duanju.R.id.q1)
    TextView contactLabel;
    @BindView(elvatix.bijit.duanju.R.id.btnSubmit)
    ImageView btnSubmit;


    @Override
    protected void init() {
        topbar.setTitle("意见反馈");
        // A tap anywhere on the top bar finishes the activity.
        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Each listener gives its own label the bu2 background and the other two bu1, so exactly
        // one looks selected after any tap. The choice is kept only in those backgrounds.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t1.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu2);
                t2.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);
                t3.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);

            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t2.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu2);
                t1.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);
                t3.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);

            }
        });
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t3.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu2);
                t2.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);
                t1.setBackgroundResource(elvatix.bijit.duanju.R.mipmap.bu1);

            }
        });
        showSecondPage_SmallBanner(bannerView);

    }

    @OnClick(elvatix.bijit.duanju.R.id.btnSubmit)
    public void onViewClick(View view) {
        // Only btnSubmit is wired to this method, so the id check passes on every click it
        // receives.
        if (view.getId() == elvatix.bijit.duanju.R.id.btnSubmit) {
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();

            etContent.setText("");
            etContent1.setText("");
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so the layout from getContentViewId
        // must already be in place. A missing required id throws here.
        ButterKnife.bind(this);

    }


    @Override
    protected int getContentViewId() {
        return elvatix.bijit.duanju.R.layout.activity_feedback;
    }
}
