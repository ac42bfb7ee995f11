// Stand-in for the mobile ads SDK (not the SDK): settings handed to the settings service.
package b.c.b.a.e.a;

public final class ra {
}
