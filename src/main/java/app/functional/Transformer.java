/*
 * Declares a single-method contract that maps one object to another, so a lambda can supply it.
 */
package app.functional;

public interface Transformer {
    Object apply(Object value);
}
