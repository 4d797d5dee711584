// Stand-in: the Markwon library under the shrunk names that the app's code calls; hands on to io.noties.markwon.
package j.a.a;

import android.content.Context;
import android.widget.TextView;

import io.noties.markwon.Markwon;

/** Renders Markdown into a TextView. */
public class e_2 {

    /** The builder: plugins are added to {@link f_2#b}, then {@link #a()} builds. */
    public interface a {
        e_2 a();
    }

    private final Markwon markwon;

    e_2(Markwon markwon) {
        this.markwon = markwon;
    }

    public static a a(Context context) {
        return new f_2(context);
    }

    public void a(TextView textView, String markdown) {
        markwon.setMarkdown(textView, markdown);
    }
}
