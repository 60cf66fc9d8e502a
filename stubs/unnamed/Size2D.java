// Stand-in for the chart library's pooled 2D size: recycled instances are handed out again.
package unnamed;

import java.util.ArrayDeque;

public final class Size2D {
    private static final ArrayDeque<Size2D> pool = new ArrayDeque<>();

    public float width;
    public float height;

    private Size2D() {
    }

    public static synchronized Size2D getInstance(float width, float height) {
        Size2D size = pool.isEmpty() ? new Size2D() : pool.pop();
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * A twice-recycled instance is pooled twice; the library's pool throws.
     */
    public static synchronized void recycleInstance(Size2D size) {
        pool.push(size);
    }
}
