/*
 * Holds no state: both constructors, including the one that takes an int, have empty bodies.
 */
package model;

public final class Unit2 {
    public Unit2() {}

    public Unit2(int ignored) {}
}
