/*
 * Marker interface that adds nothing to BaseHandler.
 */
package unnamed;

public interface ActionHandler extends BaseHandler {
}
