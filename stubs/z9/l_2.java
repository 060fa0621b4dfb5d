// Stand-in for the Kotlin collections helpers: the empty list, a copy without nulls, and a size
// hint for a new list.
package z9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class l_2 {

    public static List c() {
        return Collections.emptyList();
    }

    public static List l(Iterable items) {
        List result = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public static int i(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
