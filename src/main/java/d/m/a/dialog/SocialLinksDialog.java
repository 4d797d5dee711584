/*
 * Popup that lists links under a title, one row per link. Each row shows the link's domain name
 * and an icon chosen from that domain, and opens the link when tapped. Both title and list come
 * from the arguments, and a null list closes the dialog. Dismissal is forwarded to the target
 * fragment when it implements OnDismissListener.
 */
package d.m.a.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.common.base.util.AppUtils;
import com.webfills.almeidahs.R;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class SocialLinksDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_social_links, container, false);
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
        // Unlike the other dialogs, this one does not check getDialog or the window for null
        // before resizing.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<String> links = getArguments().getStringArrayList("KEY_DATA");
        TextView tvLabel = view.findViewById(R.id.tv_title_pl);
        String title = getArguments().getString("KEY_TITLE");
        tvLabel.setText(title);

        if (links != null) {
            ViewGroup linksListLayout = view.findViewById(R.id.lyt_list_links_pl);
            for (int i = 0; i < links.size(); i++) {
                // Each link gets an icon-and-label row, which is added to the list before it is
                // filled in.
                View row = getLayoutInflater().inflate(R.layout.row_icon_text_simple, linksListLayout, false);
                TextView tvLink = row.findViewById(R.id.tv_label_rits);
                ImageView ivIcon = row.findViewById(R.id.iv_icon_rits);

                linksListLayout.addView(row);
                String link = links.get(i);
                String domainName = link;

                // If the link cannot be parsed as a URI, the label falls back to the raw link
                // text.
                try {
                    domainName = AppUtils.getDomainName(link);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                tvLink.setText(domainName);
                String name;

                // The domain is parsed a second time to choose the icon. Here a parse failure
                // gives an empty name, which leads to the generic icon.
                try {
                    name = AppUtils.getDomainName(link);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    name = "";
                }

                // Checks run in order and the first match wins, mostly as substring tests. For
                // example, "m.facebook.com" gets the Facebook logo. "t.co" must match exactly, and
                // an unmatched domain gets the RSS icon.
                ivIcon.setImageDrawable(getResources().getDrawable(
                        name.contains("facebook") || name.contains("fb.") ? R.drawable.ic_logo_facebook
                                : name.contains("instagram.") ? R.drawable.ic_logo_instagram
                                : name.contains("youtube.") || name.contains("youtu.be") ? R.drawable.ic_logo_youtube
                                : name.contains("twitter.") || name.equals("t.co") ? R.drawable.ic_logo_twitter
                                : R.drawable.ic_logo_rss
                ));

                // The lambda keeps this row's own link, so each row opens its own URL.
                row.setOnClickListener(v -> AppUtils.openLink(getActivity(), link));
            }
        } else {
            dismiss();
        }

        view.findViewById(R.id.btn_cancel_pl).setOnClickListener(v -> dismiss());
    }
}
