/*
 * Clears the hierarchy stored on the HierarchySession, so ShowViewTask's next comparison is
 * against null.
 */
package app.web.tasks;

public class EmptyViewTask extends BaseViewTask {

    public EmptyViewTask(TaskHost taskHost) {
        super(taskHost);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ((HierarchySession) this.executor).json = null;
        return null;
    }
}
