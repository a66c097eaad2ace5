/*
 * Marker type for response models; extending Serializable makes implementers Java-serializable.
 */
package in.ralnolin.lovecyclesfree.data.remote.model.interfaces;

import java.io.Serializable;

public interface IDataResponse extends Serializable {

}
