// Stand-in for Play services' task-completion listener (its short name): a(task) runs when the task
// is done.
package unnamed;

public interface ast<T> {
    void a(PendingTask<T> task);
}
