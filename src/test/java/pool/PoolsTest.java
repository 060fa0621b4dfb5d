/*
 * Checks that a simple pool of size 1 hands the released item back, that the item reports itself
 * released while pooled and live again once acquired, and that acquiring from the then-empty pool
 * makes a new item through the Item::new factory. The list pool is expected to empty a list when
 * it is released, so reuse starts clean.
 */
package pool;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import androidx.core.util.Pools.Pool;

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
        Pool<Item> pool = Pools.createSimplePool(1, Item::new);
        Item item = pool.acquire();
        assertTrue(pool.release(item));
        assertThrows(IllegalStateException.class, item.tracker::throwIfReleased);
        assertSame(item, pool.acquire());
        item.tracker.throwIfReleased();
        assertNotSame(item, pool.acquire());

        Pool<List<String>> lists = Pools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());
    }
}
