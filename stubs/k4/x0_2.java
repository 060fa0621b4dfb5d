// Stand-in for the Google Mobile Ads native ad-view delegate base: the methods its subclass overrides.
package k4;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class x0_2 {
    public abstract IObjectWrapper v(String name);

    public abstract void c();

    public abstract void R2(String name, IObjectWrapper wrapper);

    public abstract void i0(r0_2 manager);

    public abstract void v1(IObjectWrapper wrapper);

    public abstract void z3(IObjectWrapper wrapper);

    public abstract void b0(IObjectWrapper wrapper);

    public abstract void z0(IObjectWrapper wrapper);

    public abstract void m2(IObjectWrapper wrapper, int value);
}
