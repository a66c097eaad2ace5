/*
 * Callback pair: head on entering a node, tail after its children.
 */
package traversal;

import org.jsoup.nodes.x_2;

public interface NodeVisitor {
    public void head(x_2 node, int depth);

    public void tail(x_2 node, int depth);
}
