/*
 * Declares a single copy method that returns another Copyable.
 */
package app.config;

public interface Copyable {
    Copyable copy();
}
