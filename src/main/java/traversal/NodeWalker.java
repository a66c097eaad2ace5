package traversal;

import validation.Validate;
import org.jsoup.nodes.x_2;

/**
 * Stepwise node walker
 */
public abstract class NodeWalker
{
    /**
     * Calls head and then later tail for each node reached. Depth starts at 0 for root, and the
     * walk ends right after tail is called on root.
     */
    public static void traverse( NodeVisitor nodeVisitor, x_2 root )
    {
        Validate.notNull(nodeVisitor);
        Validate.notNull(root);

        x_2 node = root;
        int depth = 0;

        while (node != null) {
            x_2 parent = node.K(); // remember parent to find nodes that have been removed
            // Read before head runs, so the check below can see whether head changed this count.
            int origSize = parent != null ? parent.j() : 0;
            x_2 next = node.y();

            nodeVisitor.head(node, depth); // visit current node
            if (parent != null && !node.t()) { // node was removed or replaced during head

                // Neither branch descends from the node that was just visited.
                if (origSize == parent.j())
                {
                    node = parent.i(node.W()); // replaced: continue with the node now at its index
                } else {
                    if (next == null)
                    {
                        depth--;
                        node = parent;
                        continue;
                    }
                    node = next;
                    continue;
                }
            }

            if (node.j() > 0) { // descend
                node = node.i(0);
                depth++;
            } else {
                // The depth > 0 check stops the climb at root's depth.
                while (node.y() == null && depth > 0) { // ascend
                    nodeVisitor.tail(node, depth);
                    node = node.K();
                    depth--;
                }
                nodeVisitor.tail(node, depth);
                if (node == root)
                    return;
                node = node.y();
            }
        }

    }
}
