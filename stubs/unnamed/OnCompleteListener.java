// Stand-in for Google Play services' task completion listener.
package unnamed;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
