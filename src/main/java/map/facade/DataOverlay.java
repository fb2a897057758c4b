/*
 * An overlay with a string id, fed a list of Md5Hasher items, and removable.
 */
package map.facade;

import com.didi.common.map.model.Md5Hasher;

import java.util.List;

public interface DataOverlay {
    String getId();

    void updateData(List<Md5Hasher> data);

    void remove();
}
