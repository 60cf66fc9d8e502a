/*
 * Empty options type for PROXY_API; implementing Api.ApiOptions.Optional, it carries no settings.
 */
package unnamed;

public final class ProxyOptions implements Api.ApiOptions.Optional {
}
