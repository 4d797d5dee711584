/*
 * Popup that shows a title and a list of strings, each rendered as Markdown. Web and email
 * addresses in the text become tappable links. Both title and list come from the arguments, and a
 * null list closes the dialog. Dismissal is forwarded to the target fragment when it listens for
 * it.
 */
package d.m.a.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.webfills.almeidahs.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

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
        // Resizing is skipped if there is no dialog or window. Otherwise the popup is stretched to
        // full width.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Markwon needs the activity as its context. Without one, the dialog closes before
        // anything is built.
        if(getActivity() == null) {
            dismiss();
            return;
        }

        Markwon.Builder builder = Markwon.builder(getActivity());
        // With this plugin, single line breaks in the source text stay as new lines instead of
        // being joined into one paragraph.
        builder.usePlugin(new SoftBreakAddsNewLinePlugin());
        builder.usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
        Markwon markwon = builder.build();

        ArrayList<String> links = getArguments().getStringArrayList("KEY_DATA");
        TextView tvLabel = view.findViewById(R.id.tv_title_pl);
        String title = getArguments().getString("KEY_TITLE");
        tvLabel.setText(title);

        if (links != null) {
            ViewGroup linksListLayout = view.findViewById(R.id.lyt_list_links_pl);
            // Each string gets its own inflated row, added in list order, and is then rendered by
            // the same Markwon instance.
            for (int i = 0; i < links.size(); i++) {
                TextView tvLink = (TextView) getLayoutInflater().inflate(R.layout.row_text_simple, linksListLayout, false);
                linksListLayout.addView(tvLink);
                markwon.setMarkdown(tvLink, links.get(i));
            }
        } else {
            // Even after dismiss, the cancel button below is still wired.
            dismiss();
        }

        view.findViewById(R.id.btn_cancel_pl).setOnClickListener(v -> dismiss());
    }
}
