/*
 * Marker type for the two dependencies a Service receives; it declares no methods.
 */
package app.service;

public interface ServiceDependency {
}
