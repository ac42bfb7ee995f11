/*
 * Callback type; a receives the source it is told about.
 */
package b.c.b.a.h;

public interface g<TResult> {
    void a(b_2<TResult> source);
}
