// Stand-in for the Kotlin runtime's intrinsics: null checks of parameters and expressions, and
// null-safe equality.
package ka;

import java.util.Objects;

public class l_2 {

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }
}
