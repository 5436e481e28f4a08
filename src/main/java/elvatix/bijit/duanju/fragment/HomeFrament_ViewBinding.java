/*
 * ButterKnife binding for HomeFrament. The constructor looks up the top bar, the list and three
 * image buttons in the inflated view, assigns them to the fragment's fields and routes each
 * button's clicks to onClick. unbind() reverses this. The binding keeps the target and the three
 * clicked views so that unbind() can detach exactly the listeners it added.
 */
package elvatix.bijit.duanju.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * These clickable views are kept only so that unbind() can remove their listeners.
   */
  private View qib1Click;

  private View qib2Click;

  private View qib3Click;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", ImageView.class);
    qib1Click = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession and forwards the
    // rest to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
    target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", ImageView.class);
    qib2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'");
    target.qib3 = Utils.castView(view, R.id.qib3, "field 'qib3'", ImageView.class);
    qib3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // A second call throws instead of clearing the fields again. target is nulled before anything
    // else, so this guard catches any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.qib1 = null;
    target.qib2 = null;
    target.qib3 = null;

    qib1Click.setOnClickListener(null);
    qib1Click = null;
    qib2Click.setOnClickListener(null);
    qib2Click = null;
    qib3Click.setOnClickListener(null);
    qib3Click = null;
  }
}
