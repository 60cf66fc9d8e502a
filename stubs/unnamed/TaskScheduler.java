// Stand-in for the measurement library's worker: runs tasks in order on one thread; while paused,
// tasks wait until it resumes.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler implements Executor {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<Runnable> held = new ArrayList<>();
    private boolean paused;

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        for (Runnable task : held) {
            worker.execute(task);
        }
        held.clear();
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (paused) {
            held.add(task);
        } else {
            worker.execute(task);
        }
    }
}
