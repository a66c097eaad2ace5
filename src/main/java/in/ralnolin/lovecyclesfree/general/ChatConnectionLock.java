package in.ralnolin.lovecyclesfree.general;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One lock for the chat's socket connection, so the screen's timer and its callbacks never open
 * two connections at once.
 */
public class ChatConnectionLock {

    private static final ChatConnectionLock INSTANCE = new ChatConnectionLock();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static ChatConnectionLock getInstance() {
        return INSTANCE;
    }

    public void acquireWriteLock() {
        lock.writeLock().lock();
    }

    public void releaseWriteLock() {
        lock.writeLock().unlock();
    }
}
