/*
 * One-method hook reporting the position of a picked list entry.
 */
package unnamed;

/**
 * Told which entry of a list was picked.
 */
public interface IndexedListener {
    void onItemSelected(int index);
}
