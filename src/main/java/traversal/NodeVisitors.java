/*
 * Holds noOpVisit, a static helper that ignores all its arguments.
 */
package traversal;

import org.jsoup.nodes.x_2;

public abstract class NodeVisitors {

    public static void noOpVisit(NodeVisitor visitor, x_2 node, int depth) {
        // intentionally does nothing
    }
}
