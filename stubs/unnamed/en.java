package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the chart library (MPAndroidChart, not served here): under the short name that ScoreChart calls,
// the chart's legend (Legend). It holds what it is given: form (i) and form size (j), text colour and
// size, alignment (d_4 horizontal, e_2 vertical, f_2 orientation), drawn inside (g), word wrap (v),
// custom entries (a_4, c_2) and the entries set through a(list).
public class en {
    public enum b { e }
    public enum c { a, b, c }
    public enum d { a, b }
    public enum f { a, b, c }

    // Positions, 1-based (see en$1).
    public static final class e {
        public static final int b = 2, c = 3, e = 5, f = 6, g = 7, h = 8, j = 10, k = 11;
    }

    public b i;
    public float j;
    public c d_4;
    public f e_2;
    public d f_2;
    public boolean g;
    public boolean v;
    public eo[] a_4 = new eo[0];
    public boolean c_2;
    public List<eo> entries = new ArrayList<>();
    public int textColor;
    public float textSize;
    public boolean enabled = true;

    public void a(List<eo> entries) {
        this.entries = entries;
    }

    public void b(int textColor) {
        this.textColor = textColor;
    }

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The size is stored as given; MPAndroidChart clamps it to 6-24 dp and converts it to pixels.
     */
    public void d(float textSize) {
        this.textSize = textSize;
    }
}
