// Stand-in for the Google Play services preconditions: a state check and a not-null check.
package d4;

public class d_2 {

    public static void n(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
