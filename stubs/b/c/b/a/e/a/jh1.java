// Stand-in for the mobile ads SDK (not the SDK): the failure listener's handler, which reports events through c.
package b.c.b.a.e.a;

public final class jh1 {
    public final Events c;

    public jh1(Events events) {
        this.c = events;
    }

    public interface Events {
        void b(int event, long value, Exception exception);
    }
}
