// Stands in for Glide 4.16.0's DiskCacheWriteLocker.WriteLock (private there): a = the lock, b = interested threads.
package com.bumptech.glide.load.engine.cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class b {
    public final Lock a = new ReentrantLock();
    public int b;
}
