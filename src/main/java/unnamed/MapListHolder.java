/*
 * Pairs a map with a list in one holder; EMPTY uses the shared empty map and list from
 * Collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MapListHolder {
  public static final MapListHolder EMPTY = new MapListHolder(Collections.EMPTY_MAP, Collections.EMPTY_LIST);

  public final Map map;
  public final List list;

  public MapListHolder(Map map, List list) {
    this.map = map;
    this.list = list;
  }
}
