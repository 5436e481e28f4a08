// Stand-in for TiNet's SessionFragment (com.tinet.oskit.fragment): the chat screen; with no online service it says so.
package com.tinet.oskit.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tinet.oskit.model.Function;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment {

    private final List<Function> functions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("在线客服暂不可用");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        funcList(new ArrayList<>());
    }

    /** Subclasses may change the list of the function panel's buttons before it is kept. */
    protected void funcList(List<Function> funcs) {
        functions.clear();
        if (funcs != null) {
            functions.addAll(funcs);
        }
    }
}
