/**
 * Has no state or behaviour; every instance differs only by identity.
 */
public final class ColorContext {
}
