/*
 * Single-method contract for anything that can supply a View.
 */
package app.view;

import android.view.View;

public interface ViewProvider {

    View getView();

}
