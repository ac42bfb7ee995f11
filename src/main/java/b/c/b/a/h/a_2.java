/*
 * Wraps a cause in an unchecked exception that a continuation can throw.
 */
package b.c.b.a.h;

/**
 * The unchecked exception that a continuation throws around a cause.
 */
public final class a_2 extends RuntimeException {
    public a_2(Throwable cause) {
        super(cause);
    }
}
