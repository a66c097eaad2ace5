/*
 * Contract: runTask takes a Task2, whose execute gives an Object, and returns an Object.
 */
package task;

public interface TaskRunner {
    Object runTask(Task2 task);

    interface Task2 {
        Object execute();
    }
}
