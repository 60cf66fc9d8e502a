// Stand-in for a library handler type that ActionHandler extends (it declares nothing).
package unnamed;

public interface BaseHandler {
}
