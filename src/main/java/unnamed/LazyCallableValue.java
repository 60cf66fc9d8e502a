/*
 * ValueSource whose value comes from running a Callable each time compute is called, with false
 * and two nulls passed to the superclass. Any exception thrown by the callable is rethrown wrapped
 * in a RuntimeException.
 */
package unnamed;

import java.util.concurrent.Callable;

final class LazyCallableValue extends ValueSource
{

    private LazyCallableValue(Callable<String> callable)
    {
        super(false, null, null);
        this.callable = callable;
    }

    /**
     * The byte argument is ignored; only the callable is passed on.
     */
    LazyCallableValue(Callable callable, byte ignored)
    {
        this(callable);
    }

    @Override
    final String compute()
    {
        try
        {
            return callable.call();
        }
        catch(Exception exception)
        {
            throw new RuntimeException(exception);
        }
    }

    private final Callable<String> callable;

}
