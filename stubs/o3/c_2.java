// Stand-in for the Google Mobile Ads ad listener: every event is ignored unless a subclass overrides it.
package o3;

public abstract class c_2 {
    public void d() {
    }

    public void f() {
    }

    public void g(h_2 error) {
    }

    public void h() {
    }

    public void i() {
    }

    public void j() {
    }
}
