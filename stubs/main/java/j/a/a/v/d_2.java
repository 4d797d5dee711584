// Stand-in: Markwon's plugin that turns a soft line break into a new line, under its shrunk name.
package j.a.a.v;

import io.noties.markwon.SoftBreakAddsNewLinePlugin;

public class d_2 extends SoftBreakAddsNewLinePlugin {
}
