/*
 * Final class that implements h_2 and adds no members.
 */
package app.session;

import x5.h_2;

public final class EmptySubscriber implements h_2 {
}
