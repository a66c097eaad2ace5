/*
 * Marker type extending Serializable, which the forum models implement so they can be
 * Java-serialized.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.io.Serializable;

public interface IDataModel extends Serializable {
}
