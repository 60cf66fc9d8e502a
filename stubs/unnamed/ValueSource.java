// Stand-in for the measurement library's lazily computed flag value.
package unnamed;

abstract class ValueSource {
    ValueSource(boolean cached, Object defaultValue, Object fallbackValue) {
    }

    abstract String compute();
}
