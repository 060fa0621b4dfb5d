/*
 * Checks that Options.Builder carries every value into the Options it builds and that build()
 * takes a snapshot: setting scale 9 afterwards leaves the built options at 3. The transform is
 * compared by identity, so it is expected to be passed through as the same object.
 */
package options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import o3.Transformation;

public class OptionsTest {

    @Test
    public void builderCopiesItsValues() {
        Transformation transform = new Transformation() {
        };
        Options.Builder builder = new Options.Builder().setScale(3).setMaxCount(5).setDelayAndReverse(40, true)
                .setSmooth(true).setLoop(true).setEnabled(true).setTransform(transform);
        Options options = builder.build();
        builder.setScale(9);
        assertEquals(3, options.getScale());
        assertEquals(5, options.getMaxCount());
        assertEquals(40, options.getDelay());
        assertSame(transform, options.getTransform());
        assertTrue(options.isReverse() && options.isSmooth() && options.isLoop() && options.isEnabled());
    }
}
