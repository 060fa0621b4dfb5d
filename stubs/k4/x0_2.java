// Stand-in for the Google Mobile Ads native ad-view delegate base: the methods its subclass overrides.
package k4;

import i4.a_2;

public abstract class x0_2 {
    public abstract a_2 v(String name);

    public abstract void c();

    public abstract void R2(String name, a_2 wrapper);

    public abstract void i0(r0_2 manager);

    public abstract void v1(a_2 wrapper);

    public abstract void z3(a_2 wrapper);

    public abstract void b0(a_2 wrapper);

    public abstract void z0(a_2 wrapper);

    public abstract void m2(a_2 wrapper, int value);
}
