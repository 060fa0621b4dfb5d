// Stand-in for the Google Mobile Ads request configuration and its builder.
package o3;

public class n_2 {

    public static class a_2 {
        public n_2 a() {
            return new n_2();
        }
    }
}
