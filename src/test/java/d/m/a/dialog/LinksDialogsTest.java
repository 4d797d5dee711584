/*
 * Robolectric tests of the two link dialogs, opened through MainActivity with a title and a list
 * of strings. "links" renders each string as formatted text with clickable addresses.
 * "social_links" shows each link's domain with a coloured icon and opens the full link on tap.
 * Both close at once when no list is given.
 */
package d.m.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.webfills.almeidahs.R;

import d.m.a.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LinksDialogsTest {

    private MainActivity activity;

    /**
     * KEY_DATA is added only when links are passed, so calling with no links tests the
     * missing-list case.
     */
    private DialogFragment open(String kind, String... links) {
        Intent intent = new Intent().putExtra("KEY_DIALOG", kind).putExtra("KEY_TITLE", "Useful links");
        if (links.length > 0) intent.putStringArrayListExtra("KEY_DATA", new ArrayList<>(Arrays.asList(links)));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets the dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(kind);
    }

    /**
     * Every use also checks the title passed in KEY_TITLE.
     */
    private static ViewGroup rows(DialogFragment dialog) {
        assertEquals("Useful links", ((TextView) dialog.getView().findViewById(R.id.tv_title_pl)).getText().toString());
        return dialog.getView().findViewById(R.id.lyt_list_links_pl);
    }

    /**
     * Collects the URL of each URLSpan in the row's text, which must be a Spanned or the cast
     * fails.
     */
    private static String[] urls(TextView row) {
        URLSpan[] spans = ((Spanned) row.getText()).getSpans(0, row.length(), URLSpan.class);
        String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++) urls[i] = spans[i].getURL();
        return urls;
    }

    /**
     * Compares icons by their centre pixel, so the icon must be a BitmapDrawable.
     */
    private static int iconColor(View row) {
        Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_icon_rits)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void linksAreRenderedAsMarkdownWithClickableAddresses() {
        // The bold markers vanish from the text, a bare web address gains the http scheme, an
        // email address becomes a mailto link, and the newline is kept.
        ViewGroup rows = rows(open("links", "**Fees** portal: www.example.org/fees", "Write to office@example.org\nor call"));

        assertEquals(2, rows.getChildCount());
        TextView first = (TextView) rows.getChildAt(0);
        TextView second = (TextView) rows.getChildAt(1);
        assertEquals("Fees portal: www.example.org/fees", first.getText().toString());
        assertEquals("http://www.example.org/fees", urls(first)[0]);
        assertEquals("Write to office@example.org\nor call", second.getText().toString());
        assertEquals("mailto:office@example.org", urls(second)[0]);
    }

    @Test
    public void socialLinksShowTheirDomainAndIconAndOpenOnTap() {
        ViewGroup rows = rows(open("social_links",
                "https://www.facebook.com/school", "https://youtu.be/abc", "https://news.example.org/feed", "not a link"));

        assertEquals(4, rows.getChildCount());
        String[] labels = {"facebook.com", "youtu.be", "news.example.org", "not a link"};
        // Two hosts get icon colours of their own, while the other host and the non-link share the
        // last colour.
        int[] colors = {0xFF3B5998, 0xFFE02020, 0xFFF28C0F, 0xFFF28C0F};
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_label_rits)).getText().toString());
            assertEquals(colors[i], iconColor(row));
        }

        // Tapping the second row starts a view intent for its full original address, not for the
        // shortened label.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://youtu.be/abc", opened.getDataString());
    }

    @Test
    public void bothDialogsCloseWithoutAList() {
        // Opening either kind without KEY_DATA leaves no fragment under its tag once setup ends.
        for (String kind : new String[] {"links", "social_links"}) {
            open(kind);
            assertNull(kind, activity.getSupportFragmentManager().findFragmentByTag(kind));
        }
    }
}
