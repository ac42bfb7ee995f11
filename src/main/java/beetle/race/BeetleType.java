/*
 * Racer kinds; Beetle's constructor loads one texture for each.
 */
package beetle.race;

public enum BeetleType {
    COCKROACH,
    SPIDER,
    ANT
}
