// Stand-in: the Markwon builder under the shrunk names that the app's code calls; hands on to io.noties.markwon.
package j.a.a;

import android.content.Context;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonPlugin;

import java.util.ArrayList;
import java.util.List;

public class f_2 implements e_2.a {

    private final Context context;
    public final List<MarkwonPlugin> b = new ArrayList<>();

    f_2(Context context) {
        this.context = context;
    }

    @Override
    public e_2 a() {
        return new e_2(Markwon.builder(context).usePlugins(b).build());
    }
}
