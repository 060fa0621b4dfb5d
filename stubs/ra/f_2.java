// Stand-in for the Kotlin text helpers: a string's UTF-8 bytes.
package ra;

import java.nio.charset.StandardCharsets;

public class f_2 {

    public static byte[] h(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
