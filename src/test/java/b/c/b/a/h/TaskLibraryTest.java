/*
 * Tests the task library by completing tasks by hand and driving their listener queues. The
 * executor only appends runnables to queued, so nothing a listener posts runs until runQueued
 * drains that list; tests assert both before and after the drain. then chains a continuation task
 * through c_2, failureListener attaches a reporting listener e whose events are recorded as
 * strings, and cancel marks a task complete and cancelled, since i offers no cancelling method.
 */
package b.c.b.a.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import b.c.b.a.e.a.ch1;
import b.c.b.a.e.a.jh1;
import b.c.b.a.e.a.ph1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskLibraryTest {
    private final List<Runnable> queued = new ArrayList<>();
    private final Executor executor = queued::add;
    private final List<String> events = new ArrayList<>();

    /**
     * Takes runnables from the front, so they run in posting order, and any a runnable posts
     * during the drain also run in the same drain.
     */
    private void runQueued() {
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
    }

    /**
     * The c_2 registered on the source's queue runs the continuation on executor and completes
     * next with its result or failure, as the tests below expect.
     */
    private <T, R> i<R> then(i<T> source, ch1<T, R> continuation) {
        i<R> next = new i<>();
        source.b.b(new c_2<>(executor, continuation, next));
        return next;
    }

    /**
     * Each reported event is recorded as "event value message", for example "2025 -1 lost". The
     * listener is returned so tests can clear its field c.
     */
    private e<Object> failureListener(i<Object> task) {
        e<Object> listener = new e<>(executor, new ph1(new jh1((event, value, failure) ->
                events.add(event + " " + value + " " + failure.getMessage()))));
        task.b.b(listener);
        return listener;
    }

    /**
     * Both flags are set under the task's lock and the queue is drained outside it, as i's own
     * completing methods do; e and f stay unset.
     */
    private static <T> void cancel(i<T> task) {
        synchronized (task.a_5) {
            task.c = true;
            task.d = true;
        }
        task.b.a(task);
    }

    @Test
    public void jCompletesTheTaskWithTheCallablesValueOrException() {
        i<Object> task = new i<>();
        // j is run as a Runnable: the callable's value completes the task through d, a thrown
        // exception through c.
        new j(task, () -> "done").run();
        assertTrue(task.b());
        assertEquals("done", task.e);

        i<Object> failed = new i<>();
        Exception boom = new Exception("boom");
        new j(failed, () -> {
            throw boom;
        }).run();
        assertTrue(failed.c);
        assertSame(boom, failed.f);
        assertFalse(failed.b());
    }

    @Test
    public void continuationRunsOnTheExecutorAndCompletesTheNextTaskWithItsValue() {
        i<Integer> source = new i<>();
        i<String> next = then(source, task -> "got " + ((i<Integer>) task).e);

        source.d(2);
        // At this point the continuation is only queued, so next stays incomplete until runQueued.
        assertFalse(next.c);
        runQueued();

        assertTrue(next.b());
        assertEquals("got 2", next.e);
    }

    @Test
    public void continuationFailuresAreRecordedInTheNextTask() {
        Exception cause = new Exception("cause");
        a_2 aroundError = new a_2(new Error());
        IllegalStateException other = new IllegalStateException();
        i<Object> source = new i<>();
        i<Object> unwrapped = then(source, task -> {
            throw new a_2(cause);
        });
        i<Object> kept = then(source, task -> {
            throw aroundError;
        });
        i<Object> asThrown = then(source, task -> {
            throw other;
        });

        source.d("value");
        runQueued();

        // An a_2 around an Exception is expected to be unwrapped to that cause; one around an
        // Error is kept as thrown, and any other exception is stored as it is.
        assertSame(cause, unwrapped.f);
        assertSame(aroundError, kept.f);
        assertSame(other, asThrown.f);
    }

    @Test
    public void cancelledSourceCancelsTheNextTaskOnceWithoutRunningTheContinuation() {
        i<Object> source = new i<>();
        ch1<Object, Object> mustNotRun = task -> {
            throw new AssertionError("continuation ran");
        };
        i<Object> next = then(source, mustNotRun);
        List<String> told = new ArrayList<>();
        next.b.b(task -> told.add("next"));
        // alreadyDone is completed before the source is cancelled, so the cancellation must leave
        // its value and flags alone.
        i<Object> alreadyDone = then(source, mustNotRun);
        alreadyDone.d("done");

        cancel(source);
        runQueued();

        assertTrue(next.c);
        assertTrue(next.d);
        // The listener on next fires exactly once, although the cancellation reaches next only
        // through the source.
        assertEquals(List.of("next"), told);
        assertFalse(alreadyDone.d);
        assertEquals("done", alreadyDone.e);
    }

    @Test
    public void failureIsReportedAsEvent2025OnTheExecutor() {
        i<Object> task = new i<>();
        failureListener(task);

        task.c(new Exception("lost"));
        assertTrue(events.isEmpty());
        runQueued();

        assertEquals(List.of("2025 -1 lost"), events);
        assertFalse(Thread.currentThread().isInterrupted());

        // A plain Exception must leave the thread uninterrupted; an InterruptedException must set
        // the interrupt flag again, and Thread.interrupted both checks and clears it so later
        // tests start uninterrupted.
        i<Object> interrupted = new i<>();
        failureListener(interrupted);
        interrupted.c(new InterruptedException("stopped"));
        runQueued();
        assertTrue(Thread.interrupted());
    }

    @Test
    public void successCancellationOrAGoneListenerReportNothing() {
        i<Object> succeeded = new i<>();
        failureListener(succeeded);
        succeeded.d("value");

        i<Object> cancelled = new i<>();
        failureListener(cancelled);
        cancel(cancelled);

        i<Object> goneBefore = new i<>();
        // Clearing the listener's c before the failure means nothing is posted to the executor at
        // all.
        failureListener(goneBefore).c = null;
        goneBefore.c(new Exception("unheard"));
        // Success and cancellation also post nothing, so the queue is still empty after all three
        // completions.
        assertTrue(queued.isEmpty());

        i<Object> goneAfter = new i<>();
        e<Object> listener = failureListener(goneAfter);
        goneAfter.c(new Exception("unheard"));
        // Clearing c after the post but before the drain means the queued runnable finds no
        // listener and reports nothing.
        listener.c = null;
        runQueued();

        assertTrue(events.isEmpty());
    }

    @Test
    public void queueRunsEachListenerOnceAndOneDrainAtATime() {
        h<Object> listeners = new h<>();
        i<Object> source = new i<>();
        List<String> ran = new ArrayList<>();
        listeners.b(task -> {
            ran.add("first");
            listeners.b(added -> ran.add("added meanwhile"));
            // A drain started while another is running must not run listeners itself: "first done"
            // follows "first", and the listener added meanwhile runs afterwards in the outer
            // drain.
            listeners.a(task);
            ran.add("first done");
        });

        listeners.a(source);
        // The second drain finds no listener left, so each listener runs only once.
        listeners.a(source);

        assertEquals(List.of("first", "first done", "added meanwhile"), ran);
    }
}
