// Stand-in for the chart library's pooled 2D point.
package unnamed;

public final class Point2D {
    public float x;
    public float y;

    private Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Both calls allocate, not draw from the library's pool.
     */
    public static Point2D getInstance() {
        return new Point2D(0f, 0f);
    }

    public static Point2D getInstance(float x, float y) {
        return new Point2D(x, y);
    }
}
