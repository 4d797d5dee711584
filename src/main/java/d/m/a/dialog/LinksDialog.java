package d.m.a.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.webfills.almeidahs.R;

import j.a.a.e_2;
import j.a.a.f_2;
import j.a.a.v.d_2;
import j.a.a.x.a;

import java.util.ArrayList;

public class LinksDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_links, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment fragment = getTargetFragment();
        if (fragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) fragment).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() == null) {
            dismiss();
            return;
        }

        // plugins are registered directly on the builder's plugin list
        e_2.a builder = e_2.a(getActivity());
        f_2 builderImpl = (f_2) builder;
        builderImpl.b.add(new d_2());
        builderImpl.b.add(a.a(3));
        e_2 markwon = builderImpl.a();

        ArrayList<String> links = getArguments().getStringArrayList("KEY_DATA");
        TextView tvLabel = view.findViewById(R.id.tv_title_pl);
        String title = getArguments().getString("KEY_TITLE");
        tvLabel.setText(title);

        if (links != null) {
            ViewGroup linksListLayout = view.findViewById(R.id.lyt_list_links_pl);
            for (int i = 0; i < links.size(); i++) {
                TextView tvLink = (TextView) getLayoutInflater().inflate(R.layout.row_text_simple, linksListLayout, false);
                linksListLayout.addView(tvLink);
                markwon.a(tvLink, links.get(i));
            }
        } else {
            dismiss();
        }

        view.findViewById(R.id.btn_cancel_pl).setOnClickListener(v -> dismiss());
    }
}
