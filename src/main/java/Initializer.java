public final class Initializer {
}
