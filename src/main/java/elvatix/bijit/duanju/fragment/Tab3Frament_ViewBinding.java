/*
 * ButterKnife binding for Tab3Frament. The constructor finds each annotated view in the inflated
 * layout and assigns it to the fragment's field. It also attaches a debouncing click listener to
 * the four type icons and the add button, each forwarding to onClick. unbind() nulls all twelve
 * fields, detaches the five listeners and forgets the target, so the fragment must not touch these
 * fields after unbind().
 */
package elvatix.bijit.duanju.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
  private Tab3Frament target;

  /**
   * These clickable views are remembered only so that unbind() can remove their listeners.
   */
  private View iv1Click;

  private View iv2Click;

  private View iv3Click;

  private View iv4Click;

  private View qibaddClick;

  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    View view;
    // The lookup is split into findRequiredView and castView because this view is both a field and
    // a click source; the description mentions both.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1Click = view;
    // Every listener calls the same onClick, which tells the icons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    iv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add button is cast to QMUIAlphaImageButton rather than to a plain ImageView.
    view = Utils.findRequiredView(source, R.id.qibadd, "field 'qibadd' and method 'onClick'");
    target.qibadd = Utils.castView(view, R.id.qibadd, "field 'qibadd'", QMUIAlphaImageButton.class);
    qibaddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four count labels get no listener; getdata writes their text.
    target.tvnum1 = Utils.findRequiredViewAsType(source, R.id.tvnum1, "field 'tvnum1'", TextView.class);
    target.tvnum2 = Utils.findRequiredViewAsType(source, R.id.tvnum2, "field 'tvnum2'", TextView.class);
    target.tvnum3 = Utils.findRequiredViewAsType(source, R.id.tvnum3, "field 'tvnum3'", TextView.class);
    target.tvnum4 = Utils.findRequiredViewAsType(source, R.id.tvnum4, "field 'tvnum4'", TextView.class);
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    // A second call throws. target is nulled first so that the guard trips on any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.topbar = null;
    target.tv1 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.qibadd = null;
    target.tvnum1 = null;
    target.tvnum2 = null;
    target.tvnum3 = null;
    target.tvnum4 = null;

    // The listeners are removed so these views no longer call back into a fragment whose fields
    // are now null.
    iv1Click.setOnClickListener(null);
    iv1Click = null;
    iv2Click.setOnClickListener(null);
    iv2Click = null;
    iv3Click.setOnClickListener(null);
    iv3Click = null;
    iv4Click.setOnClickListener(null);
    iv4Click = null;
    qibaddClick.setOnClickListener(null);
    qibaddClick = null;
  }
}
