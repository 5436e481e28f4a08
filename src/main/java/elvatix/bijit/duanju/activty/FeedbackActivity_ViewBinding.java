/*
 * Connects FeedbackActivity's eleven view fields to views found by id, routes taps on the submit
 * button to onViewClick, and reverses both in unbind. btnSubmit is first found as a plain View, so
 * the same object can be cast into the field and kept in btnSubmitView for removing the listener
 * later. A missing id or a wrong type throws, and for btnSubmit the message names both the field
 * and the method.
 */
package elvatix.bijit.duanju.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import elvatix.bijit.duanju.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can remove the click listener after target.btnSubmit has already been
   * nulled.
   */
  private View btnSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
    target.typeLabel = Utils.findRequiredViewAsType(source, R.id.z1, "field 'typeLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.shu, "field 'descriptionLabel'", TextView.class);
    target.contactLabel = Utils.findRequiredViewAsType(source, R.id.q1, "field 'contactLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", ImageView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which forwards
    // the clicked view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.etContent1 = null;
    target.bannerView = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.topbar = null;
    target.typeLabel = null;
    target.descriptionLabel = null;
    target.contactLabel = null;
    target.btnSubmit = null;

    // Clearing the listener stops the button from calling into the detached activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
