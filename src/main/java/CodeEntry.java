/**
 * Declares no fields or methods; an instance carries only its identity.
 */
public final class CodeEntry {
}
