/*
 * Empty options type implementing Api.ApiOptions.Optional; it carries no settings.
 */
package unnamed;

public final class NoOptions implements Api.ApiOptions.Optional {
}
