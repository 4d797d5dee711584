// Stand-in: Markwon's linkify plugin under its shrunk name; the mask takes android.text.util.Linkify's flags.
package j.a.a.x;

import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

public class a {

    public static MarkwonPlugin a(int mask) {
        return LinkifyPlugin.create(mask);
    }
}
