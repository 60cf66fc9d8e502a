/*
 * Per-thread holder whose value starts as a Long of 0 in each thread until that thread sets it.
 */
package unnamed;

public final class ThreadLocalLong extends ThreadLocal
{

    public ThreadLocalLong()
    {
    }

    @Override
    protected final Object initialValue()
    {
        return Long.valueOf(0L);
    }
}
