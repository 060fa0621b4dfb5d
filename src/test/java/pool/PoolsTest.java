package pool;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import a0.e_2;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    static final class Item implements Pools.Poolable {
        final ReleaseTracker tracker = ReleaseTracker.create();

        @Override
        public ReleaseTracker getReleaseTracker() {
            return tracker;
        }
    }

    @Test
    public void poolsHandBackAReleasedObject() {
        e_2<Item> pool = Pools.createSimplePool(1, Item::new);
        Item item = pool.b();
        assertTrue(pool.a(item));
        assertThrows(IllegalStateException.class, item.tracker::throwIfReleased);
        assertSame(item, pool.b());
        item.tracker.throwIfReleased();
        assertNotSame(item, pool.b());

        e_2<List<String>> lists = Pools.createListPool();
        List<String> list = lists.b();
        list.add("x");
        lists.a(list);
        assertSame(list, lists.b());
        assertTrue(list.isEmpty());
    }
}
