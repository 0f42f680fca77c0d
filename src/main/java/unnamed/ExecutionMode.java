/*
 * Two-valued mode enum, declared in the order GENERAL then FALLBACK.
 */
package unnamed;

public enum ExecutionMode {
    GENERAL,
    FALLBACK
}
