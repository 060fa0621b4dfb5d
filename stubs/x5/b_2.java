// Stand-in for Firebase's data-collection-default-change event: the new setting.
package x5;

public class b_2 {
    public final boolean a;

    public b_2(boolean enabled) {
        this.a = enabled;
    }
}
