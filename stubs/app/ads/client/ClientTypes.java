// Stand-ins for Google Mobile Ads client interfaces that the ad client code only names as types
// (ad loader, ad manager parts, creator results).
package app.ads.client;

interface s_2 {
}

interface q_2 {
}

interface s0_2 {
}

interface u0_2 {
}

interface v0_2 {
}

interface y_2 {
}

interface t0_2 {
}

interface u_2 {
}

interface w_2 {
}
