/*
 * Empty ApiOptions implementation with no fields or methods.
 */
package unnamed;

public final class NoOpApiOptions
        implements ApiOptions
{
}
