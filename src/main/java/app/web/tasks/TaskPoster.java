package app.web.tasks;

public class TaskPoster implements Runnable {
    public final BridgeStatics host;

    public TaskPoster(BridgeStatics host) {
        this.host = host;
    }

    @Override 
    public void run() {
        // Queue a task that clears the last sent hierarchy
        HierarchySession session = host.session;
        // A queued EmptyViewTask runs in order after earlier view tasks, so clearing cannot
        // overtake a pending send.
        session.taskQueue.enqueue(new EmptyViewTask(session));
    }
}
